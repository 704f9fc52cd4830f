package app.draw;

/**
 * Single-method callback, notified through onComplete.
 */
public interface AnimationListener {
    void onComplete();
}
