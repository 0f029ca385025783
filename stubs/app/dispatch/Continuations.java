// Stand-in for a play-services messaging internal (not served): the continuation DispatchTask chains on a request sent
// again; it hands on the reply.
package app.dispatch;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public enum Continuations implements Continuation<Bundle, Bundle> {
    INSTANCE;
    @Override public Bundle then(Task<Bundle> task) { return task.getResult(); }
}
