/*
 * Shows a profile's vehicle type, registration number, member-since date, payment option and
 * description, all read from static fields that other code must set before the view is created.
 * onCreateView inflates the layout, copies each field into its text view, hides the description
 * view when that text is empty, and then replaces the raw member-since text with a reformatted
 * date when it parses.
 */
package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.loadxuser.R;

import io.sentry.Sentry;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutMeFragment extends Fragment {

    /**
     * These values are static, so every instance shows the last values assigned. description must
     * be non-null because it is compared with equals below.
     */
    public static String vehicleType, vehicleRegNum, memberSince, paymentOption, description;

    public TextView vehicleTypeView, vehicleRegNumView, memberSinceView, paymentOptionView, descriptionView;

    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_about_me, container, false);

        vehicleTypeView = rootView.findViewById(R.id.vehicle_type);
        vehicleRegNumView = rootView.findViewById(R.id.vehicle_reg_num);
        memberSinceView = rootView.findViewById(R.id.member_since);
        paymentOptionView = rootView.findViewById(R.id.payment_option);
        descriptionView = rootView.findViewById(R.id.description);

        Sentry.captureMessage("Live Sdk");


        vehicleTypeView.setText(vehicleType);
        vehicleRegNumView.setText(vehicleRegNum);
        memberSinceView.setText(AboutMeFragment.memberSince);
        paymentOptionView.setText(paymentOption);

        // An empty description removes the view from the layout (GONE) instead of showing a blank
        // line.
        if(description.equals("")) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
        }


        // The input pattern is year-month-day with numbers. The output is day, abbreviated month
        // name and year, with the month name taken from the device's default locale.
        DateFormat inputFormat  = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String inputText = AboutMeFragment.memberSince;
        Date date = null;
        try {
            date = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable date keeps the raw text set above
        if (date != null) {
            String outputText = outputFormat.format(date);

            memberSinceView.setText(outputText);
        }

        return rootView;
    }

}
