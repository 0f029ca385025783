// Stand-in for the Facebook SDK's in-app purchase logger (not served): billing is not here, so there is no billing
// service, and the SDK's event server that purchases are logged to is not here either.
package app.billing;

public final class PurchaseLogger {
    public static Object billingService;
    public static void logPurchases(android.content.Context context, java.util.ArrayList purchases, boolean subscriptions) { }
}
