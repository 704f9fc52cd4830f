/*
 * Builds the box anchor list for AnchorResolver, with the eight arguments placed in the list in
 * parameter order, bottom first and randomY last.
 */
package app.entity2;

import app.audio.ListBuilder;

import java.util.List;

public abstract class BoxAnchorSet {

    public static List listOf(
            Object bottom,
            Object top,
            Object right,
            Object left,
            Object centerX,
            Object centerY,
            Object randomX,
            Object randomY
    ) {
        return ListBuilder.copyToList(new Object[]{bottom, top, right, left, centerX, centerY, randomX, randomY});
    }

}
