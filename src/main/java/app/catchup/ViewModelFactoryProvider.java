/*
 * Supplies the CreationExtras used when the view model is created, taken from the owner held in
 * the shared Lazy. The first call resolves that lazy and creates the owner. An owner that
 * implements HasDefaultViewModelProviderFactory provides its default extras, and any other owner
 * gets none.
 */
package app.catchup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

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
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
        // For example, a Fragment or ComponentActivity owner implements the interface, while a
        // plain ViewModelStoreOwner falls through to null here.
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        CreationExtras extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
        // Owners without default extras fall back to the empty instance
        if (extras == null)
        {
            extras = CreationExtras.Empty.INSTANCE;
        }
        return extras;
    }
}
