/*
 * Sends gameplay, store, cosmetics and promo events to Firebase Analytics. Every method fills a
 * fresh Bundle with its parameters and logs one event through the shared analytics instance. No
 * other state is held, so calls can come in any order. Most event names are fixed strings, but
 * logVictory and logGameOver append the enemy argument to the name, and logEvent takes the name
 * from the caller. Several numeric values are sent twice under different keys, once as a string
 * and once as a typed number.
 */
package app.platform;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    /**
     * Set once by the constructor and used by every method; it must be non-null before any log
     * call.
     */
    FirebaseAnalytics analytics;

    public AnalyticsLogger(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    public void logSoulPromoEligible() {
        this.analytics.logEvent("soul_promo_eligible", new Bundle());
    }

    public void logSupportPopupDismissed() {
        this.analytics.logEvent("support_popup_dismissed", new Bundle());
    }

    public void logSupportPopupShown() {
        this.analytics.logEvent("support_popup_shown", new Bundle());
    }

    public void logSupportPopupSupportClicked() {
        this.analytics.logEvent("support_popup_support_clicked", new Bundle());
    }

    public void logProductClicked(String productId, String productName) {
        Bundle params = new Bundle();
        params.putString("product_id", productId);
        params.putString("product_name", productName);
        this.analytics.logEvent("product_clicked", params);
    }

    public void logPurchaseCancelled() {
        Bundle params = new Bundle();
        params.putString("event", "purchase_cancelled");
        this.analytics.logEvent("purchase_cancelled", params);
    }

    public void logPurchaseFailed() {
        Bundle params = new Bundle();
        params.putString("event", "purchase_failed");
        this.analytics.logEvent("purchase_failed", params);
    }

    public void logPurchaseInitiated(String productId, String productName) {
        Bundle params = new Bundle();
        params.putString("product_id", productId);
        params.putString("product_name", productName);
        this.analytics.logEvent("purchase_initiated", params);
    }

    public void logPurchaseSuccess() {
        Bundle params = new Bundle();
        // The parameter says purchase_acknowledged while the event itself is named
        // purchase_success.
        params.putString("event", "purchase_acknowledged");
        this.analytics.logEvent("purchase_success", params);
    }

    public void logProductsDisplayed(int productCount) {
        Bundle params = new Bundle();
        params.putInt("product_count", productCount);
        this.analytics.logEvent("products_displayed", params);
    }

    public void logProductsFetchFailed() {
        Bundle params = new Bundle();
        params.putString("event", "products_fetch_fail");
        this.analytics.logEvent("products_fetch_fail", params);
    }

    public void logTargetSelected(String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        this.analytics.logEvent("Target", params);
    }

    /**
     * Only CUSTOM is reported as Custom; the ternaries below label any other value as Original,
     * null included.
     */
    public enum EnemyType {
        ORIGINAL,
        CUSTOM
    }

    /**
     * The event name is built from enemy, so each enemy value yields its own event: enemy Boss2
     * logs Victory_Boss2. The same enemy also goes in the Enemy parameter. totalTime is sent both
     * as the Total_Time string and as the TotalTime long.
     */
    public void logVictory(long totalTime, String myHp, String enemy, String enemyName, EnemyType enemyType) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Total_Time", totalTime + "");
        params.putLong("TotalTime", totalTime);
        // Concatenating with the empty string turns a null myHp into the text null rather than a
        // missing value.
        params.putString("My_Hp", myHp + "");
        params.putString("EnemyName", enemyName);
        params.putString("EnemyType", enemyType == EnemyType.CUSTOM ? "Custom" : "Original");
        this.analytics.logEvent("Victory_" + enemy, params);
    }

    public void logEnemyAction(String enemy, String actionName) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Action", actionName);
        this.analytics.logEvent("Act", params);
    }

    public void logBattleStart(String enemy, String mode, String enemyName, EnemyType enemyType) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Mode", mode);
        params.putString("EnemyName", enemyName);
        params.putString("EnemyType", enemyType == EnemyType.CUSTOM ? "Custom" : "Original");
        this.analytics.logEvent("StartBattle", params);
    }

    /**
     * Score and time each go out twice: as numbers under Score and TotalTime, and as text under
     * Score_string and Total_Time.
     */
    public void logBlueSoulRun(long totalTime, int score) {
        Bundle params = new Bundle();
        params.putString("Total_Time", totalTime + "");
        params.putLong("TotalTime", totalTime);
        params.putInt("Score", score);
        params.putString("Score_string", score + "");
        this.analytics.logEvent("BlueSoulRun", params);
    }

    public void logBossAutoImported(String enemyName, boolean autoStart) {
        Bundle params = new Bundle();
        params.putString("EnemyName", enemyName);
        params.putBoolean("auto_started", autoStart);
        // import_source is fixed to url for every call.
        params.putString("import_source", "url");
        this.analytics.logEvent("boss_auto_imported", params);
    }

    public void logBossResourcesDownloaded(String enemyName, String resourceFile) {
        Bundle params = new Bundle();
        params.putString("EnemyName", enemyName);
        params.putString("resource_file", resourceFile);
        this.analytics.logEvent("boss_resources_downloaded", params);
    }

    public void logCosmeticAdFailed() {
        this.analytics.logEvent("cosmetic_ad_failed", new Bundle());
    }

    public void logCosmeticAdRewarded() {
        this.analytics.logEvent("cosmetic_ad_rewarded", new Bundle());
    }

    public void logCosmeticAdTap() {
        this.analytics.logEvent("cosmetic_ad_tap", new Bundle());
    }

    /**
     * The screen argument is stored under the entitlement key, not under a screen key.
     */
    public void logCosmeticCatalogOpened(String screen) {
        Bundle params = new Bundle();
        params.putString("entitlement", screen);
        this.analytics.logEvent("cosmetic_catalog_opened", params);
    }

    /**
     * The id argument is stored under the armor key whatever the category.
     */
    public void logCosmeticEquipped(String category, String id) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("armor", id);
        this.analytics.logEvent("cosmetic_equipped", params);
    }

    public void logCosmeticGrantConsumed() {
        this.analytics.logEvent("cosmetic_grant_consumed", new Bundle());
    }

    public void logCosmeticPreviewOpened() {
        this.analytics.logEvent("cosmetic_preview_opened", new Bundle());
    }

    public void logCosmeticUnlockPermTap() {
        this.analytics.logEvent("cosmetic_unlock_perm_tap", new Bundle());
    }

    /**
     * Generic form: the caller supplies the event name, and only the Enemy parameter is attached.
     */
    public void logEvent(String event_name, String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        this.analytics.logEvent(event_name, params);
    }

    /**
     * damage is sent as decimal text under Damage_Given, so 12 becomes "12".
     */
    public void logDamageDealt(int damage, String enemyHealthLeft, String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Damage_Given", damage + "");
        params.putString("Enemy_Health_Left", enemyHealthLeft);
        this.analytics.logEvent("DealtDamage", params);
    }

    /**
     * The attack that caused the damage goes under Attack. Health left passes through the
     * empty-string concatenation, so null arrives as the text null.
     */
    public void logDamageTaken(int damage, String myHealthLeft, String enemy, String idleAct) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Attack", idleAct);
        params.putString("Damage_Taken", damage + "");
        params.putString("My_Health_Left", myHealthLeft + "");
        this.analytics.logEvent("TookDamage", params);
    }

    /**
     * Mirrors logVictory, with GameOver_ as the name prefix and the boss's remaining hp in place
     * of the player's.
     */
    public void logGameOver(long totalTime, String bossHp, String enemy, String enemyName, EnemyType enemyType) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Total_Time", totalTime + "");
        params.putLong("TotalTime", totalTime);
        params.putString("Boss_Hp", bossHp + "");
        params.putString("EnemyName", enemyName);
        params.putString("EnemyType", enemyType == EnemyType.CUSTOM ? "Custom" : "Original");
        this.analytics.logEvent("GameOver_" + enemy, params);
    }

    public void logHealing(String myHealth, String enemyHealthLeft, String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("My_health", myHealth + "");
        params.putString("Enemy_Health_Left", enemyHealthLeft);
        this.analytics.logEvent("Healing", params);
    }

    public void logItemUsed(String enemy, String itemUsed) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        params.putString("Item", itemUsed);
        this.analytics.logEvent("Item", params);
    }

    public void logMercy(String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        this.analytics.logEvent("Mercy", params);
    }

    public void logMercyQuestion(String enemy) {
        Bundle params = new Bundle();
        params.putString("Enemy", enemy);
        this.analytics.logEvent("MercyQuestion", params);
    }

    public void logRewardHealingAccepted() {
        Bundle params = new Bundle();
        this.analytics.logEvent("RewardHealingAccepted", params);
    }

    public void logRewardHealingDeclined() {
        Bundle params = new Bundle();
        this.analytics.logEvent("RewardHealingDeclined", params);
    }

    /**
     * Besides the two separate parameters, SettingsValue joins them with an underscore, giving one
     * value per setting choice: name music and value off give music_off.
     */
    public void logSettingsChange(String name, String value) {
        Bundle params = new Bundle();
        params.putString("Setting", name);
        params.putString("Value", value);
        params.putString("SettingsValue", name + "_" + value);
        this.analytics.logEvent("SettingsChange", params);
    }

    public void logSoulPromoBannerClicked() {
        this.analytics.logEvent("soul_promo_banner_clicked", new Bundle());
    }

    /** Logs a failed save integrity check. */
    public void report() {
        this.analytics.logEvent("save_integrity_failed", new Bundle());
    }

    public void logSoulPromoBannerShown() {
        this.analytics.logEvent("soul_promo_banner_shown", new Bundle());
    }
}
