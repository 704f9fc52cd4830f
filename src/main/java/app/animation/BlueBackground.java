/*
 * Fills the screen with one colour, handing its hex string to ColorFillEffect.
 */
package app.animation;

/**
 * A plain blue background that fills the screen.
 */
public class BlueBackground extends ColorFillEffect {

    public BlueBackground() {
        super("0000FF");
    }
}
