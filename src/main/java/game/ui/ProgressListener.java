/*
 * A single callback with no arguments, called once for each newly shown character.
 */
package game.ui;

/**
 * Told by DialogText each time it shows another character of a line, so a speaker can play its
 * voice along with the text.
 */
public interface ProgressListener {
    void onProgress();
}
