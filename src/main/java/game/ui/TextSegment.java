/*
 * A mutable data holder. The constructor fills every field but end, which stays 0 until
 * TextLine.add sets it.
 */
package game.ui;

/**
 * A run of characters in one style within a DialogText line: its text, colour and wave, and the
 * line length at its end.
 */
public class TextSegment {
    public String text;
    public int color;
    public boolean wave;
    public float amp;
    /**
     * The owning line's text length after this segment's last character.
     */
    public int end;

    public TextSegment(String text, int color, boolean wave, float amp) {
        this.text = text;
        this.color = color;
        this.wave = wave;
        this.amp = amp;
    }
}
