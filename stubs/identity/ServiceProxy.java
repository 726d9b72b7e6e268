/*
 * Stands in for Play services' AIDL proxy base: obtainData() starts a Parcel with the service's
 * interface token; transact sends it one-way to the remote binder with the given code.
 */
package identity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxy {
    private final IBinder remote;
    private final String descriptor;

    protected ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public void transact(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        } finally {
            data.recycle();
        }
    }
}
