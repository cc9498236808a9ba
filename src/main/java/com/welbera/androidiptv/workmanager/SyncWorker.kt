package com.welbera.androidiptv.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.welbera.androidiptv.app.IPTVApplication

/** The forced EPG update ("forceguide"): downloads the programmes into the database again. */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * Any exception, cancellation included, becomes failure; no retry is requested.
     */
    override suspend fun doWork(): Result = runCatching {
        (applicationContext as IPTVApplication).component.syncRepository.get().syncGuide()
    }.fold({ Result.success() }, { Result.failure() })
}
