/*
 * Wires a dialog's layout to a submit and a close click handler, and sets up two view models that
 * are only built when first read. Each view model gets its own lazy owner. That owner feeds both
 * the store provider and the creation-extras provider, so the pair resolve it once. The
 * constructor only builds these lazies and touches no store or view. onCreateView inflates the
 * layout, and onViewCreated reads the binding through its delegate and attaches the two listeners.
 */
package app.dialog;

import android.os.Bundle;
import androidx.lifecycle.ViewModelStoreOwner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.LazyThreadSafetyMode;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import kotlin.jvm.internal.PropertyReference1Impl;

import app.common.ClickListener;

import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.PasswordDialogBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.dialogs.DialogClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import utils.coroutines.FragmentBindingKt;

import di.ViewModelFactory;

import kotlin.reflect.KProperty;

/**
 * Takes the ViewModelFactory in its constructor. Both view-model lazies are built from it before
 * the fragment has a view.
 */
public final class RemovePinDialog extends DialogFragment {
    /**
     * A single property reference, used as the key when reading the binding delegate;
     * onViewCreated passes element 0.
     */
    public static final KProperty<Object>[] PROPERTIES = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RemovePinDialog.class), "binding", "getBinding()Lcom/welbera/androidiptv/databinding/DialogRemovePinBinding;")
    };
    /** The same properties under the name DialogClickListener's case 10 reads. */
    public static final KProperty<Object>[] bindingProperties = PROPERTIES;

    @NotNull
    public final FragmentViewBindingDelegate binding = FragmentBindingKt.viewBinding(this, BindingFactory.BIND);

    @NotNull
    public final Lazy pinViewModel;

    @NotNull
    public final Lazy settingsViewModel;

    public RemovePinDialog(@NotNull final ViewModelFactory factory) {
        super();
        Intrinsics.checkNotNullParameter(factory, "factory");

        final PinViewModelFactory pinViewModelFactory = new PinViewModelFactory(factory);
        // LazyThreadSafetyMode.NONE does no locking, so the first read of this owner must not race
        // across threads. The same lazy is shared by the store and extras providers, so both see
        // one owner.
        final Lazy pinOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(new PinOwnerSource(this)));
        // On first access, createViewModelLazy asks the providers for the store and extras and
        // builds through pinViewModelFactory only if the store has no instance yet.
        this.pinViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(app.ui.pin.PinViewModel.class),
                new ViewModelStoreProvider(pinOwner),
                new CreationExtrasProvider(pinOwner),
                pinViewModelFactory);

        final SettingsOwnerSource settingsOwnerSource = new SettingsOwnerSource(this);
        final SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory(factory);
        // Same scheme as the pin view model, with its own owner lazy, so the two view models may
        // live in different stores.
        final Lazy settingsOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SettingsOwnerProvider(settingsOwnerSource));
        this.settingsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(app.settings.SettingsViewModel.class),
                new SettingsStoreProvider(settingsOwner),
                new SettingsExtrasProvider(settingsOwner),
                settingsViewModelFactory);
    }

    @Override
    @Nullable
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment, not the inflater, adds the returned root
        // view to the container.
        return PasswordDialogBinding.bind(inflater.inflate(com.bsmtv.qd.R.layout.dialog_remove_pin, container, false)).rootView;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final PasswordDialogBinding binding = (PasswordDialogBinding) this.binding.getValue(this, PROPERTIES[0]);
        // Submit handling is selected by case 10 and receives both the fragment and the binding.
        // Close uses case 5 with the fragment only.
        binding.btnSubmit.setOnClickListener(new DialogClickListener(10, this, binding));
        binding.btnClose.setOnClickListener(new ClickListener(5, this));
    }

    // Returns the owner's default creation extras, or the empty extras when it has none
    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        @Override
        public final Object invoke() {
            // Reading the lazy here runs the owner producer the first time, if the store provider
            // has not already done so.
            final ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
            CreationExtras extras = null;
            final HasDefaultViewModelProviderFactory factoryOwner;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                factoryOwner = (HasDefaultViewModelProviderFactory) owner;
            } else {
                factoryOwner = null;
            }
            if (factoryOwner != null) {
                extras = factoryOwner.getDefaultViewModelCreationExtras();
            }
            return extras == null ? CreationExtras.Empty.INSTANCE : extras;
        }

        public CreationExtrasProvider(final Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    /**
     * Casts whatever the producer returns to ViewModelStoreOwner. A producer returning any other
     * type fails with ClassCastException at the first view-model access.
     */
    public static final class OwnerProvider extends Lambda implements Function0 {
        public final Function0 producer;

        public OwnerProvider(final PinOwnerSource pinOwnerSource) {
            super(0);
            producer = pinOwnerSource;
        }

        @Override
        public final Object invoke() {
            return (ViewModelStoreOwner) producer.invoke();
        }

    }

    // Returns the owner's default creation extras, or the empty extras when it has none
    public static final class SettingsExtrasProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        @Override
        public final Object invoke() {
            // Resolves the same lazy owner that SettingsStoreProvider uses.
            final ViewModelStoreOwner owner = (ViewModelStoreOwner) lazy.getValue();
            CreationExtras extras = null;
            final HasDefaultViewModelProviderFactory factoryOwner;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                factoryOwner = (HasDefaultViewModelProviderFactory) owner;
            } else {
                factoryOwner = null;
            }
            if (factoryOwner != null) {
                extras = factoryOwner.getDefaultViewModelCreationExtras();
            }
            return extras == null ? CreationExtras.Empty.INSTANCE : extras;
        }

        public SettingsExtrasProvider(final Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    /**
     * Settings counterpart of OwnerProvider, with the same cast and the same failure on a wrong
     * type.
     */
    public static final class SettingsOwnerProvider extends Lambda implements Function0 {
        public final Function0 producer;

        public SettingsOwnerProvider(final SettingsOwnerSource settingsOwnerSource) {
            super(0);
            producer = settingsOwnerSource;
        }

        @Override
        public final Object invoke() {
            return (ViewModelStoreOwner) producer.invoke();
        }

    }

    /**
     * Returns the view-model store of the shared settings owner. The settings view model is kept
     * there and reused across calls.
     */
    public static final class SettingsStoreProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        }

        public SettingsStoreProvider(final Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    /**
     * Returns the store of the shared pin owner, where the pin view model is kept.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Lazy lazy;

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        }

        public ViewModelStoreProvider(final Lazy lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

}
