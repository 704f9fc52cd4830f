/*
 * Lists eight screen anchors with ids 1 to 8 in declaration order and display titles equal to the
 * constant names; it has no parameter factory.
 */
package app.projectile.types;

import app.enums.EnumHelper.IdTitled;

public enum ScreenAnchor implements IdTitled {
    Top(1, "Top"),
    Right(2, "Right"),
    Bottom(3, "Bottom"),
    Left(4, "Left"),
    CenterX(5, "CenterX"),
    CenterY(6, "CenterY"),
    RandomX(7, "RandomX"),
    RandomY(8, "RandomY");

    private String title;
    private int id;

    ScreenAnchor(int id, String title) {
        this.title = title;
        this.id = id;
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
