package models;

/**
 * One invoice in the user's invoices list; invoiceId opens its details.
 */
public final class InvoiceItem {
    public final String title;
    public final String invoiceNumber;
    public final String date;
    public final String paid;
    public final String invoiceId;

    /**
     * Stores every value as the given text, unparsed and unchecked. A null stays null.
     */
    public InvoiceItem(String title, String invoiceNumber, String date, String paid, String invoiceId) {
        this.title = title;
        this.invoiceNumber = invoiceNumber;
        this.date = date;
        this.paid = paid;
        this.invoiceId = invoiceId;
    }
}
