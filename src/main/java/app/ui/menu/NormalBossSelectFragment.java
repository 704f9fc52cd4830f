/*
 * Supplies a fixed list of nine entries, six at tier 1 and three at tier 2, all with mode 3 and no
 * conditions; everything else is inherited from BossSelectFragment.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import com.evsatec.soundtest.R;

import java.util.List;

public class NormalBossSelectFragment extends BossSelectFragment {

    @Override
    protected List createBossItems() {
        List bossItems = new java.util.ArrayList();
        bossItems.add(createBossItem(EnemyType.ENEMY_MULTIPLE,
                1, R.drawable.ic_attack_multiple, R.string.boss_select_multiple, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_FROGGIT,
                1, R.drawable.ic_hp_frogget, R.string.boss_select_froggit, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_WHIMSUN,
                1, R.drawable.ic_hp_whimsun, R.string.boss_select_whimsun, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_LOOX,
                1, R.drawable.ic_hp_loox, R.string.boss_select_loox, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_MIGOSP,
                1, R.drawable.ic_hp_migosp, R.string.boss_select_migosp, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_VEGETOID,
                1, R.drawable.ic_hp_vegetoid, R.string.boss_select_vegetoid, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_MOLDSMAL,
                2, R.drawable.ic_hp_moldsmal, R.string.boss_select_moldsmal, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_RALLAVEX,
                2, R.drawable.ic_hp_rallavex, R.string.boss_select_rallavex, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_ICECAP,
                2, R.drawable.ic_hp_icecap, R.string.boss_select_icecap, 3));
        return bossItems;
    }

    @Override
    protected String getScreenName() {
        // Name reported through FirebaseAnalytics.setCurrentScreen in the base onResume.
        return "FragmentBossSelectNormal";
    }
}
