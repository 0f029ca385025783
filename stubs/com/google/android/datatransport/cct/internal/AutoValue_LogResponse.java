// Stand-in for a DataTransport internal (not served): an upload reply as DispatchingCallback reads it (the wait asked for).
package com.google.android.datatransport.cct.internal;

public final class AutoValue_LogResponse {
    public final long nextRequestWaitMillis;
    public AutoValue_LogResponse(long nextRequestWaitMillis) { this.nextRequestWaitMillis = nextRequestWaitMillis; }
}
