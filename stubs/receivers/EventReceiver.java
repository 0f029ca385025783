// Stand-in for a Firebase Crashlytics internal (not served): a receiver of analytics events.
package receivers;

public interface EventReceiver { }
