package com.welbera.androidiptv.app

import android.app.Application
import androidx.work.Configuration
import di.AppComponent

/** The application: holds the DI component, and gives WorkManager its configuration when it is first used. */
class IPTVApplication : Application(), Configuration.Provider {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        // Set before any activity is created, so activities can read it in their own onCreate.
        component = AppComponent(this)
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
