/*
 * Returns the value that ThemeFragment's view model lookup asks for. It resolves the shared lazy
 * owner through r0_2.a; when that result is a t_2, it returns the result of its d(), and it falls
 * back to z0.a_2.a_3.b when the owner is another type or d() returns null.
 */
package app.themes;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.t_2;

import eb.e;

import rb.m_2;

public final class CreationExtrasProducer extends m_2 implements qb.a_2 {
    public final e owner;

    @Override
    public final Object invoke() {
        h1_2 storeOwner = r0_2.a(owner);
        boolean hasDefaults = storeOwner instanceof t_2;
        z0.a_2 extras = null;
        t_2 defaultsOwner;
        if (hasDefaults) {
            defaultsOwner = (t_2) storeOwner;
        } else {
            defaultsOwner = null;
        }
        if (defaultsOwner != null) {
            extras = defaultsOwner.d();
        }
        return extras == null ? z0.a_2.a_3.b : extras;
    }

    public CreationExtrasProducer(e owner) {
        super(0);
        this.owner = owner;
    }
}
