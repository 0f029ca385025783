/*
 * A Runnable that runs one of five jobs chosen by its mode. Mode 0 scrolls the advanced search
 * scroll view to the bottom. Mode 1 persists pending app events and starts a fresh batch. Mode 2
 * gathers purchases and passes them to PurchaseLogger. Mode 3 loads models from a cached store or
 * a fresh fetch. Any other mode reads a static field. Modes 1 to 3 first ask CrashGuard.isBlocked
 * and send thrown errors to CrashGuard.handle, so a failure there is not rethrown from run.
 */
package app.booking;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.widget.NestedScrollView;

import app.billing.PurchaseHistoryReader;
import app.billing.PurchaseLogger;
import app.core.AppContextHolder;
import app.dispatch.FeatureGate;
import app.events.EventQueue;
import app.events.EventStore;
import app.guard.CrashGuard;
import app.model.ModelManager;

import com.facebook.appevents.AppEventCollection;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import java.util.ArrayList;

import org.json.JSONObject;

public final class StartupTask implements Runnable {
    /**
     * Shared instances let callers post a ready-made Runnable for each mode; the public
     * constructor can still make others.
     */
    public static final StartupTask MODE_ZERO = new StartupTask(0);
    public static final StartupTask MODE_ONE = new StartupTask(1);
    public static final StartupTask MODE_TWO = new StartupTask(2);
    public static final StartupTask MODE_THREE = new StartupTask(3);
    public static final StartupTask MODE_FOUR = new StartupTask(4);

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            case 0:
                AdvanceSearchFragment.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;

            case 1: {
                // Persist the pending events and start a new batch
                if (!CrashGuard.isBlocked(EventQueue.class)) {
                    try {
                        EventStore.persist(EventQueue.pendingEvents);
                        // The new batch is created only after persist returns. If persist throws,
                        // the old pending events are kept for a later run.
                        EventQueue.pendingEvents = new AppEventCollection(2);
                    } catch (Throwable e) {
                        CrashGuard.handle(e, EventQueue.class);
                    }
                }
                break;
            }

            case 2: {
                Context context = AppContextHolder.getApplicationContext();
                PurchaseHistoryReader reader = PurchaseHistoryReader.INSTANCE;
                // A non-empty result is logged directly; the history fallback runs only when it is
                // empty.
                ArrayList<String> purchases = PurchaseHistoryReader.readPurchases(context, PurchaseLogger.billingService);
                // This stays null when PurchaseHistoryReader is blocked or the fallback throws,
                // and logPurchases then receives null.
                ArrayList purchaseList = null;
                if (purchases.isEmpty()) {
                    // Fall back to the purchase history when the service offers it
                    Object service = PurchaseLogger.billingService;
                    if (!CrashGuard.isBlocked(PurchaseHistoryReader.class)) {
                        try {
                            ArrayList emptyList = new ArrayList<>();
                            if (service != null) {
                                // The billing interface is looked up by name. If it or its
                                // getPurchaseHistory method is missing, an empty list is logged
                                // instead.
                                Class serviceClass = reader.findClass(context, "com.android.vending.billing.IInAppBillingService");
                                if (serviceClass != null && reader.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    purchaseList = reader.toPurchaseList(reader.queryPurchaseHistory(context, service));
                                } else {
                                    purchaseList = emptyList;
                                }
                            } else {
                                purchaseList = emptyList;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(e, PurchaseHistoryReader.class);
                        }
                    }
                } else {
                    purchaseList = purchases;
                }
                PurchaseLogger.logPurchases(context, purchaseList, false);
                break;
            }

            case 3: {
                if (!CrashGuard.isBlocked(ModelManager.class)) {
                    try {
                        SharedPreferences sharedPreferences = AppContextHolder.getApplicationContext().getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
                        String string = sharedPreferences.getString("models", null);
                        // A missing or empty stored string gives an empty object. Malformed JSON
                        // throws and is caught by the Exception handler below, so no models are
                        // added.
                        JSONObject models = (string == null || string.length() == 0) ? new JSONObject() : new JSONObject(string);
                        long requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L);
                        boolean cacheFresh = false;
                        // The cache is considered only when the feature is enabled and stored
                        // models exist. A timestamp of 0 means no request was ever recorded, so a
                        // fetch follows.
                        if (FeatureGate.isEnabled(FeatureGate.Feature.ModelRequest) && models.length() != 0) {
                            ModelManager modelManager = ModelManager.INSTANCE;
                            if (!CrashGuard.isBlocked(modelManager) && requestTimestamp != 0L) {
                                try {
                                    // Stored models are reused for three days
                                    if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                        cacheFresh = true;
                                    }
                                } catch (Throwable e) {
                                    CrashGuard.handle(e, modelManager);
                                }
                            }
                        }
                        if (!cacheFresh) {
                            JSONObject fetchedModels = ModelManager.INSTANCE.fetchModels();
                            if (fetchedModels == null) {
                                // A failed fetch leaves the switch without adding or enabling
                                // models, and the old store is not overwritten.
                                break;
                            } else {
                                // Saving the current time with the models starts a new reuse
                                // window for later runs.
                                sharedPreferences.edit().putString("models", fetchedModels.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                                models = fetchedModels;
                            }
                        }
                        ModelManager modelManager = ModelManager.INSTANCE;
                        modelManager.addModels(models);
                        // Models are added before they are enabled, so enabling sees the loaded
                        // set.
                        modelManager.enableModels();
                    } catch (Exception e) {
                        // A broken model store is ignored
                    } catch (Throwable e) {
                        // Only Errors and other non-Exception throwables reach this handler,
                        // because Exception subclasses are caught just above.
                        CrashGuard.handle(e, ModelManager.class);
                    }
                }
                break;
            }

            default: {
                // Reading the field loads the receiver class
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }

        }
    }
}
