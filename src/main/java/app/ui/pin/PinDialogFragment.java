/*
 * Shows a dialog for setting a PIN. It declares two view models through lazies, inflates the
 * set-PIN layout, and wires the close and save buttons once the view exists. Each view model gets
 * its own owner lazy, which supplies both its ViewModelStore and its creation extras, plus a
 * factory wrapper around the injected ViewModelFactory. Nothing is created in the constructor: the
 * store, extras and factory are consulted only when a view model is first read.
 */
package app.ui.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.ConfirmPasswordBinding;

import app.common.ClickListener;

import di.ViewModelFactory;

import app.dialogs.BaseDialogFragment;

import app.settings.SettingsViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;

import kotlin.reflect.KProperty;

public final class PinDialogFragment extends BaseDialogFragment {

    /**
     * Describes the binding property for the delegate; onViewCreated passes its first entry to
     * getValue.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{ new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PinDialogFragment.class), "binding", "getBinding()Lcom/welbera/androidiptv/databinding/DialogSetPinBinding;") };

    @NotNull
    public final Lazy pinViewModel;

    @NotNull
    public final Lazy settingsViewModel;

    @NotNull
    public final FragmentViewBindingDelegate binding = FragmentBindingKt.viewBinding(this, PinDialogFragment$Binding.INSTANCE);

    public PinDialogFragment(@NotNull ViewModelFactory factory) {
        super();
        Intrinsics.checkNotNullParameter(factory, "factory");
        PinDialogFragment$pinFactory pinFactory = new PinDialogFragment$pinFactory(factory);
        PinDialogFragment$pinOwnerProducer pinOwnerProducer = new PinDialogFragment$pinOwnerProducer(this);
        // NONE skips synchronization, so this owner lazy must only be read from one thread.
        Lazy pinOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PinDialogFragment$pinOwner(pinOwnerProducer));
        // The store and extras lambdas share one owner lazy, so both come from the same owner.
        pinViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PinViewModel.class), new PinDialogFragment$pinViewModelStore(pinOwnerLazy), new PinDialogFragment$pinExtras(pinOwnerLazy), pinFactory);

        PinDialogFragment$settingsOwnerProducer settingsOwnerProducer = new PinDialogFragment$settingsOwnerProducer(this);
        PinDialogFragment$settingsFactory settingsFactory = new PinDialogFragment$settingsFactory(factory);
        Lazy settingsOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PinDialogFragment$settingsOwner(settingsOwnerProducer));
        // Built the same way as the PIN view model, but with its own owner lazy and factory
        // wrapper, so the two view models resolve their owners independently.
        settingsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new PinDialogFragment$settingsViewModelStore(settingsOwnerLazy), new PinDialogFragment$settingsExtras(settingsOwnerLazy), settingsFactory);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching (false), because the fragment machinery attaches the returned
        // root itself.
        ConfirmPasswordBinding binding = ConfirmPasswordBinding.bind(inflater.inflate(com.bsmtv.qd.R.layout.dialog_set_pin, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Reads the binding through the delegate rather than using the one built in onCreateView.
        ConfirmPasswordBinding viewBinding = (ConfirmPasswordBinding) binding.getValue(this, $$delegatedProperties[0]);

        viewBinding.btnClose.setOnClickListener(new ClickListener(4, this));

        // The save listener receives both the binding and this fragment.
        viewBinding.btnSave.setOnClickListener(new SavePinClickListener(viewBinding, this));
    }
}
