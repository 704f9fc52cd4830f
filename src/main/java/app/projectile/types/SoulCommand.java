/*
 * Builds brace-wrapped soul commands from a prefix and an int, e.g. AddMaxHp.buildCommand(4)
 * returns {soul-add-max-hp=4}.
 */
package app.projectile.types;

public enum SoulCommand {
    SetHp("soul-set-hp="),
    SetMaxHp("soul-set-max-hp="),
    AddHp("soul-add-hp="),
    AddMaxHp("soul-add-max-hp=");

    private final String commandPrefix;

    SoulCommand(String commandPrefix) {
        this.commandPrefix = commandPrefix;
    }

    public String buildCommand(int value) {
        return "{" + commandPrefix + value + "}";
    }
}
