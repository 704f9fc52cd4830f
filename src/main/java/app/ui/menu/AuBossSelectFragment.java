/*
 * Builds one variant of the boss list by overriding only createBossItems and getScreenName; the
 * recycler, buttons, rewarded-ad offer and lifecycle all come from BossSelectFragment. The base
 * onResume calls createBossItems on every return to the screen, so the list is rebuilt each time.
 * That rebuild reflects the seasonal and April 1st checks, stored progress for Soldazo and
 * Tornelia NEO, and the inherited gasterUnlocked flag.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import app.entity.EntityConstants;
import app.prefs.GamePrefs.OptionPrefs;
import app.prefs.GamePrefs.ProgressStats;

import com.evsatec.soundtest.R;

import java.util.List;

public class AuBossSelectFragment extends BossSelectFragment {

    /**
     * Counts as progress when damage against ENEMY_TORNELIA_NEO is above zero at any one of the
     * slots 2.5, 1.0 or 0.5. These are three of the four slot values buildBossItem reads; 0.005 is
     * not checked here.
     */
    private boolean hasTorneliaProgress() {
        return ProgressStats.getDamageGiven(getContext(), EnemyType.ENEMY_TORNELIA_NEO, 2.5f) > 0
                || ProgressStats.getDamageGiven(getContext(), EnemyType.ENEMY_TORNELIA_NEO, 1.0f) > 0
                || ProgressStats.getDamageGiven(getContext(), EnemyType.ENEMY_TORNELIA_NEO, 0.5f) > 0;
    }

    @Override
    protected List createBossItems() {
        // A raw list is filled in display order, because the adapter shows entries in the order
        // they are added.
        List bossItems = new java.util.ArrayList();
        // A seasonal entry needs both the date check and the user's season-events option. This
        // list puts Halloween before Christmas and uses a Halloween icon of its own.
        if (EntityConstants.isSpecialSeasonOne() && OptionPrefs.isSeasonEvents(getContext())) {
            bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY_HALLOWEEN,
                    5, R.drawable.ic_attack_halloween_au, R.string.boss_select_entity_halloween, 1));
        }
        if (EntityConstants.isSpecialSeasonTwo() && OptionPrefs.isSeasonEvents(getContext())) {
            bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY_CHRISTMAS,
                    5, R.drawable.ic_attack_christmas, R.string.boss_select_entity_christmas, 1));
        }
        bossItems.add(createBossItem(EnemyType.ENEMY_RANDOM_ENTITY,
                5, R.drawable.ic_attack_egg, R.string.boss_select_entity_prompt, 1));
        // The April 1st entry, when present, sits between the random entity and Gemguard.
        if (EntityConstants.isApril1st()) {
            bossItems.add(createBossItem(EnemyType.ENEMY_SANS_JOKE,
                    1, R.drawable.ic_hp_sans, R.string.boss_select_sans_joke, 1));
        }
        bossItems.add(createBossItem(EnemyType.ENEMY_GEMUARD,
                1, R.drawable.ic_attack_gemguard, R.string.boss_select_gemguard, 1));

        bossItems.add(createBossItem(EnemyType.ENEMY_KIMIKO,
                4, R.drawable.ic_hp_kimiko, R.string.boss_select_kimiko, 3));
        // Royal Guard is always listed. Its mode is -3 until Soldazo is defeated, then 3.
        if (!ProgressStats.hasDefeatedSoldazo(getContext())) {
            bossItems.add(createBossItem(EnemyType.ENEMY_ROYAL_GUARD,
                    4, R.drawable.ic_hp_metdouble, R.string.boss_select_royal_guard, -3));
        } else {
            bossItems.add(createBossItem(EnemyType.ENEMY_ROYAL_GUARD,
                    4, R.drawable.ic_hp_metdouble, R.string.boss_select_royal_guard, 3));
        }
        bossItems.add(createBossItem(EnemyType.ENEMY_AL,
                3, R.drawable.ic_hp_al, R.string.boss_select_al, 3));
        // Joke count 0: only the joke entry is listed. Count above 0 with no neo progress: only
        // plain Tornelia NEO. Count above 0 with progress: the joke entry plus the alternate NEO
        // icon and name.
        if (hasTorneliaProgress() ||
                !ProgressStats.hasAnyCount(getContext(), EnemyType.ENEMY_TORNELIA_NEO_JOKE)) {
            bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_NEO_JOKE,
                    5, R.drawable.ic_hp_tornelia_neo, R.string.boss_select_tornelia_neo_joke, 1));
        }
        if (ProgressStats.hasAnyCount(getContext(), EnemyType.ENEMY_TORNELIA_NEO_JOKE)) {
            int neoIcon;
            int neoName;
            if (hasTorneliaProgress()) {
                neoIcon = R.drawable.ic_hp_tornelia_neo_au;
                neoName = R.string.boss_select_tornelia_neo_au;
            } else {
                neoIcon = R.drawable.ic_hp_tornelia_neo;
                neoName = R.string.boss_select_tornelia_neo;
            }
            bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_NEO,
                    5, neoIcon, neoName, 3));
        }
        // Gaster is listed in both states here, with mode -2 while locked and 3 once unlocked. The
        // base list leaves Gaster out entirely until it is unlocked.
        if (!gasterUnlocked) {
            bossItems.add(createBossItem(EnemyType.ENEMY_GASTER,
                    5, R.drawable.ic_hp_gaster, R.string.boss_select_gaster, -2));
        } else {
            bossItems.add(createBossItem(EnemyType.ENEMY_GASTER,
                    5, R.drawable.ic_hp_gaster, R.string.boss_select_gaster, 3));
        }

        return bossItems;
    }

    @Override
    protected String getScreenName() {
        // Name passed to FirebaseAnalytics.setCurrentScreen in the base onResume.
        return "FragmentBossSelectAu";
    }
}
