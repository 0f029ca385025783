/*
 * Country selection screen that only inflates activity_select_country and binds no views or
 * listeners in code.
 */
package com.app.loadxuser;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// select country screen

public class SelectCountry extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
    }
}
