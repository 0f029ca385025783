package wrapper;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Play services' IObjectWrapper (served in play-services-basement) under the name the map
 * delegates (map/delegate) import: an object handed to or from the map. The maps stand-in's camera
 * updates are such objects.
 */
public interface ObjectWrapper extends IObjectWrapper {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class Stub {
        /** The object behind a binder: the local one when it lives in this process. */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Plain local IObjectWrappers get rewrapped; Play services returns them unwrapped.
            return local instanceof ObjectWrapper ? (ObjectWrapper) local : () -> binder;
        }
    }
}
