/*
 * Serves as one click listener for many screens: the type set at construction picks a branch, and
 * target is cast to that branch's class, which may be a Dialog, an activity or a sheet. Most
 * branches close the current screen or open another with the enter/exit animation. The OTP branch
 * sends either a profile-update or a sign-up request built from values kept in the user session.
 * The vehicle branch checks the selections and the weight, then saves them to the session and
 * opens Pricing. A target of the wrong class fails at the cast.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.booking.AdvanceSearchFragment;

import com.app.loadxuser.Pakistan.Activities.Account;
import com.app.loadxuser.Pakistan.Activities.ChangePassword;
import com.app.loadxuser.Pakistan.Activities.ChatWebView;
import com.app.loadxuser.Pakistan.Activities.ContactUsNew;
import com.app.loadxuser.Pakistan.Activities.EditProfile;
import com.app.loadxuser.Pakistan.Activities.FaqsWebView;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.NotificationsList;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.Security;
import com.app.loadxuser.Pakistan.Activities.SignUp;
import com.app.loadxuser.Pakistan.PostJob.Activities.Pricing;
import com.app.loadxuser.Pakistan.PostJob.Activities.VehicleAndGoodsInfo;
import com.app.loadxuser.Pakistan.PostJobTA.CheckoutTa;
import com.app.loadxuser.Pakistan.PostJobTA.GoodsAndTimeSelection;
import com.app.loadxuser.R;

/** Shared click listener; {@code type} selects which screen's button is handled. */
public final class ClickHandler implements View.OnClickListener {
   /**
    * Values 0 to 14 each have their own branch; any other value goes to the default branch.
    */
   public final int type;
   /**
    * Typed as Object because one branch needs a plain Dialog and another a sheet, not an activity.
    */
   public final Object target;

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         Account account = (Account)this.target;
         account.startActivity(new Intent(account, EditProfile.class));
         account.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 1: {
         Dialog dialog = (Dialog)this.target;
         dialog.dismiss();
         return;
      }
      case 2: {
         ChangePassword changePassword = (ChangePassword)this.target;
         // Branches 2, 4 and 6 only finish their screen, returning to whatever lies beneath it in
         // the back stack.
         changePassword.finish();
         return;
      }
      case 3: {
         ChatWebView chat = (ChatWebView)this.target;
         chat.startActivity(new Intent(chat, NotificationsList.class));
         chat.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 4: {
         ContactUsNew contact = (ContactUsNew)this.target;
         contact.finish();
         return;
      }
      case 5: {
         EditProfile editProfile = (EditProfile)this.target;
         editProfile.startActivity(new Intent(editProfile, NotificationsList.class));
         editProfile.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 6: {
         FaqsWebView faqs = (FaqsWebView)this.target;
         faqs.finish();
         return;
      }
      case 7: {
         Login login = (Login)this.target;
         login.startActivity(new Intent(login, SignUp.class));
         login.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 8: {
         OtpVerification verification = (OtpVerification)this.target;
         // Compares the code the user typed with the code held by the activity; on a mismatch only
         // a toast appears and no request is sent.
         if (verification.enteredCode.equals(verification.otpCode)) {
            // The OTP extra stored in the session decides the flow: "editProfile" sends the
            // updated phone and email, and any other value completes sign-up.
            if (verification.userSession.getOtpExtra().equals("editProfile")) {
               ProgressDialog dialog = new ProgressDialog(verification, R.style.MyAlertDialogStyle);
               dialog.setTitle("Please Wait");
               dialog.setMessage("Submitting...");
               dialog.setCancelable(false);
               dialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
               dialog.show();
               network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/userUpdateProfileData");
               // Phone and email are read from the session rather than from fields on this screen.
               request.bodyParameters.put("user_phone", verification.userSession.getUpDatedMobileNumber());
               request.bodyParameters.put("user_email", verification.userSession.prefs.getString("upDatedEmail", ""));
               request.bodyParameters.put("user_id", verification.userSession.getUserId());
               // The number is reported as verified because the code matched just above.
               request.bodyParameters.put("is_number_verified", "1");
               request.priority = 3;
               // OtpEditProfileCallback receives the activity and the dialog and is left to
               // dismiss the dialog.
               new network.ApiRequest<>(request).execute(new OtpEditProfileCallback(verification, dialog));
            } else {
               ProgressDialog dialog = new ProgressDialog(verification, R.style.MyAlertDialogStyle);
               dialog.setTitle("Please Wait");
               dialog.setMessage("Submitting...");
               dialog.setCancelable(false);
               dialog.setProgressStyle(android.R.style.Theme_DeviceDefault_Dialog_Alert);
               dialog.show();
               network.ApiRequest.ApiRequestBuilder<String> request = new network.ApiRequest.ApiRequestBuilder<>("https://www.freight.example/api/addSignupData");
               // Each sign-up value is read from preferences with an empty-string default, so a
               // missing key is sent as an empty string instead of failing.
               request.bodyParameters.put("user_type", verification.userSession.prefs.getString("userTypeSignUp", ""));
               request.bodyParameters.put("user_name", verification.userSession.prefs.getString("userNameSignUp", ""));
               request.bodyParameters.put("email", verification.userSession.prefs.getString("userEmailSignUp", ""));
               request.bodyParameters.put("phone", verification.userSession.getUserPhoneSignUp());
               request.bodyParameters.put("address", verification.userSession.prefs.getString("userAddressSignUp", ""));
               request.bodyParameters.put("business_name", verification.userSession.prefs.getString("businessNameSignUp", ""));
               request.bodyParameters.put("is_number_verified", "1");
               request.priority = 3;
               // OtpVerificationCallback opens the Success screen when the reply's result is "1".
               new network.ApiRequest<>(request).execute(new OtpVerificationCallback(verification, dialog));
            }
         } else {
            Toast.makeText(verification, "Incorrect Code", 0).show();
         }
         return;
      }
      case 9: {
         PostJob postJob = (PostJob)this.target;
         // Swaps the tab highlight: the transporter tab switches from its white layout to its pink
         // one, and the new-job and booked-jobs tabs show their white layouts.
         postJob.bookTransporterWhiteLayout.setVisibility(View.INVISIBLE);
         postJob.bookTransporterPinkLayout.setVisibility(View.VISIBLE);
         postJob.bookNewJobPinkLayout.setVisibility(View.INVISIBLE);
         postJob.bookNewJobWhiteLayout.setVisibility(View.VISIBLE);
         postJob.bookedJobsLayout.setVisibility(View.VISIBLE);
         postJob.bookedJobsPinkLayout.setVisibility(View.INVISIBLE);
         PostJob.toolbar.setVisibility(0);
         FragmentManager supportFragmentManager = postJob.getSupportFragmentManager();
         androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
         // Replaces whatever fragment fills the container with a fresh AdvanceSearchFragment
         // tagged "home"; a new instance is created on every tap.
         transaction.replace(R.id.container, new AdvanceSearchFragment(), "home");
         transaction.commit();
         // The toolbar, its title and the download icon are static fields on PostJob, so they are
         // shared at class level rather than per instance.
         PostJob.toolbarTitle.setText("Book Transporter");
         PostJob.downloadIcon.setImageDrawable(postJob.getDrawable(R.drawable.navigation_icon_white));
         return;
      }
      case 10: {
         Security security = (Security)this.target;
         security.startActivity(new Intent(security, ChangePassword.class));
         security.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 11: {
         SignUp signUp = (SignUp)this.target;
         signUp.startActivity(new Intent(signUp, Login.class));
         signUp.overridePendingTransition(R.anim.enter, R.anim.exit);
         return;
      }
      case 12: {
         VehicleAndGoodsInfo info = (VehicleAndGoodsInfo)this.target;
         // The checks stop at the first failure. Each one shows a toast, except the weight-format
         // check, which sets an error on the field. That format check accepts "12", "12." , "12.5"
         // and ".5", and rejects "-3" and "1.2.3".
         if (info.selectedVehicle.equals("")) {
            Toast.makeText(info, "Select Vehicle Type", 0).show();
         } else if (info.selectedGoods.equals("")) {
            Toast.makeText(info, "Select Goods Type", 0).show();
         } else if (Util.isEmpty(info.estimatedWeight)) {
            Toast.makeText(info, "Add estimated weight", 0).show();
         } else if (info.selectedHelpers.equals("")) {
            Toast.makeText(info, "Select Helpers", 0).show();
         } else if (!info.estimatedWeight.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
            // not a number, such as "." alone
            info.estimatedWeight.setError("Please Enter Valid Weight");
         } else if (!info.maxWeight.equals("0")) {
            if (!Util.isEmpty(info.estimatedWeight)) {
               // Both strings are parsed as doubles. A weight of 1500 against a maxWeight of 1000
               // is refused with a field error, while a weight equal to the limit passes.
               if (Double.parseDouble(info.estimatedWeight.getText().toString()) > Double.parseDouble(info.maxWeight)) {
                  info.estimatedWeight.setError("Vehicle is over weighted");
               } else {
                  // The vehicle, helpers and goods details are saved to the session, in that
                  // order, before Pricing opens.
                  info.session.saveVanCategories(info.selectedVehicle, "", info);
                  info.session.setHelpers(info.selectedHelpers, info);
                  info.session.saveGoodsDetails(info.selectedGoods, info.estimatedWeight.getText().toString(), info.otherGoods.getText().toString(), info);
                  info.startActivity(new Intent(info, Pricing.class));
                  info.overridePendingTransition(R.anim.enter, R.anim.exit);
               }
            } else {
               Toast.makeText(info, "Add estimated weight", 0).show();
            }
         } else {
            // A capacity of "0" means no weight limit applies
            info.session.saveVanCategories(info.selectedVehicle, "", info);
            // These are the same saves and navigation as the within-limit path, but with no weight
            // comparison.
            info.session.setHelpers(info.selectedHelpers, info);
            info.session.saveGoodsDetails(info.selectedGoods, info.estimatedWeight.getText().toString(), info.otherGoods.getText().toString(), info);
            info.startActivity(new Intent(info, Pricing.class));
            info.overridePendingTransition(R.anim.enter, R.anim.exit);
         }
         return;
      }
      case 13: {
         CheckoutTa checkout = (CheckoutTa)this.target;
         Intent intent = new Intent(checkout, GoodsAndTimeSelection.class);
         intent.addFlags(67108864);
         checkout.startActivity(intent);
         // Finishing after startActivity closes CheckoutTa once GoodsAndTimeSelection has been
         // launched.
         checkout.finish();
         return;
      }
      case 14: {
         GoodsAndTimeSelection selection = (GoodsAndTimeSelection)this.target;
         // The activity is passed to its own setPmStyle.
         selection.setPmStyle(selection);
         return;
      }
      default: {
         j4.i_2 sheet = (j4.i_2)this.target;
         sheet.j();
      }
      }
   }

   /**
    * The arguments come in the order target then type, the reverse of ActivityClickListener's
    * constructor.
    */
   public ClickHandler(Object target, int type) {
      this.type = type;
      this.target = target;
   }
}
