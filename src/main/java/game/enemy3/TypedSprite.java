/*
 * A sized entity built from a type code, whose flags decide which tile-map colour getSpriteType
 * returns.
 */
package game.enemy3;

import game.entity.SizedEntity;
import app.geom.SoulRenderer;

/**
 * Picks one of the tile map's values depending on its flags.
 */
public class TypedSprite extends SizedEntity {
    public TypedSprite(float x, float y, int scale, int width, float speed, boolean visible, boolean collidable) {
        super(x, y, scale, width, speed, visible, collidable);
    }

    public static TypedSprite create(int scale, int width, int type) {
        // Placed at (0, 0) with zero speed. Type 2 sets visible and type 1 sets collidable, so any
        // single code sets at most one of them.
        return new TypedSprite(0, 0, scale, width, 0f, isType(type, 2), isType(type, 1));
    }

    private static boolean isType(int type, int expected) {
        return type == expected;
    }

    public int getSpriteType(SoulRenderer tileMap) {
        // Order matters: the visible flag wins over solid, and DEFAULT applies when neither is
        // set.
        if (this.isHorizontal()) {
            return tileMap.colors.HORIZONTAL;
        }

        if (this.isFlagged()) {
            return tileMap.colors.FLAGGED;
        }

        return tileMap.colors.DEFAULT;
    }

    public boolean isHorizontal() {
        return this.visible;
    }

    public boolean isTypeTwo() {
        return this.count == 1;
    }

    public boolean isFlagged() {
        return this.solid;
    }

    public boolean isTypeThree() {
        return this.count == 2;
    }
}
