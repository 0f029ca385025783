package app.model;

/**
 * One completed job of the user, as listed by the completed jobs screen. The delivery timeline
 * (booked, picked up, dropped off, proof image, receiver signature) fills in step by step, so a
 * later step is empty while the job has not reached it.
 */
public final class DeliveryJobData {
    /**
     * Every value is kept as the string given, prices, dates and flags included, with no parsing
     * or checks.
     */
    public final String title;
    public final String price;
    public final String pickUpAddress;
    public final String dropOffAddress;
    public final String deliveryDate;
    public final String jobId;
    public final String cashJob;
    public final String driverId;
    public final String driverName;
    /** The feedback id: "n/a" while the user has given no feedback on the job. */
    public final String feedbackId;
    public final String receiverName;
    public final String pickUpCity;
    public final String dropOffCity;
    public final String bookedDate;
    /**
     * The step values are stored as given. An empty one means the job has not reached that step
     * yet.
     */
    public final String pickUpComplete;
    public final String pickUpDate;
    public final String dropOffComplete;
    public final String deliveryProofImage;
    public final String receiverSignatureImage;
    public final String paymentType;
    public final String bannerFlag;
    public final String paidFlag;

    /**
     * All arguments are Strings in one fixed order, so a swapped pair still compiles and silently
     * fills the wrong fields. Callers must follow this exact order.
     */
    public DeliveryJobData(String title, String price, String pickUpAddress, String dropOffAddress,
                           String deliveryDate, String jobId, String proofImage, String cashJob,
                           String driverId, String driverName, String feedbackId, String signatureImage,
                           String receiverName, String pickUpCity, String dropOffCity, String bookedDate,
                           String pickUpComplete, String pickUpDate, String dropOffComplete,
                           String deliveryProofImage, String receiverSignatureImage, String paymentType,
                           String bannerFlag, String paidFlag) {
        this.title = title;
        this.price = price;
        this.pickUpAddress = pickUpAddress;
        this.dropOffAddress = dropOffAddress;
        this.deliveryDate = deliveryDate;
        this.jobId = jobId;
        this.cashJob = cashJob;
        this.driverId = driverId;
        this.driverName = driverName;
        this.feedbackId = feedbackId;
        this.receiverName = receiverName;
        this.pickUpCity = pickUpCity;
        this.dropOffCity = dropOffCity;
        this.bookedDate = bookedDate;
        this.pickUpComplete = pickUpComplete;
        this.pickUpDate = pickUpDate;
        this.dropOffComplete = dropOffComplete;
        this.deliveryProofImage = deliveryProofImage;
        this.receiverSignatureImage = receiverSignatureImage;
        this.paymentType = paymentType;
        this.bannerFlag = bannerFlag;
        this.paidFlag = paidFlag;
    }
}
