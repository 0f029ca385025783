/*
 * Abstract manager whose create factory builds an OwnerLoaderManagerImpl from one owner that
 * supplies both a lifecycle and a ViewModelStore.
 */
package app.state;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import java.io.PrintWriter;

public abstract class OwnerLoaderManager {
    /**
     * The intersection bound lets a single argument serve as the lifecycle owner and as the source
     * of its ViewModelStore.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> OwnerLoaderManager create(T owner) {
        return new OwnerLoaderManagerImpl(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, PrintWriter writer);
}
