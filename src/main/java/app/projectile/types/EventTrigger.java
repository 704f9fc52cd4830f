/*
 * Defines the events a projectile can react to. Each has an id, a title, an EventScope and a help
 * string, all final and fixed per constant. getScope tells whether the event concerns one
 * projectile or applies to every projectile, and only PLAYER_HIT is GLOBAL.
 */
package app.projectile.types;

import app.enums.EnumHelper.IdTitled;

public enum EventTrigger implements IdTitled {

    CLICK(1, "Click", EventScope.PROJECTILE,
            "Fires when this projectile is tapped. Requires a click area on the projectile."),
    SHOOT(2, "Shoot", EventScope.PROJECTILE,
            "Fires when this projectile is hit by a yellow bullet. Requires a Shootable behavior on the projectile."),
    PLAYER_HIT(3, "Player Hit", EventScope.GLOBAL,
            "Fires for every projectile when the player takes damage from any source.");

    public enum EventScope { PROJECTILE, GLOBAL }

    private final int id;
    private final String title;
    private final EventScope scope;
    private final String helpText;

    EventTrigger(int id, String title, EventScope scope, String helpText) {
        this.id = id;
        this.title = title;
        this.scope = scope;
        this.helpText = helpText;
    }

    public String getHelpText() {
        return helpText;
    }

    @Override
    public int getId() {
        return id;
    }

    public EventScope getScope() {
        return scope;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
