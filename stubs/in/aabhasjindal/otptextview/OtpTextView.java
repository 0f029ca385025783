package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.otp.OtpTextListener;

/**
 * Stand-in for OtpTextView (not served), a row of boxes for a one-time code: here one number field
 * that collects the typed digits and tells its listener of the complete code.
 */
public class OtpTextView extends AppCompatEditText {
    /** The code's length: the library's default. */
    private static final int LENGTH = 4;

    private OtpTextListener listener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == LENGTH) {
                    listener.onOTPComplete(s.toString());
                }
            }
        });
    }

    public void setOtpListener(OtpTextListener listener) {
        this.listener = listener;
    }
}
