/*
 * A one-method callback that hands each key code to a battle layer.
 */
package app.menu;

/**
 * A battle layer that takes key presses.
 */
public interface LayerDrawable {
    void onKey(int keyCode);
}
