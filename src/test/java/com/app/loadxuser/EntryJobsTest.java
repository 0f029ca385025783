/*
 * Walks the app's entry path: the splash screen, the intro pager, login, sign-up with OTP
 * verification and forgotten-password reset. Each test starts from the launcher intent or a direct
 * start, then follows every screen's outgoing intent with next or nextIntent, so each step asserts
 * on the activity that the one before it opened. Default shared preferences decide where the
 * splash routes: isDarkModeOn sets the night mode, an "intro" value skips the slides, and isLogin
 * goes straight to the dashboard. The helpers toLogin, toSignUp and pickAddress reach the forms
 * and fill the address through the Places autocomplete activity's result.
 */
package com.app.loadxuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.app.loadxuser.Pakistan.Activities.ForgetPassword;
import com.app.loadxuser.Pakistan.Activities.Login;
import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.Pakistan.Activities.PostJob;
import com.app.loadxuser.Pakistan.Activities.SignUp;
import com.app.loadxuser.Pakistan.Activities.SplashActivity;
import com.app.loadxuser.Pakistan.Activities.Success;
import com.app.loadxuser.Pakistan.Activities.WelcomeActivity;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Start, intro, log in, sign up with OTP, forgot password. */
public class EntryJobsTest extends AppFlowTest {

