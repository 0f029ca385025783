/*
 * Forwards fragment lifecycle and map calls to a remote fragment delegate over a binder. Each call
 * takes a Parcel from obtainData, writes its arguments in a fixed order and sends it under its own
 * transaction code. Only onSaveInstanceState and onCreateView wait for a reply and read from it.
 */
package map.delegate;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import internal.BaseProxy;
import internal.ParcelHelper;
import wrapper.ObjectWrapper;

public final class MapFragmentDelegateProxy extends BaseProxy implements MapFragmentDelegate {

    public MapFragmentDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapFragmentDelegate", 0);
    }

    @Override
    public final void onSaveInstanceState(Bundle paramBundle)
            throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, paramBundle);
        Parcel reply = transactWithReply(10, data);
        // A nonzero int in the reply means saved state follows. That state is read into the
        // caller's own bundle, so it comes back through the argument; on zero the bundle is left
        // as it was.
        if (reply.readInt() != 0) {
            paramBundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void onCreate(final Bundle paramBundle) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, paramBundle);
        transactNoReply(3, data);
    }

    @Override
    public final ObjectWrapper onCreateView(ObjectWrapper paramLayoutInflater,
                                ObjectWrapper paramViewGroup,
                                Bundle paramBundle)
            throws RemoteException {
        Parcel data = obtainData();
        // Arguments go in the order the remote side reads them: inflater, parent, then saved
        // state.
        ParcelHelper.writeStrongInterface(data, paramLayoutInflater);
        ParcelHelper.writeStrongInterface(data, paramViewGroup);
        ParcelHelper.writeParcelable(data, paramBundle);
        Parcel reply = transactWithReply(4, data);
        ObjectWrapper view = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return view;
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback callback) {
        Parcel data = obtainData();
        // The callback is sent as a binder so the remote side can call it later; this call returns
        // without waiting for a reply.
        ParcelHelper.writeStrongInterface(data, callback);
        transactNoReply(12, data);
    }

    @Override
    public final void onInflate(ObjectWrapper paramActivity,
                                GoogleMapOptions paramGoogleMapOptions,
                                Bundle paramBundle) {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, paramActivity);
        ParcelHelper.writeParcelable(data, paramGoogleMapOptions);
        ParcelHelper.writeParcelable(data, paramBundle);
        transactNoReply(2, data);
    }

    @Override
    public final void onResume()
    {
        // Lifecycle calls send an otherwise empty parcel, so the code alone picks the callback:
        // for example 5 for resume, 6 start, 7 pause and 8 stop.
        transactNoReply(5, obtainData());
    }

    @Override
    public final void onDestroy()
    {
        transactNoReply(16, obtainData());
    }

    @Override
    public final void onDestroyView()
    {
        transactNoReply(15, obtainData());
    }

    @Override
    public final void onPause()
    {
        transactNoReply(7, obtainData());
    }
    @Override
    public final void onStart()
    {
        transactNoReply(6, obtainData());
    }

    @Override
    public final void onStop()
    {
        transactNoReply(8, obtainData());
    }
    @Override
    public final void onLowMemory()
    {
        transactNoReply(9, obtainData());
    }

}
