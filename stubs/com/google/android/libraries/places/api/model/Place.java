package com.google.android.libraries.places.api.model;

/**
 * Stand-in for the Places SDK's place (not served): the address the user picked.
 */
public final class Place {
    /** The place data a caller asks the autocomplete screen for. */
    public enum Field { ADDRESS }

    private final String address;

    public Place(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