    /** Version, night mode, no-internet dialog and its re-check, then the router's three ways. */
    @Test
    public void splashChecksNetworkAndRoutes() {
        // Written before the splash starts so that it reads the night-mode choice while it creates
        // itself; going offline makes it show the no-internet dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isDarkModeOn", true).commit();
        setOnline(false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = start(launcher);
        assertEquals("Version 1.0", text(splash, R.id.appVersionName));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Dialog offline = ShadowDialog.getLatestDialog();
        // Yes re-checks the network; still offline, it dismisses this dialog and shows a new one.
        offline.findViewById(R.id.yes).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != offline && again.isShowing() && !offline.isShowing());
        setOnline(true);
        again.findViewById(R.id.yes).performClick();
        // Moves the clock past the splash's wait so it routes and finishes.
        idleFor(3);
        Intent intro = nextIntent();
        assertEquals(WelcomeActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("start", intro.getStringExtra("value"));
        assertTrue(splash.isFinishing());

        // With the intro marked done the launch goes to Login, and with isLogin also set it goes
        // to the dashboard.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isDarkModeOn", false).putString("intro", "done").commit();
        assertTrue(launch() instanceof Login);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isLogin", true).commit();
        assertTrue(launch() instanceof PostJob);
    }

    /** Next through the slides, "Go" opens Login and the intro is not shown again (from Help: HelpJobsTest). */
    @Test
    public void introGoesToLoginOnce() {
        WelcomeActivity intro = (WelcomeActivity) launch();
        // Starting at 1 taps Next count - 1 times; with three slides that is two taps, leaving the
        // last slide with "Go".
        for (int i = 1; i < intro.pagerAdapter.getCount(); i++) {
            assertEquals("Next", text(intro, R.id.tvNext));
            click(intro, R.id.tvNext);
        }
        assertEquals("Go", text(intro, R.id.tvNext));
        click(intro, R.id.tvNext);
        next(Login.class);
        assertTrue(intro.isFinishing());
        // A second launch skips the intro, so finishing it must have recorded that it was seen.
        assertTrue(launch() instanceof Login);
    }

    /** The checks, a wrong password shows the server's message; the right one saves the session and opens the dashboard. */
    @Test
    public void loginSavesSessionAndOpensDashboard() {
        Login login = toLogin();
        click(login, R.id.login);
        // Empty input fails first; the ten-digit "0300123456" then fails the format check.
        assertEquals("Phone Number Required", error(login, R.id.phone_number));
        type(login, R.id.phone_number, "0300123456");
        click(login, R.id.login);
        assertEquals("Phone Number not valid", error(login, R.id.phone_number));
        type(login, R.id.phone_number, PHONE);
        click(login, R.id.login);
        assertEquals("Password Required", error(login, R.id.password));
        type(login, R.id.password, "wrong1");
        click(login, R.id.login);
        // The server's refusal comes back asynchronously, and the login screen stays open.
        waitUntil("the refusal", () -> "Invalid Phone Number or Password".equals(toast()));
        assertFalse(login.isFinishing());

        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        next(PostJob.class);
        assertTrue(login.isFinishing());
        assertTrue(login.sessionManager.prefs.getBoolean("isLogin", false));
        // The seed user's id is "1"; a successful login stores it together with isLogin.
        assertEquals("1", login.sessionManager.getUserId());
    }

    /** A personal user signs up (address through the place search), verifies the code and lands on the dashboard. */
    @Test
    public void signUpWithOtpLogsIn() {
        // As a profile edit earlier on this phone leaves it: the sign-up must set its own OTP mode.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("otpExtra", "editProfile").commit();
        SignUp signUp = toSignUp();
        select(signUp.findViewById(R.id.spinner), "Personal User");
        type(signUp, R.id.full_name, "Ali Raza");
        type(signUp, R.id.phone_number, "03451234567");
        pickAddress(signUp, "12 Mall Road, Lahore");
        assertEquals("12 Mall Road, Lahore", text(signUp, R.id.address));
        click(signUp, R.id.sign_up);
        OtpVerification otp = next(OtpVerification.class);
        // The code is set when the OTP request's reply arrives, so it is awaited before it is
        // typed.
        waitUntil("the code", () -> otp.otpCode != null);
        assertEquals("Sent to 03451234567", text(otp, R.id.sent_to));

        // Types a code that is certain to differ from the real one: for a code of "0000" it types
        // "1111", and for any other code it types "0000".
        type(otp, R.id.otp_view, otp.otpCode.equals("0000") ? "1111" : "0000");
        click(otp, R.id.verify_continue);
        assertEquals("Incorrect Code", toast());
        type(otp, R.id.otp_view, otp.otpCode);
        click(otp, R.id.verify_continue);
        Success success = next(Success.class);
        assertEquals("Registered Successfully", text(success, R.id.success_text));
        click(success, R.id.next);
        next(PostJob.class);
        // The session saved at registration holds the name and number from the form.
        assertEquals("Ali Raza", success.session.getUserName());
        assertEquals("03451234567", success.session.getUserPhone());
    }

    /** The form's checks, resend after the count-down, skip, a number already registered, the Login link. */
    @Test
    public void signUpChecksResendSkipAndRefusals() {
        SignUp signUp = toSignUp();
        click(signUp, R.id.sign_up);
        // The user type is checked before any field, so an empty form only toasts about it.
        assertEquals("Please select user type", toast());
        select(signUp.findViewById(R.id.spinner), "Business User");
        type(signUp, R.id.full_name, "Al");
        click(signUp, R.id.sign_up);
        // "Al" has two characters, one below the minimum.
        assertEquals("Name should be at least 3 characters", error(signUp, R.id.full_name));
        type(signUp, R.id.full_name, "Ali Raza");
        click(signUp, R.id.sign_up);
        // Choosing Business User makes the business name required.
        assertEquals("Please Enter Name", error(signUp, R.id.business_name));
        type(signUp, R.id.business_name, "Raza Traders");
        type(signUp, R.id.email, "ali@");
        click(signUp, R.id.sign_up);
        assertEquals("Please Enter Valid Email", error(signUp, R.id.email));
        type(signUp, R.id.email, "ali@raza.pk");
        type(signUp, R.id.phone_number, "3451234567");
        click(signUp, R.id.sign_up);
        assertEquals("Invalid Phone Number, Must Start From 0", error(signUp, R.id.phone_number));
        type(signUp, R.id.phone_number, "0345123456");
        click(signUp, R.id.sign_up);
        // Ten digits starting with 0 are refused, while the eleven-digit 03451234567 passes.
        assertEquals("Please Enter Valid Mobile Number", error(signUp, R.id.phone_number));
        type(signUp, R.id.phone_number, "03451234567");
        click(signUp, R.id.sign_up);
        assertEquals("Please enter address", error(signUp, R.id.address));

        pickAddress(signUp, "Gulberg, Lahore");
        click(signUp, R.id.sign_up);
        OtpVerification otp = next(OtpVerification.class);
        waitUntil("the code", () -> otp.otpCode != null);
        TextView resend = otp.findViewById(R.id.resend_code);
        assertFalse(resend.isEnabled());
        // After 61 seconds on the test clock the resend count-down has run out.
        idleFor(61);
        assertTrue(resend.isEnabled());
        // Clearing the code lets the next wait pass only on the reply to the resend.
        otp.otpCode = null;
        resend.performClick();
        waitUntil("a new code", () -> otp.otpCode != null);
        assertFalse(resend.isEnabled());
        // Skip finishes the registration without typing the code.
        click(otp, R.id.skip);
        Success success = next(Success.class);
        assertEquals("Registered Successfully", text(success, R.id.success_text));

        // The number is now registered: a second sign-up with it is refused and the OTP screen closes.
        SignUp again = start(SignUp.class);
        select(again.findViewById(R.id.spinner), "Personal User");
        type(again, R.id.full_name, "Ali Raza");
        type(again, R.id.phone_number, "03451234567");
        pickAddress(again, "Gulberg, Lahore");
        click(again, R.id.sign_up);
        OtpVerification refused = next(OtpVerification.class);
        // The refusal closes the OTP screen once the reply arrives, and the toast carries the
        // server's reason.
        waitUntil("the refusal", () -> refused.isFinishing());
        assertEquals("You are already register with this number. Please login.", toast());

        click(again, R.id.login);
        next(Login.class);
    }

    /** The phone checks, an unknown number, then a reset that returns to Login with the new password. */
    @Test
    public void forgotPasswordResetsAndReturnsToLogin() {
        Login login = toLogin();
        click(login, R.id.forgot_password);
        ForgetPassword forget = next(ForgetPassword.class);
        click(forget, R.id.submit);
        assertEquals("Phone Number Required", error(forget, R.id.phone_number));
        type(forget, R.id.phone_number, "0300123");
        click(forget, R.id.submit);
        assertEquals("Phone Number not valid", error(forget, R.id.phone_number));
        // The number is well formed but unknown, so the refusal comes from the server.
        type(forget, R.id.phone_number, "03009999999");
        click(forget, R.id.submit);
        waitUntil("the refusal", () -> "This phone number is not registered".equals(toast()));

        type(forget, R.id.phone_number, PHONE);
        click(forget, R.id.submit);
        Login back = next(Login.class);
        assertTrue(forget.isFinishing());
        // The greedy ".* " removes everything up to the last space, so a toast ending in "... is
        // x9y8" leaves only "x9y8" as the new password.
        String password = toast().replaceAll(".* ", "");
        type(back, R.id.phone_number, PHONE);
        type(back, R.id.password, password);
        click(back, R.id.login);
        next(PostJob.class);
    }

    private Login toLogin() {
        // Fresh preferences send the launch to the intro, whose tvSkip goes to Login.
        Activity screen = launch();
        click(screen, R.id.tvSkip);
        return next(Login.class);
    }

    private SignUp toSignUp() {
        click(toLogin(), R.id.sign_up);
        return next(SignUp.class);
    }

    /** Taps the address, types it into the place search stand-in and hands its result back to SignUp. */
    private void pickAddress(SignUp signUp, String address) {
        click(signUp, R.id.address);
        // Captures the request SignUp started for a result, so its result can be fed back to
        // SignUp.
        Intent search = nextIntent();
        // A real autocomplete activity is built from that intent and filled, which sets its result
        // code and data.
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        places.queryInput.setText(address);
        places.selectButton.performClick();
        // Hands that result back to SignUp as if it came from the started activity; idle then lets
        // SignUp fill the address field.
        shadowOf(signUp).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
    }
}
