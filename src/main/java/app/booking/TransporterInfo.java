package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.loadxuser.R;

/**
 * The transporter tab of the job details and track job screens: a card with the name, phone,
 * email and star rating that the screens' reply handlers (and the booked jobs list, before
 * tracking starts) put in the static fields.
 */
public class TransporterInfo extends Fragment {
    /**
     * These fields are static, so every instance shares them. They are read only in onCreateView,
     * and a value set later shows only once the view is created again.
     */
    public static String name, phone, email, starRating;
    /** Set to the transporter's name when tracking starts; the card shows name itself. */
    public static String trackingTitle;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public TransporterInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_transporter_info, container, false);
        ((TextView) rootView.findViewById(R.id.transporter_name)).setText(name);
        ((TextView) rootView.findViewById(R.id.transporter_phone)).setText(phone);
        ((TextView) rootView.findViewById(R.id.transporter_email)).setText(email);
        ((TextView) rootView.findViewById(R.id.star_rating)).setText(starRating);
        return rootView;
    }
}
