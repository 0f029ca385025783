/*
 * Lists the user's notifications. onCreate covers the list with the loader and asks the server for
 * the notifications of the session's user id, starting at offset 0; NotificationsListCallback
 * handles the reply. When PrefsStore says the app was opened from a push message, that flag is
 * cleared at once and postJobPending is set. The first back press, from the system or from the
 * toolbar arrow, then opens PostJob before this screen closes.
 */
package com.app.loadxuser.Pakistan.Activities;

import app.prefs.PrefsStore;
import app.recycler.NotificationAdapter;
import app.ui.NotificationsListCallback;
import loader.LoaderHelper;
import models.NotificationItem;
import network.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.loadxuser.R;

import java.util.ArrayList;

// notifications screen shows the user's notifications, each row can be deleted
public class NotificationsList extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RelativeLayout mainView;
    public RelativeLayout emptyLayout;
    public ArrayList<NotificationItem> notificationList;
    public NotificationAdapter adapter;
    public LoaderHelper loader;
    public PrefsStore session;

    // set when the screen was opened from a push message, leaving it then opens PostJob
    public boolean postJobPending = false;

    /**
     * The flag is cleared before PostJob starts, so PostJob is started at most once.
     * super.onBackPressed still runs, so this screen closes in both cases and PostJob ends up on
     * top.
     */
    @Override
    public final void onBackPressed() {
        if (postJobPending) {
            postJobPending = false;
            startActivity(new Intent(NotificationsList.this, PostJob.class));
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_list);

        // binding all the views
        recyclerView = findViewById(R.id.recycler_view);
        mainView = findViewById(R.id.main_view);
        emptyLayout = findViewById(R.id.no_lyt);

        TextView titleText = findViewById(R.id.toolbarTitle);
        titleText.setText("Notifications");
        // this is the notifications screen, so its own bell is hidden
        findViewById(R.id.notifications).setVisibility(View.GONE);
        ImageView menuImage = findViewById(R.id.imageMenu);
        menuImage.setBackground(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24, getTheme()));
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through onBackPressed rather than finish, so the toolbar arrow also
                // honours postJobPending.
                onBackPressed();
            }
        });

        session = new PrefsStore(this);
        // opened from a push message
        if (session.isNotificationLauncher()) {
            // The flag is reset in prefs right away, so a later ordinary opening of this screen is
            // not treated as a push launch.
            session.setNotificationLauncher(false, NotificationsList.this);
            postJobPending = true;
        }

        notificationList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // the loader covers the list until the reply comes, NotificationsListCallback hides it
        loader = new LoaderHelper(this);
        loader.attach(mainView, recyclerView);
        loader.show();

        ApiRequest.ApiRequestBuilder request = new ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/userNotificationsList");
        request.bodyParameters.put("user_id", session.getUserId());
        // Offset "0" asks for the notifications from the start of the list.
        request.bodyParameters.put("offset", "0");
        request.priority = 3;
        // The callback gets this activity, and through it the public list, adapter, loader and
        // empty-layout fields.
        new ApiRequest<>(request).execute(new NotificationsListCallback(this));
    }
}
