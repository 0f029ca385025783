/*
 * Copies three job statistics from static strings into their labels when the view is created. The
 * strings must be assigned before the view is made; later changes appear only when the view is
 * created again.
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

public class StatisticsFragment extends Fragment {
    public TextView jobsDoneText, onTimeText, onBudgetText;
    /**
     * Static, so shared by all instances. A null value leaves its label empty.
     */
    public static String jobsDone, onBudget, onTime;
    public View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        jobsDoneText = (TextView) rootView.findViewById(R.id.jobs_done);
        onBudgetText = rootView.findViewById(R.id.on_budget);
        onTimeText = rootView.findViewById(R.id.on_time);
        Sentry.captureMessage("Live Sdk");
        jobsDoneText.setText(jobsDone);
        onBudgetText.setText(onBudget);
        onTimeText.setText(onTime);
        return rootView;


    }

}
