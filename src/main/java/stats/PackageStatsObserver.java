/*
 * The system calls this binder back with FIRST_CALL_TRANSACTION. Stub.onTransact reads the parcel
 * in the interface's order: descriptor, a presence flag with the PackageStats, then the success
 * flag. It then hands both to onGetStatsCompleted, which a subclass implements.
 */
package stats;

import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The hidden AIDL interface android.content.pm.IPackageStatsObserver under the same descriptor: the callback
 * PackageManager.getPackageSizeInfo (looked up by reflection before Android 8) answers with the app's sizes.
 */
public interface PackageStatsObserver extends IInterface {
    void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException;

    abstract class Stub extends Binder implements PackageStatsObserver {
        /**
         * Must equal the hidden interface's descriptor, or enforceInterface throws a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "android.content.pm.IPackageStatsObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes, such as the interface query, get Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // A zero flag means no stats were written, so the callback gets null.
            PackageStats stats = data.readInt() != 0 ? PackageStats.CREATOR.createFromParcel(data) : null;
            onGetStatsCompleted(stats, data.readInt() != 0);
            return true;
        }
    }
}
