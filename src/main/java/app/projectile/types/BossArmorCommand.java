/*
 * Turns a value into a brace-wrapped command string, e.g. AddArmor.buildCommand(5) returns
 * {boss-add-armor=5}.
 */
package app.projectile.types;

public enum BossArmorCommand {
    SetArmor("boss-set-armor="),
    AddArmor("boss-add-armor=");

    private final String commandPrefix;

    BossArmorCommand(String commandPrefix) {
        this.commandPrefix = commandPrefix;
    }

    public String buildCommand(int value) {
        return "{" + commandPrefix + value + "}";
    }
}
