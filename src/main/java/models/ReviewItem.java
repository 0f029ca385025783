package models;

/**
 * One review of a transporter: who gave it, the stars, when, and the text.
 */
public final class ReviewItem {
    public final String name;
    /**
     * The stars are kept as text, not as a number.
     */
    public final String rating;
    public final String date;
    public final String description;

    /**
     * Stores the values as given, unchecked.
     */
    public ReviewItem(String name, String rating, String date, String description) {
        this.name = name;
        this.rating = rating;
        this.date = date;
        this.description = description;
    }
}
