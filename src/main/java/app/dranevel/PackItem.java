/*
 * A mutable holder whose constructor copies the key into subtitle, so a new row shows its key
 * under the title until subtitle is reassigned.
 */
package app.dranevel;

/**
 * One row of a two-line list: a title over a subtitle, the key a tap reports and the id of the
 * item the row stands for.
 */
public class PackItem {
    public String key;
    public String title;
    public String subtitle;
    public String id;

    public PackItem(String key, String title, String id) {
        this.key = key;
        this.title = title;
        this.subtitle = key;
        this.id = id;
    }
}
