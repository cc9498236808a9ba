package speedtest;

import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.r0_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.t_2;

import app.reminder.LiveDataObserver;
import speedtest.SpeedTestViewModel.TestResult;

import b3.n0_2;
import b7.ObserverWrapper;

import com.bsmtv.qd.R;
import com.welbera.androidiptv.utils.FragmentViewBindingDelegate;

import app.binding.SpeedtestDialogBinding;

import e7.ViewModelFactory;

import eb.Lazy;
import eb.Unit;

import app.dialogs.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qb.Function0;
import qb.Function1;

import rb.Intrinsics;
import rb.Lambda;
import rb.Reflection;

import utils.coroutines.FragmentBindingKt;
import utils.coroutines.LayoutInflaters;

import xb.KProperty;

import z0.a_2;

/**
 * Dialog that runs the speed test as a chain: start, then ping, then download, then upload, each
 * stage launched by the observer of the one before.
 */
public final class SpeedTestFragment extends BaseDialogFragment {
    // region  Parameters and initialization
    public final FragmentViewBindingDelegate viewBinding = FragmentBindingKt.viewBinding(this, ViewBindingFactory.INSTANCE);

    public final c1_2 viewModel;

    /**
     * Index 0 is the key the binding delegate is read with in M.
     */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{
            n0_2.f(SpeedTestFragment.class,
                    "getBinding()Lcom/welbera/androidiptv/databinding/SpeedtestDialogBinding;")

    };

    public SpeedTestFragment(@NotNull ViewModelFactory factory) {
        super();
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider(factory);
        // The owner is resolved lazily, so the view model store is only looked up when the view
        // model is first requested.
        Lazy owner = eb.f_2.a(
                3,
                new ViewModelStoreOwnerProvider(new FragmentOwnerProvider(this))
        );
        viewModel = r0_2.b(
                this, Reflection.getOrCreateKotlinClass(SpeedTestViewModel.class),
                new ViewModelStoreProvider(owner),
                new DefaultExtrasProvider(owner),
                factoryProvider
        );
    }

    public final SpeedTestViewModel getViewModel() {
        return (SpeedTestViewModel) this.viewModel.getValue();
    }
    // endregion

    // region  Overrides
    @Override
    public @NotNull View A(
            @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        SpeedtestDialogBinding speedtestDialogBinding = SpeedtestDialogBinding.bind(inflater.inflate(R.layout.speedtest_dialog,container,false));
        FrameLayout root = speedtestDialogBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return (View) root;
    }

    @Override
    public void M(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // All observers share this one binding, so they must only fire while the view exists; they
        // are tied to r() for that reason.
        final SpeedtestDialogBinding binding = (SpeedtestDialogBinding) viewBinding.getValue(this, delegatedProperties[0]);
        this.getViewModel().serverInfo.e(
                r(),
                new LiveDataObserver(27,ServerInfoObserver.INSTANCE)
        );
        this.getViewModel().downloadResult.e(r(),
                new ObserverWrapper(22,new DownloadSpeedObserver(binding, SpeedTestFragment.this))
        );
        this.getViewModel().uploadResult.e(r(),
                new LiveDataObserver(28,new UploadSpeedObserver(binding))
        );
        this.getViewModel().pingResult.e(r(),
                new ObserverWrapper(23, new PingObserver(binding, SpeedTestFragment.this))
        );
        SpeedTestViewModel speedTestViewModel = this.getViewModel();
        // Starts the first stage only; later stages depend on the ping and download observers
        // below.
        zd.f_2.d(c0_2.b(speedTestViewModel), null, 0, new StartTestTask(speedTestViewModel, null), 3);
    }
    // endregion


    public static final class UploadSpeedObserver extends Lambda implements Function1<TestResult, Unit> {
        public final SpeedtestDialogBinding binding;

        public UploadSpeedObserver(SpeedtestDialogBinding binding) {
            super(1);
            this.binding = binding;
        }

