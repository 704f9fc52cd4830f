/*
 * Packs the spawner's two allowed anchors into a list, centre X first.
 */
package app.entity2;

import app.audio.ListBuilder;

import java.util.List;

public abstract class SpawnerAnchorSet {

    public static List listOf(Object centerX, Object centerY) {
        return ListBuilder.copyToList(new Object[]{centerX, centerY});
    }

}
