package com.google.android.libraries.places.widget.model;

/**
 * Stand-in for the Places SDK's autocomplete screen mode (not served); the stand-in screen looks
 * the same in both.
 */
public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
