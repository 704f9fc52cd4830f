/*
 * A mutable holder filled through setters and read through getters whose names differ from the
 * fields: displayName is the title, nameRes the subtitle, tier the rating, icon the placeholder
 * id, mode the state and count the score. The four progress flags back the action checks, with
 * progressMinimal as the third action and progressLow as its fallback. No setter checks its value,
 * so a list can store any combination.
 */
package app.model;

import app.enemy.EnemyType;

/**
 * One card of a boss list: which entity it starts, how it is labelled and drawn, and which play
 * buttons it offers. The boss lists fill it, AttackListAdapter shows it.
 */
public class EntityInfo {

    private String displayName;
    private int tier;
    private int icon;
    private int nameRes;
    private EnemyType enemyType;
    /**
     * -1 marks an entry without its own id, so getEntityId falls back to the enemy type; such an
     * entry needs setEnemyType called before the id is read.
     */
    private int entityId = -1;
    private int mode;
    private boolean progressNormal;
    private boolean progressHigh;
    private boolean progressLow;
    private boolean progressMinimal;
    private int count;
    private String iconPath;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setEnemyType(EnemyType enemyType) {
        this.enemyType = enemyType;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setProgressNormal(boolean progressNormal) {
        this.progressNormal = progressNormal;
    }

    public void setProgressHigh(boolean progressHigh) {
        this.progressHigh = progressHigh;
    }

    public void setProgressLow(boolean progressLow) {
        this.progressLow = progressLow;
    }

    public void setProgressMinimal(boolean progressMinimal) {
        this.progressMinimal = progressMinimal;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public EnemyType getType() {
        return enemyType;
    }

    /**
     * A dynamic slot's own id; a built-in entity is started by its EnemyType value.
     */
    public int getEntityId() {
        // Example: an entityId of 7 gives 7. An entityId left at -1 gives the enemy type's value,
        // and with no enemy type set this throws NullPointerException.
        return entityId != -1 ? entityId : enemyType.getValue();
    }

    public String getTitle() {
        return displayName;
    }

    public int getSubtitle() {
        return nameRes;
    }

    /**
     * Difficulty shown as skulls.
     */
    public float getRating() {
        // The int tier widens to float, so a tier of 3 rates as 3.0 skulls.
        return tier;
    }

    public int getPlaceholderId() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * Play buttons: above 0 one, above 1 two, above 2 three; -1 locked, -2/-3 hidden.
     */
    public int getState() {
        return mode;
    }

    public int getScore() {
        return count;
    }

    public boolean hasFirstAction() {
        return progressNormal;
    }

    public boolean hasSecondAction() {
        return progressHigh;
    }

    public boolean hasThirdAction() {
        // The third action is backed by progressMinimal, not progressLow; progressLow only answers
        // the fallback check below.
        return progressMinimal;
    }

    public boolean hasThirdFallbackAction() {
        return progressLow;
    }
}
