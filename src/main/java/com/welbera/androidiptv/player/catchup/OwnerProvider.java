/*
 * Serves as the initializer of the catchup owner lazy, calling OwnerLambda and casting the result
 * to ViewModelStoreOwner. A wrong type throws ClassCastException on the first read of the lazy.
 */
package com.welbera.androidiptv.player.catchup;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0 {
    public final Function0 ownerLambda;

    public OwnerProvider(OwnerLambda ownerLambda) {
        super(0);
        this.ownerLambda = ownerLambda;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerLambda.invoke();
    }
}
