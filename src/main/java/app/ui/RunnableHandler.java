/*
 * A single Runnable type whose kind code chooses a delayed action and casts target to the type
 * that action expects. A mismatched pair throws ClassCastException when it runs. Kind 0 clears
 * PostJob's back-press flag. Kinds 1 and 6 load the next transporter page or search page at the
 * activity's offset and hide the progress view. Kinds 2 and 3 run analytics tracking or a sync
 * under CrashGuard. Kind 4 runs a task, and any other kind unchecks a settings toggle.
 */
package app.ui;

import android.view.View;

import com.app.loadxuser.Pakistan.Activities.PostJob;

import app.dispatch.TaskRunner;
import appevents.Analytics;
import appevents.AnalyticsEvent;
import guard.CrashGuard;
import settings.SettingsToggle;
import sync.SyncManager;

/** Runnable dispatching to one of several delayed actions. */
public final class RunnableHandler implements Runnable {
    public final Object target; public final int kind;
    public RunnableHandler(Object t, int k) { this.target = t; this.kind = k; }

    @Override public void run() {
        switch (kind) {
            case 0: { PostJob postJob = (PostJob) target;
                // Clearing the flag when the delay runs out limits how long the back-press state
                // lasts.
                postJob.backPressedOnce = false;
            } break;
            case 1: { TransporterScrollListener listener = (TransporterScrollListener) target;
                listener.activity.loadTransporters(listener.activity.offset);
                listener.activity.loadMoreProgress.setVisibility(View.GONE);
            } break;
            case 6: { TransporterSearchScrollListener listener = (TransporterSearchScrollListener) target;
                listener.activity.loadSearchResults(listener.activity.offset);
                listener.activity.loadMoreProgress.setVisibility(View.GONE);
            } break;
            case 2: { AnalyticsEvent a = (AnalyticsEvent) target;
                final AnalyticsEvent reason = a;
                // If CrashGuard has disabled Analytics, tracking is skipped. Any Throwable from
                // track is logged against that class instead of reaching the thread.
                if (!CrashGuard.isDisabled(Analytics.class)) {
                    try {
                        Analytics.track(reason);
                    } catch (Throwable th) {
                        CrashGuard.log(th, Analytics.class);
                    }
                }
            } break;
            case 3: { SyncManager a = (SyncManager) target;
                final SyncManager manager = a;
                // The same guard pattern as kind 2, keyed on SyncManager.
                if (!CrashGuard.isDisabled(SyncManager.class)) {
                    try {
                        manager.sync();
                    } catch (Throwable th) {
                        CrashGuard.log(th, SyncManager.class);
                    }
                }
            } break;
            case 4: { TaskRunner.Task a = (TaskRunner.Task) target;
                final TaskRunner.Task task = a;
                TaskRunner taskRunner = TaskRunner.instance;
                // The task runs on whichever thread runs this Runnable.
                task.run();
            } break;

            // Covers kind 5 and any other unlisted value.
            default: { SettingsToggle a = (SettingsToggle) target;
                final SettingsToggle toggle = a;
                Object tag = SettingsToggle.tag;
                toggle.setChecked(false);
            } break;
        }
    }
}
