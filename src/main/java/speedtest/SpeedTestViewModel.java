package speedtest;

import android.app.Application;

import androidx.activity.result.d_2;
import androidx.lifecycle.b_2;
import androidx.lifecycle.m0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.g_2;

import rb.Intrinsics;

import sa.ServerInfo;

import app.repository.RemoteRepository;

/**
 * Holds one live stream per stage so the fragment can observe each and drive the next stage.
 */
public final class SpeedTestViewModel extends b_2 {

    public SpeedTestViewModel(@NotNull Application application, @NotNull RemoteRepository remoteRepository) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(remoteRepository, "remoteRepository");
        // created but never stored
        new m0_2<>();
        // All four streams start empty; observers run only once a stage posts a value.
        this.downloadResult = new m0_2<>();
        this.uploadResult = new m0_2<>();
        this.serverInfo = new m0_2<>();
        this.pingResult = new m0_2<>();
    }

    @NotNull
    public final m0_2<TestResult> downloadResult;


    @NotNull
    public final m0_2<TestResult> uploadResult;


    @NotNull
    public final m0_2<ServerInfo> serverInfo;

    @NotNull
    public final m0_2<Double> pingResult;


    /**
     * One stage result; status is one of the TestStopConsumer constants 1 to 4.
     */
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
            // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, keeping equals
            // consistent with hashCode.
            if (Float.compare(this.speedInBits, other.speedInBits) != 0) {
                return false;
            }
            return this.status == other.status;
        }

        @Override
        public int hashCode() {
            return (Float.hashCode(this.speedInBits) * 31) + g_2.a(this.status);
        }

        @Override
        @NotNull
        public String toString() {
            return "TestResult(speedInBits=" + this.speedInBits + ", status=" + TestStopConsumer.statusName(this.status) + ')';
        }


        public TestResult(float speedInBits, @NotNull int status) {
            // Rejects a missing status before storing it.
            d_2.h(status, "status");
            this.speedInBits = speedInBits;
            this.status = status;
        }
    }
}
