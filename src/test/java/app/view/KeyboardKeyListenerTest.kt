/*
 * Clicks four special keys and the "a" key of OldKeyboardView and checks that onKeyListener
 * receives, in click order, the KeyEvent codes for delete, clear, enter and space, followed by the
 * character code of 'a'.
 */
package app.view

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.descendants
import com.bsmtv.qd.R
import com.welbera.androidiptv.views.OldKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardKeyListenerTest {
    @Test
    fun keysSendTheirCodesToTheKeyboardListener() {
        val keyboard = OldKeyboardView(RuntimeEnvironment.getApplication())
        val codes = mutableListOf<Int>()
        keyboard.onKeyListener = { codes += it }
        listOf(R.id.btn_backspace, R.id.btn_clear, R.id.btn_done, R.id.btn_space)
            .forEach { keyboard.findViewById<View>(it).performClick() }
        // Letter keys are found by their label among the view's descendants; single fails unless
        // exactly one TextView reads "a".
        keyboard.descendants.filterIsInstance<TextView>().single { it.text.toString() == "a" }.performClick()
        assertEquals(listOf(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_CLEAR, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SPACE, 'a'.code), codes)
    }
}
