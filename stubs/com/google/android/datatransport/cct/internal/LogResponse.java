// Stand-in for a DataTransport internal (not served): reads an upload reply, a number (the wait asked for), into an
// AutoValue_LogResponse.
package com.google.android.datatransport.cct.internal;

public abstract class LogResponse {
    public static Object fromJson(java.io.BufferedReader reader) throws java.io.IOException {
        String line = reader.readLine();
        return new AutoValue_LogResponse(line == null ? 0L : Long.parseLong(line.trim()));
    }
}
