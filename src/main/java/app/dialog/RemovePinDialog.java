package app.dialog;

import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.n_2;
import androidx.fragment.app.r0_2;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.t_2;

import b3.n0_2;

import click.ViewClickListener;

import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import databinding.DialogRemovePinBinding;

import eb.e;
import eb.f_2;

import app.dialogs.DialogClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rb.a0_2;
import rb.l_2;
import rb.m_2;

import utils.coroutines.FragmentBindingKt;

import viewmodel.ViewModelFactory;

import xb.j_2;

public final class RemovePinDialog extends n_2 {
    public static final j_2<Object>[] PROPERTIES = new j_2[]{
            n0_2.f(RemovePinDialog.class, "getBinding()Lcom/welbera/androidiptv/databinding/DialogRemovePinBinding;")
    };

    @NotNull
    public final FragmentViewBindingDelegate binding = FragmentBindingKt.viewBinding(this, BindingFactory.BIND);

    @NotNull
    public final c1_2 pinViewModel;

    @NotNull
    public final c1_2 settingsViewModel;

    public RemovePinDialog(@NotNull final ViewModelFactory factory) {
        super();
        l_2.f(factory, "factory");

        final PinViewModelFactory pinViewModelFactory = new PinViewModelFactory(factory);
        final e pinOwner = f_2.a(3, new OwnerProvider(new PinOwnerSource(this)));
        this.pinViewModel = r0_2.b(this, a0_2.a(SettingsViewModel.class),
                new ViewModelStoreProvider(pinOwner),
                new CreationExtrasProvider(pinOwner),
                pinViewModelFactory);

        final SettingsOwnerSource settingsOwnerSource = new SettingsOwnerSource(this);
        final SettingsViewModelFactory settingsViewModelFactory = new SettingsViewModelFactory(factory);
        final e settingsOwner = f_2.a(3, new SettingsOwnerProvider(settingsOwnerSource));
        this.settingsViewModel = r0_2.b(this, a0_2.a(settings.SettingsViewModel.class),
                new SettingsStoreProvider(settingsOwner),
                new SettingsExtrasProvider(settingsOwner),
                settingsViewModelFactory);
    }

    @Override
    @Nullable
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        l_2.f(inflater, "inflater");
        return DialogRemovePinBinding.bind(inflater.inflate(com.bsmtv.qd.R.layout.dialog_remove_pin, container, false)).rootView;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        l_2.f(view, "view");
        final DialogRemovePinBinding binding = (DialogRemovePinBinding) this.binding.getValue(this, PROPERTIES[0]);
        binding.btnSubmit.setOnClickListener(new DialogClickListener(10, this, binding));
        binding.btnClose.setOnClickListener(new ViewClickListener(5, this));
    }

    // Returns the owner's default creation extras, or the empty extras when it has none
    public static final class CreationExtrasProvider extends m_2 implements qb.a_2 {
        public final e lazy;

        @Override
        public final Object invoke() {
            final h1_2 owner = r0_2.a(lazy);
            z0.a_2 extras = null;
            final t_2 factoryOwner;
            if (owner instanceof t_2) {
                factoryOwner = (t_2) owner;
            } else {
                factoryOwner = null;
            }
            if (factoryOwner != null) {
                extras = factoryOwner.d();
            }
            return extras == null ? z0.a_2.a_3.b : extras;
        }

        public CreationExtrasProvider(final e lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    public static final class OwnerProvider extends m_2 implements qb.a_2 {
        public final qb.a_2 producer;

        public OwnerProvider(final PinOwnerSource pinOwnerSource) {
            super(0);
            producer = pinOwnerSource;
        }

        @Override
        public final Object invoke() {
            return (h1_2) producer.invoke();
        }

    }

    // Returns the owner's default creation extras, or the empty extras when it has none
    public static final class SettingsExtrasProvider extends m_2 implements qb.a_2 {
        public final e lazy;

        @Override
        public final Object invoke() {
            final h1_2 owner = r0_2.a(lazy);
            z0.a_2 extras = null;
            final t_2 factoryOwner;
            if (owner instanceof t_2) {
                factoryOwner = (t_2) owner;
            } else {
                factoryOwner = null;
            }
            if (factoryOwner != null) {
                extras = factoryOwner.d();
            }
            return extras == null ? z0.a_2.a_3.b : extras;
        }

        public SettingsExtrasProvider(final e lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    public static final class SettingsOwnerProvider extends m_2 implements qb.a_2 {
        public final qb.a_2 producer;

        public SettingsOwnerProvider(final SettingsOwnerSource settingsOwnerSource) {
            super(0);
            producer = settingsOwnerSource;
        }

        @Override
        public final Object invoke() {
            return (h1_2) producer.invoke();
        }

    }

    public static final class SettingsStoreProvider extends m_2 implements qb.a_2 {
        public final e lazy;

        @Override
        public final Object invoke() {
            return c_2.c(lazy, "owner.viewModelStore");
        }

        public SettingsStoreProvider(final e lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

    public static final class ViewModelStoreProvider extends m_2 implements qb.a_2 {
        public final e lazy;

        @Override
        public final Object invoke() {
            return c_2.c(lazy, "owner.viewModelStore");
        }

        public ViewModelStoreProvider(final e lazy) {
            super(0);
            this.lazy = lazy;
        }

    }

}
