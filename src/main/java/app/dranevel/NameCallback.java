/*
 * Callback that receives a chosen name as a single string.
 */
package app.dranevel;

public interface NameCallback {
    void onNameChosen(String name);
}
