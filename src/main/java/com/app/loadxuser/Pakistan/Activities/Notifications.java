package com.app.loadxuser.Pakistan.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen NotificationsCallback reports to. The callback only needs it as the Context of its
 * toasts; nothing in the app opens this screen or sends the request that callback answers.
 */
public class Notifications extends AppCompatActivity {
}
