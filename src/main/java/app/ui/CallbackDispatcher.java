/*
 * Routes many unrelated library callbacks through one class: a target object plus an int kind are
 * fixed at construction. Each callback method casts target to the single type it expects. The kind
 * only matters in run and onItemSelected, where it picks the branch. A target whose type does not
 * match the callback or kind it is used with fails with ClassCastException when the callback
 * fires.
 */
package app.ui;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import com.app.loadxuser.Pakistan.Activities.JobDetailsResponseHandler;
import com.app.loadxuser.Pakistan.Activities.SignUp;
import com.app.loadxuser.Pakistan.Activities.SplashActivity;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

import analytics.Connector;
import app.booking.AdvanceSearchFragment;
import compat.ContextColorHelper;
import crashreport.AnalyticsListener;
import crashreport.AnalyticsProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import events.EventLogger;
import functions.UnaryCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import logging.Logger;
import receivers.EventReceiver;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Continuation;
import update.ConnectorAction;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.sentry.Hub;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryTracer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackDispatcher implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, MaterialSpinner.OnItemSelectedListener, OnSuccessListener, androidx.activity.result.ActivityResultCallback, Deferred.DeferredHandler, Continuation, ScopeCallback {
	public final Object target;
	/**
	 * Read only by run and onItemSelected. Every other callback ignores it.
	 */
	public final int kind;

	public CallbackDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

    @Override
    public final void run(Scope scope) {
		switch(kind) {
			// Kind 0 installs the target as the scope's transaction. Every other kind stores the
			// scope's current user into the target AtomicReference for the caller to read
			// afterwards.
			case 0: scope.setTransaction((ITransaction) this.target); return;
			default: ((AtomicReference) this.target).set(scope.getUser());
		}
    }

	@Override
	public final void onConfigureTab(TabLayout.Tab tab, int i) {
		// The tab position indexes straight into tabTitles, so that array needs at least as many
		// entries as there are tabs.
		tab.setText(((JobDetailsResponseHandler) target).jobDetails.tabTitles[i]);
	}

	@Override
	public final void onItemSelected(MaterialSpinner view, int position, long id, Object selectedObject) {

		// The spinner items must be Strings; the switches below match on their text.
		String selectedItem = (String) selectedObject;
		// Kinds 1, 3, 4 and 5 have their own branches. Kind 2 and any other value fall to the
		// default and treat the target as GoodsAndTimeSelection.
		switch (kind) {
			case 1:
				SignUp signUp = (SignUp) target;
					// Switching on a null String throws NullPointerException. Text matching none
					// of the three labels leaves userType and the business fields as they were.
					switch (selectedItem) {
					case "Truck Adda":
						signUp.userType = "truck_adda";
						signUp.businessNameInput.setVisibility(View.VISIBLE);
						signUp.businessText.setVisibility(View.VISIBLE);
						break;
					case "Personal User":
						signUp.userType = "user";
						signUp.businessNameInput.setVisibility(View.GONE);
						signUp.businessText.setVisibility(View.GONE);
						// Clearing the hidden business name keeps text typed under an earlier
						// choice from staying in the field.
						signUp.businessNameInput.setText("");
						break;
					case "Business User":
						signUp.userType = "business";
						signUp.businessNameInput.setVisibility(View.VISIBLE);
						signUp.businessText.setVisibility(View.VISIBLE);
						break;
					}
							break;

			case 3:
				AdvanceSearchFragment AdvanceSearchFragment = (AdvanceSearchFragment) this.target;
				AdvanceSearchFragment.vehicleSpinner.setTextColor(ContextColorHelper.getColor(AdvanceSearchFragment.getContext(), R.color.textColorPrimary));
				// The spinner position indexes vehicleRawNames, so that list has to be in the same
				// order as the spinner's items.
				AdvanceSearchFragment.selectedVehicle = (String) AdvanceSearchFragment.vehicleRawNames.get(position);
				break;
			case 4:
				Pricing Pricing = (Pricing) this.target;
				Pricing.timeSpinner.setTextColor(ContextColorHelper.getColor(Pricing, R.color.textColorPrimary));
				Pricing.timeSelected = true;
				break;
			case 5:
				VehicleAndGoodsInfo VehicleAndGoodsInfo = (VehicleAndGoodsInfo) this.target;
				VehicleAndGoodsInfo.helpersSpinner.setTextColor(ContextColorHelper.getColor(VehicleAndGoodsInfo,R.color.textColorPrimary));

				// Each label maps to its digit, so "2 Helpers" stores "2". Text matching none of
				// the five labels leaves the earlier selectedHelpers in place.
				if (selectedItem.equals("None")) {
					VehicleAndGoodsInfo.selectedHelpers = "0";
				}
				if (selectedItem.equals("1 Helper")) {
					VehicleAndGoodsInfo.selectedHelpers = "1";
				}
				if (selectedItem.equals("2 Helpers")) {
					VehicleAndGoodsInfo.selectedHelpers = "2";
				}
				if (selectedItem.equals("3 Helpers")) {
					VehicleAndGoodsInfo.selectedHelpers = "3";
				}
				if (selectedItem.equals("4 Helpers")) {
					VehicleAndGoodsInfo.selectedHelpers = "4";
				}
				break;
			default:
						GoodsAndTimeSelection GoodsAndTimeSelection = (GoodsAndTimeSelection) target;
						GoodsAndTimeSelection.timeSpinner.setTextColor(ContextColorHelper.getColor(GoodsAndTimeSelection, R.color.textColorPrimary));
						GoodsAndTimeSelection.timeSelected = true;
					}
	}

	@Override
	public final Object then(Task task) {
		// Copies the task's outcome into the target TaskCompletionSource. Returning null makes the
		// continuation's own task succeed with a null result.
		TaskCompletionSource completion = (TaskCompletionSource) target;
		if (task.isSuccessful()) {
			completion.setResult(task.getResult());
		} else {
			Exception exception = task.getException();
			// A failed task carries its exception, so this check only guards setException against
			// null.
			Objects.requireNonNull(exception);
			completion.setException(exception);
		}
		return null;
	}

	@Override
	public void onSuccess(Object obj) {
		SplashActivity splash = (SplashActivity) target;
		AppUpdateInfo info = (AppUpdateInfo) obj;
		// An immediate update starts only when one is available and immediate updates are allowed
		// for it. A developer-triggered update already in progress is resumed the same way. The
		// result returns to splash under request code 124.
		if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
			try {
				splash.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, splash, 124);
			} catch (IntentSender.SendIntentException e) {
				// In this case no SplashRouter is posted, so the splash screen does not route on
				// its own.
				e.printStackTrace();
			}
		} else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
			try {
				splash.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, splash, 124);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			// With no update to run, SplashRouter is posted on the splash handler to run after
			// 2000 ms.
			splash.handler.postDelayed(new SplashRouter(splash), 2000L);
		}
	}

	@Override
    public final void handle(Provider provider) {
		// Runs once the deferred analytics Connector exists. It tries to register the listener
		// under origin "clx" and falls back to "crash". Only when one of these succeeds is an
		// event pipeline built.
		AnalyticsProxy proxy = (AnalyticsProxy) target;
		Logger logger = Logger.DEFAULT;
		logger.debug("AnalyticsConnector now available.");
		Connector connector = (Connector) provider.get();
		ConnectorAction action = new ConnectorAction(connector, 23);
		AnalyticsListener listener = new AnalyticsListener();
		Connector.Handle handle = connector.register("clx", listener);
		if (handle == null) {
			if (Log.isLoggable("FirebaseCrashlytics", 3)) {
				Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.",
						null);
			}
			// fall back to the older origin
			handle = connector.register("crash", listener);
			if (handle != null) {
				Log.w("FirebaseCrashlytics",
						"A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
						null);
			}
		}
		if (handle != null) {
			logger.debug("Registered Firebase Analytics listener.");
			BreadcrumbAnalyticsEventReceiver registry = new BreadcrumbAnalyticsEventReceiver(12);
			TimeUnit unit = TimeUnit.MILLISECONDS;
			EventLogger eventLogger = new EventLogger(action);
			// Under the proxy's lock, moves every receiver queued in pendingReceivers onto the new
			// registry, then gives the same registry and event logger to both the listener and the
			// proxy.
			synchronized (proxy) {
				for (EventReceiver receiver : (ArrayList<EventReceiver>) proxy.pendingReceivers) {
					registry.registerBreadcrumbHandler(receiver);
				}
				listener.registry = registry;
				listener.eventLogger = eventLogger;
				proxy.registry = registry;
				proxy.eventLogger = eventLogger;
			}
		} else {
			// Both registrations returned null, so the listener has no registry and the proxy
			// keeps its pending receivers.
			logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
		}
    }

	@Override
	public final void onActivityResult(Object obj) {
		// Forwards the activity result unchanged to the stored callback.
		UnaryCallback callback = (UnaryCallback) target;
		androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
		callback.invoke(result);
	}
}
