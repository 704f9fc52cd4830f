/*
 * Offers one operation, refresh, which clears the pack cached by PackHolder so that the next read
 * loads it from the files again.
 */
package app.backgrounds.editor;

import app.util.PackHolder;

/**
 * The imported entity as the editors see it. Its files are read once into PackHolder's cached
 * pack; after an import has unzipped new files over them, refresh drops that copy so the next
 * editor reads the new files.
 */
public class Enemy {

    public void refresh() {
        PackHolder.clearPack();
    }
}
