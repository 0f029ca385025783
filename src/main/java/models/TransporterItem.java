/*
 * Immutable record of one transporter post as listed on screen. Every field, including
 * coordinates, prices, counts and percentages, is kept as a string and set once by the
 * constructor.
 */
package models;

/**
 * One transporter availability post (a vehicle offered on a route and date), as listed by the
 * availability and search screens.
 */
public final class TransporterItem {
    public final String truckAvail;
    public final String title;
    public final String imageName;
    public final String pickUp;
    public final String dropOff;
    public final String deliveryDate;
    public final String vanType;
    public final String transporterId;
    public final String resultCount;
    public final String price;
    /**
     * This value and loadxSharePercent are stored independently, and nothing here checks that one
     * matches the other or the price.
     */
    public final String loadxShareValue;
    public final String transporterShareValue;
    public final String distance;
    public final String duration;
    /**
     * Coordinates stay strings here, so turning them into numbers, and failing on bad text, is
     * left to whoever reads them.
     */
    public final String latPickUp;
    public final String longPickUp;
    public final String latDropOff;
    public final String longDropOff;
    public final String loadxSharePercent;
    public final String loadingCapacity;
    public final String weightAllowed;

    /**
     * Takes all twenty-one values by position, and every one is a String, so two swapped arguments
     * still compile and land in the wrong fields; keep call sites in this order.
     */
    public TransporterItem(String truckAvail, String title, String imageName, String pickUp, String dropOff,
                           String deliveryDate, String vanType, String transporterId, String resultCount,
                           String price, String loadxShareValue, String transporterShareValue, String distance,
                           String duration, String latPickUp, String longPickUp, String latDropOff,
                           String longDropOff, String loadxSharePercent, String loadingCapacity,
                           String weightAllowed) {
        // No value is checked, so a null passes straight into its field.
        this.truckAvail = truckAvail;
        this.title = title;
        this.imageName = imageName;
        this.pickUp = pickUp;
        this.dropOff = dropOff;
        this.deliveryDate = deliveryDate;
        this.vanType = vanType;
        this.transporterId = transporterId;
        this.resultCount = resultCount;
        this.price = price;
        this.loadxShareValue = loadxShareValue;
        this.transporterShareValue = transporterShareValue;
        this.distance = distance;
        this.duration = duration;
        this.latPickUp = latPickUp;
        this.longPickUp = longPickUp;
        this.latDropOff = latDropOff;
        this.longDropOff = longDropOff;
        this.loadxSharePercent = loadxSharePercent;
        this.loadingCapacity = loadingCapacity;
        this.weightAllowed = weightAllowed;
    }
}
