/*
 * start() writes the server address, configuration address, key and IV into the app's settings
 * before it builds the first activity, so that activity reads the test server's values. Each pass
 * then builds the activity the current intent names and lets it run with run(). It records the
 * screen with show(), which prints text through the recursive print() and saves PNGs. It takes the
 * next started activity as the following intent.
 */
package launcher

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bsmtv.qd.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.IptvServer
import utils.storage.PreferenceEditor
import java.io.File
import java.time.Duration
import kotlin.random.Random

/**
 * The start (README): runs the stand-in server, points the app's settings at it, launches the app's
 * launcher activity from the manifest under Robolectric and follows the activities it opens. Each
 * screen it reaches is printed (its visible text) and drawn to target/start/NN-Screen.png. Given
 * -Dstart.user and -Dstart.password, it types them into the login screen and taps Log in, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
class Start {
    private var shots = 0

    @Test
    fun start() {
        // A new 16-byte key and IV each run, given to both the server and the settings, so the app
        // can decrypt the server's responses.
        val key = Random.nextBytes(16)
        val iv = Random.nextBytes(16)
        val server = IptvServer(key, iv).start()
        val app = RuntimeEnvironment.getApplication()
        // commit, not apply, writes synchronously, so the values are stored before the launcher
        // activity is built.
        PreferenceEditor(app).sharedPreferences.edit()
            .putString(PreferenceEditor.KEY_SERVER_URL, server.url)
            .putString(PreferenceEditor.KEY_CONFIG_URL, server.url + "config.json")
            .putString(PreferenceEditor.KEY_RESPONSE_KEY, Base64.encodeToString(key, Base64.NO_WRAP))
            .putString(PreferenceEditor.KEY_RESPONSE_IV, Base64.encodeToString(iv, Base64.NO_WRAP))
            .commit()
        println("Stand-in server at ${server.url}")

        // Null when the manifest has no launcher activity, and then the loop never runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Waits up to three seconds, or less if the activity finishes itself.
            run(3000) { activity.isFinishing }
            show(activity)
            val user = System.getProperty("start.user")
            val login = activity.findViewById<Button>(R.id.btnLogin)
            if (user != null && login != null) {
                activity.findViewById<EditText>(R.id.etUsername)!!.setText(user)
                activity.findViewById<EditText>(R.id.etPassword)!!.setText(System.getProperty("start.password", ""))
                login.performClick()
                // Login is over once btnLogin is no longer found in the activity.
                run(3000) { activity.findViewById<View>(R.id.btnLogin) == null }
                // done is always false, so this always runs the full 1.5 seconds for the next
                // screen to load.
                run(1500) { false }
                show(activity)
            }
            // Consumes one started intent; null when the activity started none, which ends the
            // loop.
            intent = shadowOf(activity).nextStartedActivity
        }
        server.stop()
    }

    /** Lets the app run (main looper and its background threads) for up to [millis], or until [done]. */
    private fun run(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // Advances Robolectric's clock by 100 ms and runs the main-looper tasks then due. The
            // real sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A last idle runs the tasks already due, whether done became true or time ran out.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity) {
        // Only the most recent dialog, and only while it still shows.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val name = activity.javaClass.simpleName
        println("\n=== Screen ${shots + 1}: $name ===")
        print(activity.window.decorView)
        dialog?.let { println("--- dialog ---"); print(it.window!!.decorView) }
        for (view in listOfNotNull(activity.window.decorView, dialog?.window?.decorView)) {
            // coerceAtLeast(1) because createBitmap throws on a zero width or height, as a view
            // that was never laid out has.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // shots counts images, not screens. With shots at 2 and a dialog showing, the header
            // says Screen 3 and the files are 03-Name.png and 04-Name.png.
            val file = File("target/start/%02d-%s.png".format(++shots, name))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("(screenshot: $file)")
        }
    }

    private fun print(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown) return
        if (view is TextView) {
            // An empty field prints its hint in parentheses, so an empty box with hint Name prints
            // (Name).
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "($it)" } ?: "" }
            if (text.isNotBlank()) println("[${view.javaClass.simpleName}] $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
