/*
 * Builds brace-wrapped boss commands from a prefix and an int; the sign is kept as written, so
 * SetDamage.buildCommand(-3) returns {boss-set-damage=-3}.
 */
package app.projectile.types;

public enum BossHpCommand {
    SetHp("boss-set-hp="),
    SetMaxHp("boss-set-max-hp="),
    SetHpPercentage("boss-set-hp-percent="),
    SetDamage("boss-set-damage="),
    AddHp("boss-add-hp="),
    AddMaxHp("boss-add-max-hp=");

    private final String commandPrefix;

    BossHpCommand(String commandPrefix) {
        this.commandPrefix = commandPrefix;
    }

    public String buildCommand(int value) {
        return "{" + commandPrefix + value + "}";
    }
}
