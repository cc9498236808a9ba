/*
 * Speed-test dialog that chains the test stages through live-data observers. When the view is
 * created it observes server info, ping, download and upload results on the view lifecycle and
 * launches StartTestTask in the view model's scope. Each ping value shows the time and launches
 * DownloadTestTask, and a COMPLETED download result shows the final speed and launches
 * UploadTestTask. Download and upload results also drive the speedometer gauge. The view model is
 * created lazily from the injected factory, with its store and default creation extras both read
 * from one lazily resolved owner.
 */
package speedtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;

import app.reminder.LiveDataObserver;
import speedtest.SpeedTestViewModel.TestResult;

import kotlin.jvm.internal.PropertyReference1Impl;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.SpeedtestDialogBinding;

import di.ViewModelFactory;

import kotlin.Lazy;
import kotlin.Unit;

import app.dialogs.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import utils.coroutines.FragmentBindingKt;
import utils.coroutines.LayoutInflaters;

import kotlin.reflect.KProperty;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.github.anastr.speedviewlib.Gauge;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SpeedTestFragment extends BaseDialogFragment {
    // region  Parameters and initialization
    public final FragmentViewBindingDelegate viewBinding = FragmentBindingKt.viewBinding(this, ViewBindingFactory.INSTANCE);

    public final Lazy viewModel;

    /**
     * One-element array; its single reference describes the binding property and is the key passed
     * to viewBinding.getValue.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{
            new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SpeedTestFragment.class), "binding",
                    "getBinding()Lcom/welbera/androidiptv/databinding/SpeedtestDialogBinding;")

    };

    /**
     * Only builds lazies, so nothing is resolved until getViewModel is first called. The same
     * owner lazy feeds both the store and the default-extras providers, so the view model's store
     * and extras come from one owner, resolved once.
     */
    public SpeedTestFragment(@NotNull ViewModelFactory factory) {
        super();
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(factory);
        // LazyThreadSafetyMode.NONE takes no lock, so the owner must first be read from a single
        // thread, as fragment lifecycle callbacks are.
        Lazy owner = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new ViewModelStoreOwnerProvider(new FragmentOwnerProvider(this))
        );
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(SpeedTestViewModel.class),
                (Function0) new ViewModelStoreProvider(owner),
                new DefaultExtrasProvider(owner),
                factoryProvider
        );
    }

    /**
     * Each call goes through the lazy: the first creates or fetches the view model from the
     * owner's store through the factory, and later calls return that same instance.
     */
    public final SpeedTestViewModel getViewModel() {
        return (SpeedTestViewModel) this.viewModel.getValue();
    }
    // endregion

    // region  Overrides
    @Override
    public @NotNull View onCreateView(
            @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates with attachToRoot false because the framework attaches the returned root
        // itself; the binding made here is used only to reach that root.
        SpeedtestDialogBinding speedtestDialogBinding = SpeedtestDialogBinding.bind(inflater.inflate(R.layout.speedtest_dialog,container,false));
        FrameLayout root = speedtestDialogBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return (View) root;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        final SpeedtestDialogBinding binding = (SpeedtestDialogBinding) viewBinding.getValue(this, delegatedProperties[0]);
        // Observers use getViewLifecycleOwner, so they are removed when the view is destroyed
        // while the view model and its data survive.
        this.getViewModel().serverInfo.observe(
                getViewLifecycleOwner(),
                new LiveDataObserver(27,ServerInfoObserver.INSTANCE)
        );
        this.getViewModel().downloadResult.observe(getViewLifecycleOwner(),
                new LiveDataObserver(22,new DownloadSpeedObserver(binding, SpeedTestFragment.this))
        );
        this.getViewModel().uploadResult.observe(getViewLifecycleOwner(),
                new LiveDataObserver(28,new UploadSpeedObserver(binding))
        );
        this.getViewModel().pingResult.observe(getViewLifecycleOwner(),
                new LiveDataObserver(23, new PingObserver(binding, SpeedTestFragment.this))
        );
        SpeedTestViewModel speedTestViewModel = this.getViewModel();
        // Runs in viewModelScope, so the test continues while the view model lives and is
        // cancelled when it is cleared. Every onViewCreated, including after the view is
        // recreated, launches StartTestTask again.
        BuildersKt.launch(ViewModelKt.getViewModelScope(speedTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartTestTask(speedTestViewModel, null));
    }
    // endregion


    public static final class UploadSpeedObserver extends Lambda<Unit> implements Function1<TestResult, Unit> {
        public final SpeedtestDialogBinding binding;

        public UploadSpeedObserver(SpeedtestDialogBinding binding) {
            super(1);
            this.binding = binding;
        }

        @Override
        public final Unit invoke(TestResult testResult) {
            SpeedtestDialogBinding binding = this.binding;
            // speedInBits is divided by 1048576 (2^20), then passed to roundTo with 2; e.g.
            // 7864320 bits gives 7.5, shown as 7.5 Mb/s.
            float speed = LayoutInflaters.roundTo(2, testResult.speedInBits / 1048576);
            // Only COMPLETED (3) prints the speed and resets the gauge; START, IN_PROGRESS and
            // ERROR all show In Progress.
            if (testResult.status == TestStopConsumer.COMPLETED) {
                TextView textView = binding.uploadSpeedText;
                textView.setText("Upload Speed\n" + speed + " Mb/s");
                Gauge speedometer = binding.speedometer;
                speedometer.setWithTremble(false);
                speedometer.setSpeedAt(0.0f);
                speedometer.stop();
            } else {
                TextView textView2 = binding.uploadSpeedText;
                textView2.setText("Upload Speed\nIn Progress");
            }
            // Runs for every status, so after completion the gauge, just set to 0 and stopped, is
            // set back to the final speed.
            binding.speedometer.setSpeedAt(speed);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds the fragment so it can reach the view model when a ping arrives.
     */
    public static final class PingObserver extends Lambda<Unit> implements Function1<Double, Unit> {
        public final SpeedtestDialogBinding binding;
        public final SpeedTestFragment fragment;

        public PingObserver(SpeedtestDialogBinding binding, SpeedTestFragment fragment2) {
            super(1);
            this.binding = binding;
            this.fragment = fragment2;
        }

        @Override
        public final Unit invoke(Double d) {
            // d.doubleValue() unboxes, so posting null to pingResult throws here.
            TextView textView = this.binding.pingText;
            // Each ping value launches the download test, which a view model runs once, so no ping starts a second
            // download.
            textView.setText("Ping Time\n" + LayoutInflaters.roundTo(1, (float) d.doubleValue()) + " ms");
            SpeedTestViewModel speedTestViewModel = this.fragment.getViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(speedTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadTestTask(speedTestViewModel, null));
            return Unit.INSTANCE;
        }
    }

    /**
     * Also needs the fragment, since a completed download launches the next stage through its view
     * model.
     */
    public static final class DownloadSpeedObserver extends Lambda<Unit> implements Function1<TestResult, Unit> {
        public final SpeedtestDialogBinding binding;
        public final SpeedTestFragment fragment;

        public DownloadSpeedObserver(SpeedtestDialogBinding binding, SpeedTestFragment fragment2) {
            super(1);
            this.binding = binding;
            this.fragment = fragment2;
        }

        @Override
        public final Unit invoke(TestResult testResult) {
            SpeedtestDialogBinding binding = this.binding;
            float speed = LayoutInflaters.roundTo(2, testResult.speedInBits / 1048576);
            // In this file the upload is launched only here, after a COMPLETED download result.
            if (testResult.status == TestStopConsumer.COMPLETED) {
                TextView textView = binding.downloadSpeedText;
                textView.setText("Download Speed\n" + speed + " Mb/s");
                Gauge speedometer = binding.speedometer;
                speedometer.setWithTremble(false);
                speedometer.setSpeedAt(0.0f);
                speedometer.stop();
                SpeedTestViewModel speedTestViewModel = this.fragment.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(speedTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadTestTask(speedTestViewModel, null));
            } else {
                TextView textView2 = binding.downloadSpeedText;
                textView2.setText("Download Speed\nIn Progress");
            }
            // As with upload, the gauge ends at the latest speed, including the final one after
            // the reset above.
            binding.speedometer.setSpeedAt(speed);
            return Unit.INSTANCE;
        }
    }


    /**
     * Adapts the fragment owner provider to a Function0 and casts its result to
     * ViewModelStoreOwner; it is used inside the NONE-mode owner lazy.
     */
    public static final class ViewModelStoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
        public final Function0 provider;

        public ViewModelStoreOwnerProvider(FragmentOwnerProvider provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner) this.provider.invoke();
        }
    }

    /**
     * Supplies the store for createViewModelLazy; reading the lazy here is what resolves the owner
     * on first use.
     */
    public static final class ViewModelStoreProvider extends Lambda<Object> implements Function0<Object> {
        public final Lazy ownerLazy;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.ownerLazy = lazy;
        }

        @Override
        public final Object invoke() {
            return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
        }
    }

    public static final class DefaultExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
        public final Lazy ownerLazy;

        public DefaultExtrasProvider(Lazy lazy) {
            super(0);
            this.ownerLazy = lazy;
        }

        @Override
        public final CreationExtras invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
            // Falls back to CreationExtras.Empty when the owner has no default factory or returns
            // null extras.
            HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
            CreationExtras defaultViewModelCreationExtras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
            return defaultViewModelCreationExtras == null ? CreationExtras.Empty.INSTANCE : defaultViewModelCreationExtras;
        }
    }
}
