/*
 * Shows a dialog with the app's package id, version, Android release, storage usage and last
 * update time, plus two buttons that hand control back to the host through callbacks.
 * onViewCreated fills the fixed text and then calls loadStorageInfo. On Android O and later that
 * method reads sizes from StorageStatsManager. On older releases it tries a reflective call whose
 * result arrives later through StorageStatsObserver, and measures the cache and data directories
 * if that call fails. The observer holds the binding and posts its update to the main thread.
 */
package app.dialogs

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AppInfoDialogBinding
import com.bsmtv.qd.R
import stats.PackageStatsObserver
import utils.coroutines.viewBinding
import app.format.FormatUtils
import java.io.File

class AppInfoDialog : BaseDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.app_info_dialog,container,false)

    /**
     * Host-supplied callback run by the clear-cache button. The default does nothing, so the host
     * must assign it before the button is pressed for a click to have any effect.
     */
    var onDismissAction: () -> Unit = {}

    /**
     * Host-supplied callback run by the clear-data button, with the same no-op default as
     * onDismissAction.
     */
    var onCloseAction: () -> Unit = {}

    private val binding by viewBinding(AppInfoDialogBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            val packageName = requireActivity().packageName
            val root = File("/data/data/$packageName/")
            Log.d("AppInfo",root.walkTopDown().joinToString { it.path + "\n" })
            txtAppId.text = packageName
            txtVersion.text = "1.2.4.505 (1675941435)"
            txtAndroidVersion.text = "Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"

            // Runs on the main thread during view creation. On pre-O devices the sizes may be
            // filled in later by StorageStatsObserver.
            loadStorageInfo()

            btnClearData.setOnClickListener {
                onCloseAction()
            }

            btnClearCache.setOnClickListener {
                onDismissAction()
            }
        }
    }

    fun loadStorageInfo(){
        val pm = requireActivity().packageManager
        val packageName = requireActivity().packageName
        // PackageInfoFlags exists only from API 33, so older releases use the deprecated int
        // overload. Flags of zero request only the base info, which is enough for lastUpdateTime.
        val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0.toLong()))
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(packageName, 0)
        }
        binding.apply {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val statsManager = requireActivity().getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                // Queries this package on the default internal volume for the current user.
                // cacheBytes and dataBytes are byte counts handed to formatSize.
                val stats = statsManager.queryStatsForPackage(
                    StorageManager.UUID_DEFAULT,
                    packageName,
                    android.os.Process.myUserHandle()
                )
                txtCache.text = FormatUtils.formatSize(stats.cacheBytes)
                txtData.text = FormatUtils.formatSize(stats.dataBytes)
            } else {
                // Older releases: ask through reflection, and measure the directories if that fails
                val result =
                    runCatching {
                        pi::class.java.getMethod(
                            "getPackageSizeInfo",
                            String::class.java,
                            PackageStatsObserver::class.java
                        )
                        .invoke(pm, packageName, StorageStatsObserver(binding))
                    }
                // On success nothing is written here, because the observer fills the fields once
                // the system answers. If the fragment has no context, the null-checked calls yield
                // null and the fields are cleared.
                if (result.isFailure) {
                    txtCache.text = context?.cacheDir?.let { FormatUtils.formatSize(FormatUtils.directorySize(it)) }
                    txtData.text = context?.dataDir?.let { FormatUtils.formatSize(FormatUtils.directorySize(it)) }
                }
            }

            // lastUpdateTime is in epoch milliseconds and is shown as day-month-year with 24-hour
            // time.
            txtUpdate.text = FormatUtils.formatDate(pi.lastUpdateTime,"dd-MM-yyyy HH:mm")
        }
    }

    private class StorageStatsObserver(private val binding: AppInfoDialogBinding) : PackageStatsObserver.Stub() {
        override fun onGetStatsCompleted(stats: PackageStats, succeeded: Boolean) {
            if (succeeded) {
                // The result may arrive off the main thread, so the view update is posted to the
                // main looper. A failed query leaves the fields as they were.
                Handler(Looper.getMainLooper()).post {
                    binding.apply {
                        txtData.text = FormatUtils.formatSize(stats.dataSize)
                        txtCache.text = FormatUtils.formatSize(stats.cacheSize)
                    }
                }
            }
        }
    }
}
