// Stand-in for the Facebook SDK's feature switches (not served): they come from the SDK's server, which is not here, so
// every feature is off.
package app.dispatch;

public final class FeatureGate {
    public enum Feature { ModelRequest }
    public static boolean isEnabled(Feature feature) { return false; }
}
