/*
 * Mutable record for one scheduled request: a creation timestamp, a retry flag, three status flags
 * that start false, a listener list, an optional timeout task and a label and value.
 */
package app.auth;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledRequest {
    public final boolean autoRetry;
    public boolean cancelled = false;
    public boolean completed = false;
    public boolean failed = false;
    public final ArrayList listeners;
    public String label;
    public final long timestamp;
    public ScheduledFuture<?> timeoutTask;
    public String value;

    public ScheduledRequest(long timestamp, boolean autoRetry) {
        this.timestamp = timestamp;
        this.autoRetry = autoRetry;
        this.listeners = new ArrayList();
    }
}
