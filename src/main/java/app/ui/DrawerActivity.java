/*
 * Builds the navigation drawer screen: it binds the drawer, the menu action views and the header
 * views, fills the header from the PrefsStore session and a Picasso-loaded profile picture, then
 * wires the slide animation, menu selection, edit-profile button, cash-collection switch and theme
 * switch. The cash-collection switch sends the new setting to the server and passes this activity
 * and a progress dialog to CashCollectionResponseHandler, which reads cashCollectionSwitch,
 * cashCollectionStatus and userSession back from these public fields. Views must be bound before
 * the session values are written into them and before listeners are attached.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.R;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import app.prefs.PrefsStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import network.ApiRequest;

@SuppressLint("StaticFieldLeak")
public class DrawerActivity extends AppCompatActivity {
    public TextView userNameText;
    public TextView userTypeText;
    public LinearLayout editButton;
    /**
     * Static, so these hold the views of the most recently created DrawerActivity and can be
     * reached without an instance.
     */
    public static CircleImageView profileImage;
    public static NavigationView navigationView;
    public static DrawerLayout drawerLayout;
    public PrefsStore userSession;
    public DrawerActivity self;
    public SwitchCompat themeSwitch;
    public FrameLayout contentFrame;
    public String appVersionName;
    public TextView versionText;
    /**
     * Holds "1" or "0", set by each cash-collection click just before the request is sent; null
     * until the first click.
     */
    public String cashCollectionStatus;
    public Menu navigationMenu;
    public SwitchCompat cashCollectionSwitch;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        contentFrame = findViewById(R.id.content_frame);
        navigationView =  findViewById(R.id.nav_view);
        drawerLayout =  findViewById(R.id.drawer_layout);
        navigationMenu = navigationView.getMenu();
        // The switch lives in the action view of the cashCollection menu item, so it is looked up
        // through findItem and getActionView rather than findViewById on the activity.
        cashCollectionSwitch = navigationView.getMenu().findItem(R.id.cashCollection).getActionView().findViewById(R.id.cashCollectionSwitch);

        themeSwitch = navigationView.getMenu().findItem(R.id.theme).getActionView().findViewById(R.id.themeSwitch);
        // Exceptions here are swallowed, so any view assigned after a failing lookup stays null
        // for the code below.
        try{
            View headerLayout =
                    navigationView.getHeaderView(0);
            profileImage = headerLayout.findViewById(R.id.profilePicture);
            userNameText = headerLayout.findViewById(R.id.userName);
            userTypeText = headerLayout.findViewById(R.id.userType);
            editButton = headerLayout.findViewById(R.id.editBtn);
             versionText = navigationMenu.findItem(R.id.appVersion).getActionView().findViewById(R.id.appVersionTv);

        }catch (Exception ignored){

        }

        self = DrawerActivity.this;
        userSession = new PrefsStore(this);
        userNameText.setText(userSession.getUserName());
        userTypeText.setText(userSession.getUserCategory());
        // The session's image name is appended to the profile image base path; centerCrop with fit
        // resizes the image to the view's measured size, and no callback is passed.
        RequestCreator imageRequest = Picasso
                .get()
                .load(String.format(Locale.US, "https://www.cargohub.example/public/assets/user_profile_image/%s", userSession.getUserImage()));
        imageRequest.centerCrop();
        imageRequest.fit();
        imageRequest.into(profileImage, null);

        drawerLayout.addDrawerListener(new DrawerScaleListener(this));
         navigationView.getMenu();
        navigationView.setNavigationItemSelectedListener(new GoodsSpinnerListener(this, 0));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null"; if the package lookup
            // throws, appVersionName stays null.
            appVersionName = String.valueOf(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionText.setText(appVersionName);

        // click listener for edit button
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                Intent intent = new Intent(DrawerActivity.this,EditProfile.class);
                startActivity(intent);
                DrawerActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // Only a stored status of exactly "1" starts the switch checked.
        if(userSession.getCashCollectionStatus().equals("1")){
            cashCollectionSwitch.setChecked(true);
        }else{
            cashCollectionSwitch.setChecked(false);
        }
        cashCollectionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The switch has already toggled when onClick runs, so isChecked is the state the
                // user is asking for.
                if(cashCollectionSwitch.isChecked()){
                    cashCollectionStatus = "1";
                }else {
                    cashCollectionStatus = "0";
                }
                String cashCollectionPermission = cashCollectionStatus.equals("1") ? "on":"off";
                // Not cancelable, so the dialog blocks further taps until the response handler
                // dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(DrawerActivity.this,R.style.MyAlertDialogStyle);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Submitting...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The request carries user_id and cash_collection_permission as "on" or "off"; the
                // reply goes to CashCollectionResponseHandler together with this activity and the
                // dialog.
                ApiRequest.ApiRequestBuilder requestBuilder = new ApiRequest.ApiRequestBuilder<>("https://www.cargohub.example/api/userCashCollectionSettingUpdate");
                String userID = userSession.getUserId();
                requestBuilder.bodyParameters.put("user_id",userID);
                requestBuilder.bodyParameters.put("cash_collection_permission",cashCollectionPermission);
                 requestBuilder.priority = 3;
                new ApiRequest<>(requestBuilder)
                        .execute(new CashCollectionResponseHandler(DrawerActivity.this, progressDialog));
            }
        });

            // darkMode is captured once per onCreate; the listener branches on this captured
            // value, not on the switch's live state, so every click within the same instance
            // applies the same change.
            boolean darkMode = userSession.isDarkModeOn();

            if(darkMode)
                themeSwitch.setChecked(true);
            else
                themeSwitch.setChecked(false);

            themeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if(darkMode) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        userSession.setDarkModeOn(false,DrawerActivity.this);
                        themeSwitch.setChecked(false);
                    }
                    else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        userSession.setDarkModeOn(true,DrawerActivity.this);
                        themeSwitch.setChecked(true);
                    }
                    // Writes through PostJob's static toolbarTitle, which must already be assigned
                    // when the switch is clicked.
                    PostJob.toolbarTitle.setText("Book Transporter");
                }
            });
    }
}
