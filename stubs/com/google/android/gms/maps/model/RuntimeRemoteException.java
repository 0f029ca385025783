package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the maps SDK's RuntimeRemoteException (not served): a failed call to the map,
 * rethrown unchecked.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
