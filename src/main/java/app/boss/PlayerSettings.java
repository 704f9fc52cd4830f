/*
 * Holds player and combat tuning values as a Gson-serializable record, with the field initializers
 * serving as defaults. resetToDefaults writes the same defaults back onto an existing instance.
 * applyDifficulty overrides only the start HP, maximum HP and healing item count. Each field is
 * written under its short key and also read from its readable alternate key.
 */
package app.boss;

import app.geom.SoulColor;
import app.entity.Category;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PlayerSettings{
    @SerializedName(alternate={"playerStartHp"},value="aaabgfb")
    public int playerStartHp = 200;
    @SerializedName(alternate={"playerMaxHp"},value="aaabgfb1")
    public int playerMaxHp = 200;
    @SerializedName(alternate={"playerMoveSpeed"},value="aaabgfb11")
    public int playerMoveSpeed = 85;
    /**
     * The default is negative, so the stored value can be below zero.
     */
    @SerializedName(alternate={"playerHitBoxModifier"},value="aaabgfb12")
    public int playerHitBoxModifier = -3;
    @SerializedName(alternate={"playerMaxInvulnerableFrames"},value="aaabgfb13")
    public int playerMaxInvulnerableFrames = 30;
    @SerializedName(alternate={"healingItems"},value="aaabgfb2")
    public int healingItems = 2;
    @SerializedName(alternate={"healingPerItem"},value="aaabgfb3")
    public int healingPerItem = 100;

    @SerializedName(alternate={"combatAttackDamage"},value="aaabgfb4")
    public int combatAttackDamage = 200;
    @SerializedName(alternate={"combatAttackMultiplier"},value="aaabgfb5")
    public float combatAttackMultiplier = 2f;
    @SerializedName(alternate={"soulColorOverrides"},value="aaabgfb6")
    public HashMap<SoulColor, String> soulColorOverrides = new HashMap<>();
    @SerializedName(alternate={"soulColorOverrideEnabled"},value="aaabgfb7")
    public boolean soulColorOverrideEnabled = false;
    @SerializedName(alternate={"soulSizeScale"},value="aaabgfb8")
    public float soulSizeScale = 1;
    @SerializedName(alternate={"disableSoulArmor"},value="aaabgfb9")
    public boolean disableSoulArmor = false;
    @SerializedName(alternate={"bigShotEnabled"},value="aaabgfbA")
    public boolean bigShotEnabled = false;
    @SerializedName(alternate={"bigShotDamage"},value="aaabgfbB")
    public int bigShotDamage = 2;
    @SerializedName(alternate={"bossArmor"},value="gfhfg45")
    public int bossArmor = 0;
    @SerializedName(alternate={"bossArmorDamageZeroMessage"},value="gfhfg451")
    public String bossArmorDamageZeroMessage = "";
    @SerializedName(alternate={"reverseDamageMeter"},value="fghf3454354")
    public boolean reverseDamageMeter = false;

    @SerializedName(alternate={"debugVariables"},value="s34221gfhfgh555")
    public boolean debugVariables = false;
    @SerializedName(alternate={"debugVariablesShowSystem"},value="fghfghfg443hgfh")
    public boolean debugVariablesShowSystem = false;

    /**
     * Turns both debug flags off; resetToDefaults calls this last.
     */
    public void resetDebugFlags() {
        debugVariables = false;
        debugVariablesShowSystem = false;
    }
    /**
     * Keep this in step with the field initializers above, since each value written here matches
     * its initializer. A reset instance therefore matches a fresh one.
     */
    public void resetToDefaults() {
        this.playerStartHp = 200;
        this.playerMaxHp = 200;
        this.playerMoveSpeed = 85;
        this.playerHitBoxModifier = -3;
        this.playerMaxInvulnerableFrames = 30;
        this.healingItems = 2;
        this.healingPerItem = 100;

        this.combatAttackDamage = 200;
        this.combatAttackMultiplier = 2f;
        this.reverseDamageMeter = false;
        // The existing map is emptied in place rather than replaced, so any holder of this map
        // sees it cleared.
        this.soulColorOverrides.clear();
        this.soulColorOverrideEnabled = false;
        this.soulSizeScale = 1f;
        this.disableSoulArmor = false;
        this.bigShotEnabled = false;
        this.bigShotDamage = 2;
        this.bossArmor = 0;
        this.bossArmorDamageZeroMessage = "";
        resetDebugFlags();
    }
    //DIFFICULTY
    public void applyDifficulty(Category difficulty) {
        // Each difficulty sets start HP and max HP to the same value, so the player begins at full
        // health; for example, HARD gives 100/100 with 1 healing item. A null or any other
        // Category leaves every field unchanged, and damage and soul settings are never touched.
        // The checks are separate ifs, but a given value matches at most one.
        if (difficulty == Category.EASY) {
            playerStartHp = 500;
            playerMaxHp = 500;
            healingItems = 5;
        }
        if (difficulty == Category.NORMAL) {
            playerStartHp = 200;
            playerMaxHp = 200;
            healingItems = 2;
        }
        if (difficulty == Category.HARD) {
            playerStartHp = 100;
            playerMaxHp = 100;
            healingItems = 1;
        }
        // IMPOSSIBLE uses HARD's HP and differs only in having no healing items.
        if (difficulty == Category.IMPOSSIBLE) {
            playerStartHp = 100;
            playerMaxHp = 100;
            healingItems = 0;
        }
    }

}
