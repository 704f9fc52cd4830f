/*
 * Five reference points whose ids start at 1, so each id is one more than its ordinal: Box has
 * ordinal 0 and id 1, and Spawner has ordinal 4 and id 5.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * What a custom attack position is measured from. The title equals the constant's name, so the
 * stored parameter text (String.valueOf of a constant) finds its constant again by title.
 */
public enum CustomAttackSource implements EnumHelper.IdTitled {
    Box(1, "Box"),
    Screen(2, "Screen"),
    Boss(3, "Boss"),
    Player(4, "Player"),
    Spawner(5, "Spawner");

    private final int id;
    private final String title;

    CustomAttackSource(int id, String title) {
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
