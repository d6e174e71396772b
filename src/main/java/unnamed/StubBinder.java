package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This binder registers itself under the given descriptor, so a same-process interface lookup
 * returns this object.
 */
public class StubBinder extends Binder implements IInterface {

    public StubBinder(String descriptor) {
        super();
        attachInterface(this, descriptor);
    }


    // Subclasses handle the interface's own transaction codes.
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        throw null;
    }


    @Override
    public IBinder asBinder() {
        return this;
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean dispatch = false;
        // Codes above LAST_CALL_TRANSACTION fall outside the user transaction range and go to
        // Binder's built-in handling. Lower codes must carry this interface's token, or
        // enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            dispatch = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Any code the base class did not consume falls through to dispatchTransaction.
        if (dispatch) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }
}
