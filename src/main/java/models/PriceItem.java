package models;

/**
 * One day of the pricing calendar strip: its price and how the cell and the date line show it.
 */
public final class PriceItem {
    /** Day of the month shown in the cell. */
    public final String date;
    /**
     * The price is kept as display text and is never parsed here.
     */
    public final String price;
    /** The day's label, such as "Today". */
    public final String day;
    /** The date as the pricing screen writes it out. */
    public final String dateText;
    /** The weekday name shown in the cell. */
    public final String dayText;
    /** The date as stored with the booking. */
    public final String fullDate;

    /**
     * Six String parameters in a fixed order. Swapping two of them still compiles, so check the
     * order at each call.
     */
    public PriceItem(String date, String price, String day, String dateText, String dayText, String fullDate) {
        this.date = date;
        this.price = price;
        this.day = day;
        this.dateText = dateText;
        this.dayText = dayText;
        this.fullDate = fullDate;
    }
}
