// Stand-in for a Firebase Crashlytics internal (not served): the receiver of analytics events that CallbackDispatcher
// makes once analytics is there, and registers breadcrumb handlers with. The callers pass a kind number (the shrinker
// had merged this class and the Facebook SDK's AppEventCollection under one name); nothing here reads it.
package com.google.firebase.crashlytics.internal.analytics;

public final class BreadcrumbAnalyticsEventReceiver {
    public BreadcrumbAnalyticsEventReceiver(int kind) { }
    /**
     * Drops the handler here, where Crashlytics keeps it for later events.
     */
    public void registerBreadcrumbHandler(Object handler) { }
}
