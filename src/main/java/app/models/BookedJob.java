/*
 * Holds one booked job of the user as a fixed set of twenty strings. Every field is final and is
 * set only once, by the constructor, so a list row built from it never changes afterwards.
 */
package app.models;

/**
 * One booked (in-progress) job of the user, as listed by the booked jobs screen.
 */
public final class BookedJob {
    public final String title;
    public final String price;
    public final String remainingAmount;
    public final String pickUpAddress;
    public final String dropOffAddress;
    public final String deliveryDate;
    public final String jobType;
    public final String codStatus;
    public final String id;
    public final String initialAmount;
    public final String bookedDate;
    public final String pickUpCity;
    public final String dropOffCity;
    public final String bookedCount;
    public final String jobStatus;
    public final String transporterName;
    public final String transporterPhone;
    /** The transporter's star rating (the reply's star_rating). */
    public final String starRating;
    public final String bannerStatus;
    public final String paidStatus;

    /**
     * Arguments are stored by position in the same order as the fields. Because all twenty are
     * strings, two swapped arguments still compile and quietly land in the wrong fields. For
     * example, passing pickUpCity where bookedDate belongs would show a city as the booked date.
     * Any caller must keep this exact order.
     */
    public BookedJob(String title, String price, String remainingAmount, String pickUpAddress,
                     String dropOffAddress, String deliveryDate, String jobType, String codStatus, String id,
                     String initialAmount, String bookedDate, String pickUpCity, String dropOffCity,
                     String bookedCount, String jobStatus, String transporterName, String transporterPhone,
                     String starRating, String bannerStatus, String paidStatus) {
        this.title = title;
        this.price = price;
        this.remainingAmount = remainingAmount;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.deliveryDate = deliveryDate;
        this.jobType = jobType;
        this.codStatus = codStatus;
        this.id = id;
        this.initialAmount = initialAmount;
        this.bookedDate = bookedDate;
        this.pickUpCity = pickUpCity;
        this.dropOffCity = dropOffCity;
        this.bookedCount = bookedCount;
        this.jobStatus = jobStatus;
        this.transporterName = transporterName;
        this.transporterPhone = transporterPhone;
        this.starRating = starRating;
        this.bannerStatus = bannerStatus;
        this.paidStatus = paidStatus;
    }
}
