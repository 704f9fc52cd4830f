/*
 * Two source kinds with explicit ids 1 and 2 and display titles, exposed through
 * EnumHelper.IdTitled. No constant has id 0.
 */
package game.option;

import app.enums.EnumHelper;

/**
 * Where a media resource's data comes from: a URL to download or a local file.
 */
public enum FileType implements EnumHelper.IdTitled {
    URL(1, "Url"),
    FILE(2, "File");

    private final int id;
    private final String title;

    FileType(int id, String title) {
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
