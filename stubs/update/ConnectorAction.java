// Stand-in for a Firebase Crashlytics internal (not served): an action on the analytics connector, of a kind.
package update;

public final class ConnectorAction {
    public final analytics.Connector connector;
    public final int kind;
    public ConnectorAction(analytics.Connector connector, int kind) { this.connector = connector; this.kind = kind; }
}
