package app.model;

/**
 * One date of the transporter search strip: the weekday, day of the month, month and year it
 * shows, and the value ("dd-MM-yyyy") that a tap selects.
 */
public final class DateItem {
    public String value;
    /**
     * These are display parts only. A selection uses value.
     */
    public String dayName;
    public String date;
    public String month;
    public String year;
}
