/*
 * Lists easing choices, each pairing an integer id with a display title that the
 * EnumHelper.IdTitled getters return.
 */
package com.evsatec.soundtest.ui.android.enums;

import app.enums.EnumHelper;

public enum EasingType implements EnumHelper.IdTitled {
    SMOOTH_START_END(0, "Smooth Start and End"),
    SMOOTH_START(1, "Smooth Start"),
    SLOW_OUT(2, "Smooth End"),
    SMOOTH_END(3, "No Acceleration (Linear)"),
    NATURAL_CURVE(4, "Natural Curve (Circular)"),
    OVER_SHOOT_END(5, "Overshoot at End"),
    RUBBER_BAND(6, "Rubber Band Effect"),
    BOUNCY_END(7, "Bouncy End"),
    RAPID_DECEL(8, "Rapid Deceleration"),
    Constant(9,"Constant");

    /**
     * Ids run 0 through 9 in declaration order, so each id equals the constant's ordinal.
     */
    int id;
    String title;

    EasingType(int id,String title){this.id=id;this.title=title;}
    @Override
    public int getId() { return id; }
    @Override
    public String getTitle(){return title;}
}
