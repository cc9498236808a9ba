/*
 * Starts StartActivity against IptvServer instances and checks what it does with the configuration
 * it downloads. A live configuration sets the server URL that later API calls use and opens
 * MainActivity. A configuration past its expiry still opens MainActivity. A failed download shows
 * a dialog whose buttons retry or exit. Success is judged by the activity finishing after starting
 * MainActivity.
 */
package com.welbera.androidiptv.start

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialogs.InstallDialog
import com.welbera.androidiptv.app.IPTVApplication
import com.welbera.androidiptv.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.IptvServer
import testing.TestApp
import testing.await
import testing.waitFor
import utils.storage.PreferenceEditor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val app = TestApp()

    @After
    fun tearDown() = app.close()

    private fun start() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun opensMain(activity: StartActivity): Boolean {
        // Returns false if the activity finishes without starting anything, or if it starts some
        // other activity.
        waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name && activity.isFinishing
    }

    private fun dialog(activity: StartActivity): AlertDialog {
        // The dialog is looked up by InstallDialog.TAG once it exists, and its message is checked
        // before the caller uses the buttons.
        waitFor { activity.supportFragmentManager.findFragmentByTag(InstallDialog.TAG) != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag(InstallDialog.TAG) as InstallDialog).dialog as AlertDialog
        assertEquals("Configuration file couldn't be downloaded", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        return dialog
    }

    @Test
    fun aLiveConfigurationGivesTheServerThatLaterCallsGoToAndOpensTheMainScreen() {
        // A second server, built with the response key and IV held by the app's settings.
        val other = IptvServer(app.settings.getResponseKey(), app.settings.getResponseIv()).start()
        // commit() writes synchronously, so the config URL is in place before the activity starts.
        app.settings.sharedPreferences.edit().putString(PreferenceEditor.KEY_CONFIG_URL, other.url + "config.json").commit()
        assertTrue(opensMain(start()))
        assertEquals(other.url, app.settings.getServerUrl())
        val component = (RuntimeEnvironment.getApplication() as IPTVApplication).component
        await { component.userRepository.get().login("demo", "demo123") }
        // The later login goes only to the server named by the configuration: one call there and
        // none to the default server.
        assertEquals(1, other.requests["/api/login"])
        assertNull(app.server.requests["/api/login"])
        other.stop()
    }

    @Test
    fun aConfigurationPastTheExpiryCheckOpensTheMainScreenWithoutLoadingIt() {
        val data = File.createTempFile("iptv", ".json").apply {
            // Copies the data file with its expiry value replaced by a smaller one, so this
            // configuration is past the expiry check.
            writeText(File("stubs/iptv-data.json").readText().replace("\"expiry\": 4102444800, \"url\"", "\"expiry\": 1675941435, \"url\""))
        }
        val old = IptvServer(app.settings.getResponseKey(), app.settings.getResponseIv(), data).start()
        // The stored server URL is removed as well, so the assertion reads the URL the app ends up
        // with after start.
        app.settings.sharedPreferences.edit().putString(PreferenceEditor.KEY_CONFIG_URL, old.url + "config.json")
            .remove(PreferenceEditor.KEY_SERVER_URL).commit()
        assertTrue(opensMain(start()))
        assertEquals("http://localhost/", app.settings.getServerUrl())
        old.stop()
    }

    @Test
    fun aFailedDownloadOffersRetryAndExit() {
        // One failure is set for the config path, so the first download fails and the retry
        // succeeds.
        app.server.failures["/config.json"] = 1
        val retried = start()
        dialog(retried).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(opensMain(retried))

        app.server.failures["/config.json"] = 1
        val exited = start()
        // Exit finishes the activity without starting another one.
        dialog(exited).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { exited.isFinishing }
        assertTrue(exited.isFinishing)
        assertNull(shadowOf(exited).nextStartedActivity)
    }
}
