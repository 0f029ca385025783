/*
 * Counts down 60 seconds in one-second ticks for the OTP screen and writes the remaining seconds
 * as two digits into timerText. When it finishes, it enables the resend button and gives it the
 * primary color. Ticks begin only after start() is called.
 */
package app.ui;

import android.os.CountDownTimer;

import com.app.loadxuser.Pakistan.Activities.OtpVerification;
import com.app.loadxuser.R;

import compat.ContextColorHelper;

import java.text.DecimalFormat;

public final class ResendTimer extends CountDownTimer {
    public final OtpVerification verification;
    public ResendTimer(OtpVerification v) { super(60000, 1000); this.verification = v; }

    @Override
    public void onFinish() {
        verification.timerText.setText("Resend in 00");
        verification.resendCodeButton.setTextColor(ContextColorHelper.getColor(verification,R.color.appColorPrimary));
        verification.resendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DecimalFormat formatter = new DecimalFormat("00");
        long hours = millisUntilFinished / (60 * 60 * 1000) % 24;
        long minutes = millisUntilFinished / (60 * 1000) % 60;
        // 59400 ms left gives 59400 / 1000 = 59, shown as "Resend in 59"; 5000 ms gives "05".
        long seconds = millisUntilFinished / 1000 % 60;
        verification.timerText.setText(("Resend in " + formatter.format(seconds)));

    }
}
