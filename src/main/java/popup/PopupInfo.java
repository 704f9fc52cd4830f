/*
 * Immutable record of public final fields. titleRes, messageRes and buttonRes hold int ids rather
 * than texts, and the date is kept as three separate ints exactly as passed in.
 */
package popup;

/**
 * A one-time popup: its key (stored once shown), title, message and button texts, and the date
 * from which it is no longer shown.
 */
public class PopupInfo {
    public final String key;
    public final int titleRes;
    public final int messageRes;
    public final int buttonRes;
    public final int year;
    public final int month;
    public final int day;

    public PopupInfo(String key, int titleRes, int messageRes, int buttonRes, int year, int month, int day) {
        this.key = key;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
