/*
 * Callback for additions and removals of int values and of string values.
 */
package app.listener;

public interface ValueCallback {
    void onIntAdded(int level);

    void onIntRemoved(int level);

    void onStringAdded(String id);

    void onStringRemoved(String id);
}
