package app.catchup;

import eb.Lazy;

import qb.Function0;

import rb.Lambda;

/**
 * Supplies the owner's view-model store for the lazily created view model.
 */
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
        return android.support.v4.media.c_2.c(this.lazy, "owner.viewModelStore");
    }
}