        @Override
        public final Unit invoke(TestResult testResult) {
            SpeedtestDialogBinding binding = this.binding;
            // Converts bits to megabits by dividing by 1048576 (2^20), then rounds to 2 places;
            // e.g. 5242880 bits gives 5.0.
            float speed = LayoutInflaters.roundTo(2, testResult.speedInBits / 1048576);
            // On completion the needle is reset to zero before the final line sets it back to the
            // measured speed.
            if (testResult.status == TestStopConsumer.COMPLETED) {
                TextView textView = binding.uploadSpeedText;
                textView.setText("Upload Speed\n" + speed + " Mb/s");
                g3.b_2 speedometer = binding.speedometer;
                speedometer.setWithTremble(false);
                speedometer.setSpeedAt(0.0f);
                speedometer.q = speedometer.s;
                speedometer.b();
                speedometer.l();
            } else {
                TextView textView2 = binding.uploadSpeedText;
                textView2.setText("Upload Speed\nIn Progress");
            }
            // Runs for every status, so the dial shows the latest speed during progress and after
            // completion.
            binding.speedometer.setSpeedAt(speed);
            return Unit.INSTANCE;
        }
    }

    public static final class PingObserver extends Lambda implements Function1<Double, Unit> {
        public final SpeedtestDialogBinding binding;
        public final SpeedTestFragment fragment;

        public PingObserver(SpeedtestDialogBinding binding, SpeedTestFragment fragment2) {
            super(1);
            this.binding = binding;
            this.fragment = fragment2;
        }

        @Override
        public final Unit invoke(Double d) {
            TextView textView = this.binding.pingText;
            // Each ping value launches a download test, so a second ping emission starts a second
            // download.
            textView.setText("Ping Time\n" + LayoutInflaters.roundTo(1, (float) d.doubleValue()) + " ms");
            SpeedTestViewModel speedTestViewModel = this.fragment.getViewModel();
            zd.f_2.d(c0_2.b(speedTestViewModel), null, 0, new DownloadTestTask(speedTestViewModel, null), 3);
            return Unit.INSTANCE;
        }
    }

    public static final class DownloadSpeedObserver extends Lambda implements Function1<TestResult, Unit> {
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
            // Same bits-to-megabits conversion as the upload observer, e.g. 10485760 bits shows
            // 10.0 Mb/s.
            float speed = LayoutInflaters.roundTo(2, testResult.speedInBits / 1048576);
            if (testResult.status == TestStopConsumer.COMPLETED) {
                TextView textView = binding.downloadSpeedText;
                textView.setText("Download Speed\n" + speed + " Mb/s");
                g3.b_2 speedometer = binding.speedometer;
                speedometer.setWithTremble(false);
                speedometer.setSpeedAt(0.0f);
                speedometer.q = speedometer.s;
                speedometer.b();
                speedometer.l();
                SpeedTestViewModel speedTestViewModel = this.fragment.getViewModel();
                // Upload starts only once download reports COMPLETED; an ERROR result never
                // reaches this branch and the chain stops.
                zd.f_2.d(c0_2.b(speedTestViewModel), null, 0, new UploadTestTask(speedTestViewModel, null), 3);
            } else {
                TextView textView2 = binding.downloadSpeedText;
                textView2.setText("Download Speed\nIn Progress");
            }
            binding.speedometer.setSpeedAt(speed);
            return Unit.INSTANCE;
        }
    }


    public static final class ViewModelStoreOwnerProvider extends Lambda implements Function0<h1_2> {
        public final Function0 provider;

        public ViewModelStoreOwnerProvider(FragmentOwnerProvider provider) {
            super(0);
            this.provider = provider;
        }

        @Override
        public final h1_2 invoke() {
            return (h1_2) this.provider.invoke();
        }
    }

    public static final class ViewModelStoreProvider extends Lambda implements Function0<Object> {
        public final Lazy ownerLazy;

        public ViewModelStoreProvider(Lazy lazy) {
            super(0);
            this.ownerLazy = lazy;
        }

        @Override
        public final Object invoke() {
            // Reads the view model store from the lazily resolved owner.
            return c_2.c(this.ownerLazy, "owner.viewModelStore");
        }
    }

    public static final class DefaultExtrasProvider extends Lambda implements Function0<a_2> {
        public final Lazy ownerLazy;

        public DefaultExtrasProvider(Lazy lazy) {
            super(0);
            this.ownerLazy = lazy;
        }

        @Override
        public final a_2 invoke() {
            h1_2 owner = r0_2.a(this.ownerLazy);
            t_2 factoryOwner = owner instanceof t_2 ? (t_2) owner : null;
            a_2 defaultViewModelCreationExtras = factoryOwner != null ? factoryOwner.d() : null;
            // Falls back to the empty default extras when the owner supplies none or is not a t_2.
            return defaultViewModelCreationExtras == null ? a_2.a_3.b : defaultViewModelCreationExtras;
        }
    }
}
