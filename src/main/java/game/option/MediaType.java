/*
 * Four media kinds with explicit ids 1 to 4 and display titles, read through EnumHelper.IdTitled.
 */
package game.option;

import app.enums.EnumHelper;

/**
 * What a custom entity's media resource is used for. The id orders the file list and selects the
 * spinner row; the title is what the spinner shows.
 */
public enum MediaType implements EnumHelper.IdTitled {
    /**
     * The ids are written out, so the order of the constants and their ids are independent.
     */
    MUSIC(1, "Music"),
    SOUND(2, "Sound"),
    SPRITE(3, "Sprite"),
    BACKGROUND(4, "Background");

    private final int id;
    private final String title;

    MediaType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
