/*
 * Holds the fixed settings of one screen fade, read through public final fields.
 */
package app.effect;

/**
 * A screen fade: FadeOverlay.setFadeConfig fades the colour in to alpha over fadeIn, holds it for
 * hold, then fades it out over fadeOut. All three durations zero clears the overlay.
 */
public class FadeConfig {
    public final int color;
    public final float fadeIn;
    public final float fadeOut;
    public final float hold;
    public final int alpha;

    /**
     * Mind the argument order: fadeIn, then fadeOut, then hold, which is not the order the fade
     * plays in.
     */
    public FadeConfig(int color, float fadeIn, float fadeOut, float hold, int alpha) {
        this.color = color;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.hold = hold;
        this.alpha = alpha;
    }
}
