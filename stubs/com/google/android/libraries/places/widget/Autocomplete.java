package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * Stand-in for the Places SDK's autocomplete entry point (not served): builds the Intent that opens
 * the stand-in AutocompleteActivity, and reads the place or the error it returns.
 */
public final class Autocomplete {
    static final String EXTRA_ADDRESS = "places/address";
    static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_ADDRESS));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent();

        /**
         * Mode and fields are ignored here; the Places SDK returns only the fields asked for.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        /** The stand-in screen returns what is typed, so it has no country to filter by. */
        public IntentBuilder setCountry(String country) {
            return this;
        }

        public Intent build(Context context) {
            return intent.setClass(context, AutocompleteActivity.class);
        }
    }
}
