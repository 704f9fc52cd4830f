/*
 * Supplies one StatsFragment page per EnemyStats entry, so the number of pages always equals the
 * size of the list passed in.
 */
package app.ui.adapters;

import app.ui.menu.StatsFragment;

import app.stats.EnemyStats;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class EntityPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList items;

    public EntityPagerAdapter(@NonNull FragmentManager fm, ArrayList items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return StatsFragment.newInstance((EnemyStats) items.get(position));
    }
}
