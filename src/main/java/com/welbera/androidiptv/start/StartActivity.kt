/*
 * Starts the app by downloading its configuration once the activity is started. onCreate injects
 * the view model factory before anything reads viewModel, then calls loadConfiguration, whose
 * coroutine runs configUpdate under errorHandler. Any uncaught failure there is printed, logged
 * through AppHelper and turned into a dialog whose Retry and Exit buttons go to RetryListener and
 * ExitListener.
 */
package com.welbera.androidiptv.start

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.welbera.androidiptv.app.IPTVApplication
import di.ViewModelFactory
import app.dialogs.InstallDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import app.push.AppHelper
import start.ExitListener
import app.viewmodel.RepositoryViewModel
import app.viewmodel.configUpdate
import kotlinx.coroutines.launch
import start.RetryListener
import javax.inject.Inject

class StartActivity: BaseActivity() {
    @Inject
    lateinit var factory: ViewModelFactory

    val viewModel by viewModels<RepositoryViewModel> { factory }

    /**
     * Catches exceptions that escape the configUpdate coroutine, so a failed download shows the
     * dialog instead of crashing the app.
     */
    private val errorHandler = CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        AppHelper.getInstance().logException(e, null)
        showConfigErrorDialog()
    }

    companion object {
        fun StartActivity.showConfigErrorDialog() {
            InstallDialog().apply {
                manager = supportFragmentManager
                positiveText = "Retry"
                positiveListener = RetryListener(this@showConfigErrorDialog)
                negativeText = "Exit"
                negativeListener = ExitListener(this@showConfigErrorDialog)
                message = "Configuration file couldn't be downloaded"
            }.show()
        }
    }

    /** Downloads the configuration and goes on as it says; a failure offers Retry or Exit. */
    fun loadConfiguration() {
        lifecycleScope.launch(errorHandler) { configUpdate(this@StartActivity) }
    }

    /**
     * Instance-method form of the companion extension, for callers that hold a StartActivity.
     */
    fun showConfigErrorDialog(activity: StartActivity) = activity.showConfigErrorDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as IPTVApplication).component.inject(this)
        super.onCreate(savedInstanceState)

        lifecycleScope.launchWhenStarted {
            loadConfiguration()
        }
    }

}
