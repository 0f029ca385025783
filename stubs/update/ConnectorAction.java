// Stand-in for a Firebase Crashlytics internal (not served): an action on the analytics connector, of a kind; nothing here
// runs it.
package update;

public final class ConnectorAction {
    public ConnectorAction(analytics.Connector connector, int kind) { }
}
