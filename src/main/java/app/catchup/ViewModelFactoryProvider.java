package app.catchup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import eb.Lazy;

import qb.Function0;

import rb.Lambda;

import z0.CreationExtras;

/**
 * Supplies creation extras from the owner when it offers a default factory.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0
{
    public final Lazy lazy;

    public ViewModelFactoryProvider(Lazy lazy)
    {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke()
    {
        ViewModelStoreOwner owner = FragmentViewModelLazyKt.a(this.lazy);
        // Owners without default-factory support get no extras of their own.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras = factoryOwner != null ? factoryOwner.d() : null;
        // Owners without default extras fall back to the empty instance
        if (extras == null)
        {
            extras = CreationExtras.Empty.b;
        }
        return extras;
    }
}
