/*
 * Three ordering modes whose ids 0 to 2 match declaration order. The titles are readable phrases
 * unlike the upper-case names, so a stored title finds its constant only through a title lookup.
 */
package app.projectile.types;

import app.enums.EnumHelper;

/**
 * Order in which an ACT/ITEM/MERCY branch's flavour texts are shown (EntrySelector); the editor's spinner follows the declaration order.
 */
public enum ConditionType implements EnumHelper.IdTitled {
    IN_ORDER(0, "In order"),
    IN_ORDER_WITH_RESET(1, "In order, then repeat"),
    RANDOM(2, "Random");

    private final int id;
    private final String title;

    ConditionType(int id, String title) {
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
