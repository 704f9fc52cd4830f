/*
 * Supplies a fixed list of six soul-run entries, all at tier 0 and mode 1, with no conditions; the
 * rest of the screen is inherited from BossSelectFragment.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import com.evsatec.soundtest.R;

import java.util.List;

public class SoulRunBossSelectFragment extends BossSelectFragment {

    @Override
    protected List createBossItems() {
        List bossItems = new java.util.ArrayList();
        bossItems.add(createBossItem(EnemyType.ENEMY_GREEN_RUN,
                0, R.drawable.ic_hp_soulgreen, R.string.boss_select_green_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_RED_RUN,
                0, R.drawable.ic_hp_soulred, R.string.boss_select_red_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_SANS_NIGHTMARE_RUN,
                0, R.drawable.ic_hp_sans_des, R.string.boss_select_sans_nightmare_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_PURPLE_RUN,
                0, R.drawable.ic_hp_soulpurple, R.string.boss_select_purple_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_YELLOW_RUN,
                0, R.drawable.ic_hp_soulyellow, R.string.boss_select_yellow_soul_run, 1));
        bossItems.add(createBossItem(EnemyType.ENEMY_BLUE_RUN,
                0, R.drawable.ic_hp_soulblue, R.string.boss_select_blue_soul_run, 1));
        return bossItems;
    }

    @Override
    protected String getScreenName() {
        // Name reported through FirebaseAnalytics.setCurrentScreen in the base onResume.
        return "FragmentBossSelectSoulRun";
    }
}
