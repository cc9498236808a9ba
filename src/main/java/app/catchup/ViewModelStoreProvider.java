/*
 * Returns the ViewModelStore of the owner held in the shared Lazy. The first call resolves that
 * lazy, and later calls reuse the same owner.
 */
package app.catchup;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0
{
    public final Lazy lazy;

    public ViewModelStoreProvider(Lazy lazy)
    {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke()
    {
        return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
    }
}
