package app.places;

/**
 * Told which place the user picked from a list of place suggestions.
 */
public interface PlaceSelectListener {
    /**
     * The picked place arrives as a single string, with no id or coordinates.
     */
    void onPlaceSelected(String place);
}
