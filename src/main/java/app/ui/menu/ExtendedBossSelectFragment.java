/*
 * Supplies a fixed list of twelve entries in tier order from 1 to 5, all with mode 3 and with no
 * date or progress conditions; every other behaviour comes from BossSelectFragment.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import com.evsatec.soundtest.R;

import java.util.List;

public class ExtendedBossSelectFragment extends BossSelectFragment {

    @Override
    protected List createBossItems() {
        // Entry order here is display order, since the adapter shows items as added.
        List bossItems = new java.util.ArrayList();
        bossItems.add(createBossItem(EnemyType.ENEMY_TORIEL,
                1, R.drawable.ic_hp_toriel, R.string.boss_select_toriel, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_NAP,
                1, R.drawable.ic_hp_napstablook, R.string.boss_select_napstablook, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_DUMMY,
                2, R.drawable.ic_hp_dummy, R.string.boss_select_training_dummy, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_PAPYRUS,
                2, R.drawable.ic_hp_papyrus, R.string.boss_select_papyrus, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_SO_SORRY,
                2, R.drawable.ic_hp_so_sorry, R.string.boss_select_sosorry, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_MUFFET,
                3, R.drawable.ic_hp_muffet, R.string.boss_select_muffet, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_TORNELIA_EX,
                3, R.drawable.ic_hp_tornelia, R.string.boss_select_tornelia_ex, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_SOLDAZO,
                3, R.drawable.ic_hp_soldazo, R.string.boss_select_soldazo, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_ASRIEL,
                4, R.drawable.ic_hp_asriel, R.string.boss_select_asriel, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_ASGORE,
                4, R.drawable.ic_hp_asgore, R.string.boss_select_asgore, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_JEVIL,
                5, R.drawable.ic_hp_jevil, R.string.boss_select_jevil, 3));
        bossItems.add(createBossItem(EnemyType.ENEMY_SANS,
                5, R.drawable.ic_hp_sans, R.string.boss_select_sans, 3));
        return bossItems;
    }

    @Override
    protected String getScreenName() {
        // Analytics screen name; it is the same string that NormalBossSelectFragment returns, so
        // both screens report under one name.
        return "FragmentBossSelectNormal";
    }
}
