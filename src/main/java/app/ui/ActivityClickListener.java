/*
 * Routes a click to one of nine screen actions, chosen by the integer type fixed at construction,
 * with the activity cast to the class that branch expects. Simple branches open another screen or
 * call a method on the activity. The password-change and login branches check their fields in
 * order and stop at the first failure, which gets a field error and focus. If all checks pass,
 * they show a spinner dialog the user cannot cancel and send a priority-3 request whose callback
 * is handed that dialog. A type paired with an activity of another class fails at the cast with
 * ClassCastException.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.loadxuser.Pakistan.Activities.AppInfo;
import com.app.loadxuser.Pakistan.Activities.ChangePassword;
import com.app.loadxuser.Pakistan.Activities.ContactUsNew;
import com.app.loadxuser.Pakistan.Activities.FaqsWebView;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.PrivacyPolicyWebView;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

import loader.LoaderHelper;

/** Shared click listener for activities; {@code type} selects which button is handled. */
public final class ActivityClickListener implements View.OnClickListener {
   /**
    * Picks the branch in onClick: values 0 to 7 each belong to one activity class, and every other
    * value falls to the CheckoutTa branch.
    */
   public final int type;
   /**
    * Stored as the base type and cast inside each branch, so it must be the concrete class that
    * the type's branch expects.
    */
   public final AppCompatActivity activity;

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         AppInfo appInfo = (AppInfo)this.activity;
         // Opens the notifications list over AppInfo with the enter/exit animation pair; AppInfo
         // itself stays open.
         appInfo.startActivity(new Intent(appInfo, NotificationsList.class));
         appInfo.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 1: {
         ChangePassword changePassword = (ChangePassword)this.activity;
         // The checks run top to bottom, and only the first failing field gets an error and focus,
         // so each tap reports one problem.
         if (Util.isEmpty(changePassword.oldPasswordInput)) {
            changePassword.oldPasswordInput.setError("Enter old password");
            changePassword.oldPasswordInput.requestFocus();
         } else if (!changePassword.oldPasswordInput.getText().toString().equals(changePassword.session.prefs.getString("userPassword", ""))) {
            changePassword.oldPasswordInput.setError("Wrong old password");
            changePassword.oldPasswordInput.requestFocus();
         } else if (Util.isEmpty(changePassword.newPasswordInput)) {
            changePassword.newPasswordInput.setError("Enter new password");
            changePassword.newPasswordInput.requestFocus();
         } else if (changePassword.newPasswordInput.getText().toString().length() < 5) {
            changePassword.newPasswordInput.setError("Password should be at least 5 characters");
            changePassword.newPasswordInput.requestFocus();
         } else if (Util.isEmpty(changePassword.confirmPasswordInput)) {
            changePassword.confirmPasswordInput.setError("Re enter new password");
            changePassword.confirmPasswordInput.requestFocus();
         } else if (changePassword.confirmPasswordInput.getText().toString().length() < 5) {
            changePassword.confirmPasswordInput.setError("Password should be at least 5 characters");
            changePassword.confirmPasswordInput.requestFocus();
         } else if (!changePassword.newPasswordInput.getText().toString().equals(changePassword.confirmPasswordInput.getText().toString())) {
            // Reached only when both new-password fields pass the length check; a mismatch is
            // reported with a toast rather than a field error.
            Toast.makeText(changePassword, "New passwords are not same", 0).show();
         } else {
            // Because the dialog cannot be cancelled, it stays up until ChangePasswordCallback,
            // which receives it below, dismisses it.
            ProgressDialog dialog = new ProgressDialog(changePassword, R.style.MyAlertDialogStyle);
            dialog.setTitle("Please Wait");
            dialog.setMessage("Updating...");
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/userUpdatePasswordData");
            request.bodyParameters.put("old_password", changePassword.oldPasswordInput.getText().toString());
            request.bodyParameters.put("new_password", changePassword.newPasswordInput.getText().toString());
            request.bodyParameters.put("new_password_confirmed", changePassword.confirmPasswordInput.getText().toString());
            // The user id comes from the session, while the three password values are read from
            // the form as typed.
            request.bodyParameters.put("user_id", changePassword.session.getUserId());
            request.priority = 3;
            new network.ApiRequest<>(request).execute(new ChangePasswordCallback(changePassword, dialog));
         }
         return;
      }
      case 2: {
         ContactUsNew contact = (ContactUsNew)this.activity;
         // The DIAL action opens the dialer with the number filled in rather than placing the
         // call; the URI is tel: followed by the trimmed field text, so " 0300 " becomes tel:0300.
         contact.startActivity(new Intent("android.intent.action.DIAL",
               Uri.parse(Util.startMessage("tel:").append(contact.phoneText.getText().toString().trim()).toString())));
         return;
      }
      case 3: {
         FaqsWebView faqs = (FaqsWebView)this.activity;
         faqs.loadContent();
         return;
      }
      case 4: {
         Login login = (Login)this.activity;
         if (Util.isEmpty(login.phoneInput)) {
            login.phoneInput.setError("Phone Number Required");
            login.phoneInput.requestFocus();
         } else if (login.phoneInput.getText().toString().length() < 11) {
            login.phoneInput.setError("Phone Number not valid");
            login.phoneInput.requestFocus();
         } else if (Util.isEmpty(login.passwordInput)) {
            login.passwordInput.setError("Password Required");
            login.passwordInput.requestFocus();
         } else {
            ProgressDialog dialog = new ProgressDialog(login, R.style.MyAlertDialogStyle);
            dialog.setTitle("Please Wait");
            dialog.setMessage("Submitting...");
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/loginapi");
            request.bodyParameters.put("phone_no", login.phoneInput.getText().toString());
            request.bodyParameters.put("password", login.passwordInput.getText().toString());
            request.priority = 3;
            // LoginResponseHandler gets both the activity and the dialog, so the outcome handling
            // and the dismissal happen there.
            new network.ApiRequest<>(request).execute(new LoginResponseHandler(login, dialog));
         }
         return;
      }
      case 5: {
         PostJob postJob = (PostJob)this.activity;
         postJob.showDashboard();
         return;
      }
      case 6: {
         PrivacyPolicyWebView privacyPolicy = (PrivacyPolicyWebView)this.activity;
         privacyPolicy.loadPolicyPage();
         return;
      }
      case 7: {
         VehicleAndGoodsInfo info = (VehicleAndGoodsInfo)this.activity;
         // Switches from the no-data view back to both content layouts before anything loads.
         info.mainContentLayout.setVisibility(View.VISIBLE);
         info.secondaryContentLayout.setVisibility(View.VISIBLE);
         info.noDataLayout.setVisibility(View.GONE);
         LoaderHelper stepper = info.loader;
         // The loader is attached to the scroll view and given the three spinners before show is
         // called, and it is shown before both loads start.
         stepper.attach(info.mainScrollView);
         stepper.addViews(info.vehicleSpinner, info.goodsSpinner, info.helpersSpinner);
         stepper.show();
         info.loadVehicles();
         info.loadGoodsTypes();
         return;
      }
      default: {
         // Opens GoodsAndTimeSelection and then finishes CheckoutTa, so CheckoutTa is closed after
         // the new screen starts.
         CheckoutTa checkout = (CheckoutTa)this.activity;
         Intent intent = new Intent(checkout, GoodsAndTimeSelection.class);
         intent.addFlags(67108864);
         checkout.startActivity(intent);
         checkout.finish();
      }
      }
   }

   public ActivityClickListener(AppCompatActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }
}
