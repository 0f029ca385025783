package internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' binder stub base, under the name map/delegate/OnMapReadyCallbackStub
 * extends (play-services-basement has it only under an obfuscated name): a local object that is
 * its own binder.
 */
public abstract class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
