// Stand-in for the Facebook SDK's batch of app events (not served), as EventQueue holds it and StartupTask starts a new
// one. The callers pass a kind number (the shrinker had merged this class and a Crashlytics receiver under one name);
// nothing here reads it.
package com.facebook.appevents;

public final class AppEventCollection {
    public AppEventCollection(int kind) { }
}
