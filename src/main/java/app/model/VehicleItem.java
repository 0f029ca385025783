package app.model;

/**
 * One vehicle type of the transporter search: its name and plain icon.
 */
public final class VehicleItem {
    public String name;
    /**
     * This is an Android resource id, not image data.
     */
    public int imageResource;
}
