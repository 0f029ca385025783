package app.otp;

/**
 * Stand-in for OtpTextView's listener (OTPListener; the library is not served), under the name
 * OtpVerification imports: told of each change to the code and of the code once complete.
 */
public interface OtpTextListener {
    default void onInteractionListener() {
    }

    default void onOTPComplete(String otp) {
    }
}
