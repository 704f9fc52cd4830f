package app.draw;

/**
 * Single-method callback, notified through onAnimationEnd.
 */
public interface AnimationListener {
    void onAnimationEnd();
}
