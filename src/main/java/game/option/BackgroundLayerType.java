/*
 * Five layer kinds, each pairing an id from 0 to 4 with its display title through
 * EnumHelper.IdTitled.
 */
package game.option;

import app.enums.EnumHelper;

/**
 * Kind of a custom entity's background layer; the editor shows one form section per kind.
 */
public enum BackgroundLayerType implements EnumHelper.IdTitled {
    /**
     * Each id is given explicitly rather than taken from ordinal(), so reordering the constants
     * leaves every id unchanged.
     */
    BACKGROUND_IMAGE(0, "Image"),
    EXISTING_BACKGROUND(1, "Existing background"),
    SPRITE_PART(2, "Sprite part"),
    TEXTURE_SHAPE(3, "Texture shape"),
    PARTICLE_EMITTER(4, "Particle emitter");

    private final int id;
    private final String title;

    BackgroundLayerType(int id, String title) {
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
