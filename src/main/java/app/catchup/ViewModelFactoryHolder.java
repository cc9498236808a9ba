package app.catchup;

import di.ViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the fragment's view-model factory to the lazily created view model.
 */
public final class ViewModelFactoryHolder extends Lambda implements Function0
{
    public final ViewModelFactory factory;

    public ViewModelFactoryHolder(ViewModelFactory factory)
    {
        // Arity 0, matching Function0.
        super(0);
        this.factory = factory;
    }

    @Override
    public final Object invoke()
    {
        // Every call returns the factory held since construction, never a new one.
        return this.factory;
    }
}
