/*
 * Android view model holding the speed-test state the dialog observes: live data for download and
 * upload TestResult values, server info and ping, plus the injected remote repository. TestResult
 * pairs a float speed in bits with an int status code from TestStopConsumer.
 */
package speedtest;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import kotlin.jvm.internal.Intrinsics;

import sa.ServerInfo;

import app.repository.RemoteRepository;

public final class SpeedTestViewModel extends AndroidViewModel {

    public SpeedTestViewModel(@NotNull Application application, @NotNull RemoteRepository remoteRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        this.remoteRepository = remoteRepository;
        // created but never stored
        new MutableLiveData<>();
        this.downloadResult = new MutableLiveData<>();
        this.uploadResult = new MutableLiveData<>();
        this.serverInfo = new MutableLiveData<>();
        this.pingResult = new MutableLiveData<>();
    }

    /** The app's server, the one the test measures against. */
    @NotNull
    public final RemoteRepository remoteRepository;

    @NotNull
    public final MutableLiveData<TestResult> downloadResult;


    @NotNull
    public final MutableLiveData<TestResult> uploadResult;


    @NotNull
    public final MutableLiveData<ServerInfo> serverInfo;

    @NotNull
    public final MutableLiveData<Double> pingResult;


    public static final class TestResult {
        public final float speedInBits;
        @NotNull
        public final int status;

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof TestResult)) {
                return false;
            }
            TestResult other = (TestResult) object;
            // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==.
            if (Float.compare(this.speedInBits, other.speedInBits) != 0) {
                return false;
            }
            return this.status == other.status;
        }

        @Override
        public int hashCode() {
            // status - 1 maps START..ERROR to 0..3; e.g. speed 0.0f (hash 0) with COMPLETED gives
            // 2.
            return (Float.hashCode(this.speedInBits) * 31) + (this.status - 1);
        }

        @Override
        @NotNull
        public String toString() {
            // Status prints by name via statusName; codes outside 1 to 4 print as null.
            return "TestResult(speedInBits=" + this.speedInBits + ", status=" + TestStopConsumer.statusName(this.status) + ')';
        }


        public TestResult(float speedInBits, @NotNull int status) {
            // The int is boxed for this check, so it always passes; the status is not
            // range-checked.
            Intrinsics.checkNotNullParameter(status, "status");
            this.speedInBits = speedInBits;
            this.status = status;
        }
    }
}
