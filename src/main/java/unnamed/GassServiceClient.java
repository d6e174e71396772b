/*
 * Binder client that passes service id 116 and the connection listeners to RemoteServiceClient,
 * supplies the interface descriptor and start action, and turns the bound IBinder into a
 * GassService. getService casts the base class's connected service to that type.
 */
package unnamed;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Client for the remote GASS service.
 */
public final class GassServiceClient extends RemoteServiceClient {
    public GassServiceClient(Context context, Looper looper, ConnectionListeners.Callbacks connectionCallbacks, ConnectionListeners.FailureListener connectionFailedListener) {
        super(context, looper, 116, connectionCallbacks, connectionFailedListener, null);
    }

    /**
     * Returns an interface that represents the remote GassService.
     */
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        GassService service;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns a local object only when the service lives in this process;
        // otherwise a GassServiceProxy wraps the binder for cross-process calls.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
        if (queryLocalInterface instanceof GassService) {
            service = (GassService) queryLocalInterface;
        } else {
            service = new GassServiceProxy(iBinder);

        }
        return service;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.gass.internal.IGassService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.gass.START";
    }

    /**
     * Returns the connected GASS service.
     */
    public final GassService getService() throws DeadObjectException {
        return (GassService) super.getConnectedService();
    }
}
