// Stand-in for the Facebook SDK's in-app purchase reader (not served), as StartupTask uses it. Billing is not here: no
// purchase is read, the billing service class is not found and the history is empty.
package app.billing;

import android.content.Context;

import java.util.ArrayList;

public final class PurchaseHistoryReader {
    public static final PurchaseHistoryReader INSTANCE = new PurchaseHistoryReader();
    public static ArrayList<String> readPurchases(Context context, Object billingService) { return new ArrayList<>(); }
    public Class<?> findClass(Context context, String name) { return null; }
    public java.lang.reflect.Method findMethod(Class<?> type, String name) { return null; }
    public Object queryPurchaseHistory(Context context, Object billingService) { return new ArrayList<String>(); }
    public ArrayList<String> toPurchaseList(Object history) { return new ArrayList<>(); }
}
