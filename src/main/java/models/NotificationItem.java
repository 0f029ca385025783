/*
 * Holds one notification row: title, date, description and its id, all strings set once by the
 * constructor and never changed afterwards.
 */
package models;

/**
 * One notification in the user's notifications list.
 */
public final class NotificationItem {
    public final String title;
    public final String date;
    public final String description;
    public final String notificationId;

    public NotificationItem(String title, String date, String description, String notificationId) {
        this.title = title;
        this.date = date;
        this.description = description;
        this.notificationId = notificationId;
    }
}
