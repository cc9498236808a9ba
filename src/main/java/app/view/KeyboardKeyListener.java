/*
 * Turns a tap on an on-screen keyboard key view into an int key code and forwards it to the
 * keyboard's onKeyListener. Special keys map by view id to fixed codes. Any other key sends the
 * code of the first character of its label, and the call is skipped silently when no listener is
 * set.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.views.OldKeyboardView;

import kotlin.Unit;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeyboardKeyListener extends Lambda implements Function1 {
    public final OldKeyboardView keyboard;

    public KeyboardKeyListener(OldKeyboardView oldKeyboardView) {
        super(1);
        this.keyboard = oldKeyboardView;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView;
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        // Android key codes DEL, CLEAR, ENTER and SPACE; other keys send their first character
        int keyCode = -1;
        // The done key falls through to the final else and sends 66.
        if (id == R.id.btn_backspace) {
            keyCode = 67;
        } else if (id == R.id.btn_clear) {
            keyCode = 28;
        } else if (id != R.id.btn_done) {
            if (id == R.id.btn_space) {
                keyCode = 62;
            } else {
                // A key that is not a TextView, or one whose text is null, keeps -1. A TextView
                // with empty text throws NoSuchElementException instead of sending a code. A key
                // labelled "a" sends 97.
                if (view instanceof TextView) {
                    textView = (TextView) view;
                } else {
                    textView = null;
                }
                CharSequence text = textView != null ? textView.getText() : null;
                if (text != null) {
                    if (text.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    keyCode = text.charAt(0);
                }
            }
        } else {
            keyCode = 66;
        }
        Function1<Integer, Unit> onKeyListener = this.keyboard.getOnKeyListener();
        if (onKeyListener != null) {
            onKeyListener.invoke(Integer.valueOf(keyCode));
        }
        return Unit.INSTANCE;
    }
}
