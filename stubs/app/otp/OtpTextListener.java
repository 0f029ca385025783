package app.otp;

/**
 * Stand-in for OtpTextView's listener (OTPListener; the library is not served), under the name
 * OtpVerification imports: told of the code once complete.
 */
public interface OtpTextListener {
    default void onOTPComplete(String otp) {
    }
}
