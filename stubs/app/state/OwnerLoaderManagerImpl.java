// Stand-in for androidx.loader's LoaderManagerImpl, which app/state/OwnerLoaderManager (a copy of
// androidx.loader's LoaderManager) creates; the real class is package-private, so this hands on to the
// served LoaderManager of the same owner, which keeps its loaders in that owner's ViewModelStore.
package app.state;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.PrintWriter;

final class OwnerLoaderManagerImpl extends OwnerLoaderManager {
    final LoaderManager loaderManager;

    <T extends LifecycleOwner & ViewModelStoreOwner> OwnerLoaderManagerImpl(T owner, ViewModelStore store) {
        this.loaderManager = LoaderManager.getInstance(owner);
    }

    @Override
    @Deprecated
    public void dump(String prefix, PrintWriter writer) {
        this.loaderManager.dump(prefix, null, writer, null);
    }
}
