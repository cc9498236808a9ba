/*
 * Shows the login screen and signs the user in through a LoginViewModel. The constructor builds a
 * lazy view model whose store and creation extras come from one lazily resolved owner and whose
 * factory is read from viewModelFactory. onAttach builds that factory from the app component, and
 * the view model is first read in onViewCreated, which the fragment lifecycle runs after attach.
 * onViewCreated observes the view model's result and wires the login button. login(username,
 * password) starts a coroutine-backed LiveData that runs LoginBlock and reports to LoginObserver.
 */
package com.welbera.androidiptv.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import actions.LoginClickListener;

import auth.LoginBlock;
import auth.LoginObserver;
import auth.LoginViewModel;
import auth.LoginViewModelProvider;

import base.BaseFragment;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.LoginBinding;

import di.AppComponent;
import di.ViewModelFactory;

import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.Dispatchers;
import javax.inject.Provider;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.PropertyReference1Impl;

import repository.UserRepository;

import utils.coroutines.AppSettings;
import utils.Injection;
import utils.coroutines.FragmentBindingKt;

import com.google.common.collect.ImmutableMap;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoginFragment extends BaseFragment {
    /**
     * Property metadata for the binding delegate; getBinding passes index 0 so the delegate knows
     * which property it serves.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(LoginFragment.class, "binding",
            "getBinding()Lcom/welbera/androidiptv/databinding/FragmentLoginBinding;", 0))};
    @NotNull
    public final FragmentViewBindingDelegate binding = FragmentBindingKt.viewBinding(this, BindingFactory.INSTANCE);
    @NotNull
    public final Lazy viewModel$delegate;
    @NotNull
    public final StatelessCallback statelessCallback;
    @NotNull
    public final FragmentCallback fragmentCallback;

    public LoginFragment() {
        // Supplies the view model factory set up in onAttach
        final class FactoryProducer extends Lambda implements Function0 {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return LoginFragment.this.getViewModelFactory();
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        OwnerLambda ownerLambda = new OwnerLambda(this);
        // The view model store owner is resolved lazily on first use
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(ownerLambda));
        // createViewModelLazy defers creation until getValue. On the first read it takes the store
        // from ViewModelStoreProvider, the extras from CreationExtrasProvider and the factory from
        // FactoryProducer, and the instance then lives in that store.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreProvider(ownerLazy), new CreationExtrasProvider(ownerLazy), factoryProducer);
        statelessCallback = StatelessCallback.INSTANCE;
        fragmentCallback = new FragmentCallback(this);
    }

    @Override
    public final void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs on every attach, so a re-attached fragment gets a new factory, while a view model
        // already held in the store is returned rather than re-created.
        AppComponent appComponent = Injection.getComponent(this).viewComponent().appComponent;
        Provider<UserRepository> provider = appComponent.userRepository;
        Provider<AppSettings> provider2 = appComponent.appSettings;
        Provider<CoroutineExceptionHandler> exceptionHandler = appComponent.exceptionHandler;
        // ImmutableMap.of rejects duplicate keys, so this throws IllegalArgumentException if
        // sharedViewModelKey equals LoginViewModel.class. The LoginViewModel provider gets the
        // repository, settings and exception-handler providers.
        this.viewModelFactory = new ViewModelFactory(ImmutableMap.of(appComponent.sharedViewModelKey, appComponent.sharedViewModelProvider, LoginViewModel.class, new LoginViewModelProvider(provider, provider2, exceptionHandler, 0)));
    }

    @Override
    @NotNull
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent and not attached here; the fragment manager attaches the
        // returned root as the fragment's view.
        ConstraintLayout root = LoginBinding.bind(inflater.inflate(R.layout.fragment_login, null, false)).rootView;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((LoginViewModel) this.viewModel$delegate.getValue()).result.observe(getViewLifecycleOwner(), new SessionObserver(this));
        LoginBinding binding = getBinding();
        binding.btnLogin.setOnClickListener(new LoginClickListener(1, binding, this));
    }

    public final void login(String username, String password) {
        LoginViewModel loginViewModel = (LoginViewModel) this.viewModel$delegate.getValue();
        // getClass() acts only as a null check on the view model, throwing NullPointerException if
        // the lazy returned null.
        loginViewModel.getClass();
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        // CoroutineContext.plus keeps the right-hand element when keys clash. For example, a
        // dispatcher inside loginViewModel.context replaces IO.
        CoroutineContext coroutineContext = Dispatchers.getIO().plus(loginViewModel.context);
        // Runs the login request, keeping it alive for 5 seconds without observers
        LiveData coroutineLiveData = CoroutineLiveDataKt.liveData(coroutineContext, 5000L, new LoginBlock(loginViewModel, username, password, null));
        // Each call builds a new LiveData and observer, so two taps start two requests; the
        // observer also receives the username and password.
        coroutineLiveData.observe(getViewLifecycleOwner(), new LoginObserver(this, username, password));
    }

    public final LoginBinding getBinding() {
        // Each call goes through the delegate rather than a stored field.
        return (LoginBinding) this.binding.getValue(this, delegatedProperties[0]);
    }
}
