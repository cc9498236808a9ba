package app.ui.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.c1_2;

import b3.n0_2;

import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.DialogSetPinBinding;

import app.common.ClickListener;

import app.di.ViewModelFactory;

import app.dialogs.BaseDialogFragment;
import app.dialogs.DialogClickListener;

import app.settings.SettingsViewModel;

import eb.Lazy;
import eb.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.Intrinsics;
import rb.Reflection;

import utils.coroutines.FragmentBindingKt;

import xb.KProperty;

/**
 * Dialog for setting a PIN; it owns a PIN view model and a settings view model, both created
 * lazily through the injected factory.
 */
public final class PinDialogFragment extends BaseDialogFragment {

    /**
     * Property handle the binding delegate needs; index 0 is the binding read in onViewCreated.
     */
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{ n0_2.f(PinDialogFragment.class, "getBinding()Lcom/welbera/androidiptv/databinding/DialogSetPinBinding;") };

    @NotNull
    public final c1_2 pinViewModel;

    @NotNull
    public final c1_2 settingsViewModel;

    @NotNull
    public final FragmentViewBindingDelegate binding = FragmentBindingKt.viewBinding(this, PinDialogFragment$Binding.INSTANCE);

    /**
     * Both view models are wired the same way: an owner producer feeds a lazy owner, which
     * supplies the view model store and creation extras.
     */
    public PinDialogFragment(@NotNull ViewModelFactory factory) {
        super();
        Intrinsics.f(factory, "factory");
        PinDialogFragment$pinFactory pinFactory = new PinDialogFragment$pinFactory(factory);
        PinDialogFragment$pinOwnerProducer pinOwnerProducer = new PinDialogFragment$pinOwnerProducer(this);
        // Mode 3 on the lazy owner; the owner is resolved only once a view model is first
        // requested, not during construction.
        Lazy pinOwnerLazy = LazyKt.a(3, new PinDialogFragment$pinOwner(pinOwnerProducer));
        pinViewModel = r0_2.b(this, Reflection.a(PinViewModel.class), new PinDialogFragment$pinViewModelStore(pinOwnerLazy), new PinDialogFragment$pinExtras(pinOwnerLazy), pinFactory);

        PinDialogFragment$settingsOwnerProducer settingsOwnerProducer = new PinDialogFragment$settingsOwnerProducer(this);
        PinDialogFragment$settingsFactory settingsFactory = new PinDialogFragment$settingsFactory(factory);
        Lazy settingsOwnerLazy = LazyKt.a(3, new PinDialogFragment$settingsOwner(settingsOwnerProducer));
        settingsViewModel = r0_2.b(this, Reflection.a(SettingsViewModel.class), new PinDialogFragment$settingsViewModelStore(settingsOwnerLazy), new PinDialogFragment$settingsExtras(settingsOwnerLazy), settingsFactory);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.f(inflater, "inflater");
        // Inflated with attachToRoot false, since the dialog host attaches the returned root
        // itself.
        DialogSetPinBinding binding = DialogSetPinBinding.bind(inflater.inflate(com.bsmtv.qd.R.layout.dialog_set_pin, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.f(view, "view");
        // Only valid between view creation and destruction, because the delegate ties the binding
        // to the view.
        DialogSetPinBinding viewBinding = (DialogSetPinBinding) binding.getValue(this, $$delegatedProperties[0]);

        viewBinding.btnClose.setOnClickListener(new ClickListener(4, this));

        // The save listener gets both the binding and the fragment so it can read the entered PIN
        // and act on the dialog.
        viewBinding.btnSave.setOnClickListener(new DialogClickListener(10, viewBinding, this));
    }
}
