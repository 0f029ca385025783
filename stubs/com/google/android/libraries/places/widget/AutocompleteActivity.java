package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;

/**
 * Stand-in for the Places SDK's autocomplete screen (not served; it searches Google's places): a
 * text field and a button that return the typed address as the picked place. Before
 * Places.initialize it returns RESULT_ERROR with a Status.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    public EditText queryInput;
    public Button selectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized.")));
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        queryInput = new EditText(this);
        queryInput.setHint("Search");
        selectButton = new Button(this);
        selectButton.setText("Select");
        selectButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_ADDRESS, queryInput.getText().toString()));
            finish();
        });
        layout.addView(queryInput);
        layout.addView(selectButton);
        setContentView(layout);
    }
}
