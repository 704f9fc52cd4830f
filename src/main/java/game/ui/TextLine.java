/*
 * Keeps the line's text and its segments in step through add.
 */
package game.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of segmented DialogText: its styled segments in order and the plain text they make up.
 */
public class TextLine {
    public List<TextSegment> segments = new ArrayList<>();
    public String text = "";

    /**
     * Appends the segment's text to the line and records where it ends.
     */
    public void add(TextSegment segment) {
        segments.add(segment);
        text += segment.text;
        // Example: adding "Hi" and then " you" sets the ends to 2 and 6. Each segment starts at
        // the previous segment's end.
        segment.end = text.length();
    }
}
