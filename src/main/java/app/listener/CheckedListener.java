/*
 * Callback that receives a switch's new checked state after each change.
 */
package app.listener;

/**
 * Told the new state when a switch is checked or unchecked.
 */
public interface CheckedListener {
    void onCheckedChanged(boolean isChecked);
}
