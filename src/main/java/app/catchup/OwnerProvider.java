/*
 * Adapts a producer to Function0 so it can be wrapped in a Kotlin Lazy. invoke() calls the
 * producer each time and casts its result to ViewModelStoreOwner, throwing ClassCastException for
 * any other type.
 */
package app.catchup;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerProvider extends Lambda implements Function0
{
    public final Function0 producer;

    public OwnerProvider(OwnerProducer producer)
    {
        super(0);
        this.producer = producer;
    }

    @Override
    public final Object invoke()
    {
        return (ViewModelStoreOwner) this.producer.invoke();
    }
}
