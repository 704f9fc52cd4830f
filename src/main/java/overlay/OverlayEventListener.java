/*
 * Overlay lifecycle callbacks without parameters, except onHeightSet, which receives an int
 * height.
 */
package overlay;

public interface OverlayEventListener {
    void onEvent();

    void onWindowClosed();

    void onReset();

    void onResized();

    void onHeightSet(int height);

    void onCollapsed();

}
