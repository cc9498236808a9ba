package com.google.android.material.button;

import android.graphics.drawable.Drawable;

/**
 * Lets the project's copy of MaterialButtonHelper (app.material.button) install a button background
 * as Material's own helper does. MaterialButton.setInternalBackground is package-private, so only a
 * class in this package can call it; setBackground would instead mark the button's background as
 * overwritten and tint it with the button's own background tint.
 */
public final class MaterialButtonBackground {
    /**
     * Static and stateless: callers outside this package have no other way to reach the
     * package-private setter.
     */
    public static void setInternalBackground(MaterialButton button, Drawable background) {
        button.setInternalBackground(background);
    }
}
