/*
 * Builds the statistics screen. onViewCreated wires the back button, reads every stored statistic
 * once through buildStatsList and hands the list to the ViewPager's adapter. buildStatsList turns
 * each shown enemy into an EnemyStats: one scale-1 entry, or three entries at scales 1, 2.5 and
 * 0.5. It folds custom types and dynamic slots into a single page, and mergeStats sums the whole
 * list into a leading "All" page. onViewCreated must run before onResume, because onResume uses
 * the analytics instance that onViewCreated creates.
 */
package app.ui.menu;

import app.enemy.EnemyType;

import app.stats.EnemyStats;
import app.stats.StatsEntry;

import app.audio.EnemyStrings;

import app.entity.EntityConstants;

import app.prefs.GamePrefs.ProgressStats;

import app.ui.adapters.EntityPagerAdapter;

import app.ui.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.evsatec.soundtest.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pager of per-enemy statistics. An "All" total comes first, then a "Custom Entities" group, then
 * each remaining enemy in EnemyType order.
 */
public class StatsPagerFragment extends BaseFragment {
    /**
     * Null until onViewCreated assigns it.
     */
    private FirebaseAnalytics analytics;
    /**
     * Each call to onViewCreated replaces it with a new adapter built from freshly read stats.
     */
    EntityPagerAdapter pagerAdapter;
    /**
     * Enemies listed here get only scale-1 stats. All others get scales 1, 2.5 and 0.5.
     */
    private ArrayList normalEnemies = new ArrayList<>(Arrays.asList(EnemyType.ENEMY_GEMUARD, EnemyType.ENEMY_RED_RUN, EnemyType.ENEMY_PURPLE_RUN,
            EnemyType.ENEMY_BLUE_RUN, EnemyType.ENEMY_SANS_NIGHTMARE_RUN, EnemyType.ENEMY_YELLOW_RUN, EnemyType.ENEMY_RANDOM_ENTITY));
    /**
     * These are left out of the pager entirely, as are custom entity types.
     */
    private ArrayList hiddenEnemies = new ArrayList<>(Arrays.asList(EnemyType.ENEMY_SECRET, EnemyType.ENEMY_NONE, EnemyType.ENEMY_OTHER,
            EnemyType.ENEMY_MODIFIER, EnemyType.ENEMY_CUSTOM_ATTACKS, EnemyType.ENEMY_RANDOM_ENTITY_CUSTOM_DYNAMIC, EnemyType.ENEMY_DOGGO,
            EnemyType.ENEMY_DOGI, EnemyType.ENEMY_GLYDE, EnemyType.ENEMY_GREATER_DOG, EnemyType.ENEMY_GYFTROT));
    @Override
    public void onResume() {
        // analytics is assigned in onViewCreated, which runs before onResume.
        analytics.setCurrentScreen(getActivity(), "MainActivity", "FragmentMenuStatistics");
        super.onResume();
    }
    /**
     * Collects all base stats and returns an EnemyStats with their total
     * */
    private EnemyStats mergeStats(ArrayList<EnemyStats> baseStats) {
        // The total starts from an empty EnemyStats. Each entry's part is added only into the
        // total's part of the same name: secondary into secondary, and so on.
        EnemyStats retval = new EnemyStats();
        for (EnemyStats es : baseStats) {
            // An exception while adding one entry is swallowed and the loop goes on with the next
            // entry; parts of that entry added before the throw stay in the total.
            try {
                // Entries built by createBaseStats have only a scale-1 part. The other two parts
                // are null and are skipped.
                if (es.secondary != null) {
                    retval.secondary.add(es.secondary);
                }
                if (es.primary != null) {
                    retval.primary.add(es.primary);
                }
                if (es.tertiary != null) {
                    retval.tertiary.add(es.tertiary);
                }
            } catch(Exception e) {}
        }
        // All three parts of the total are labelled "All", whatever names they held after the
        // additions.
        retval.secondary.name = "All";
        retval.primary.name = "All";
        retval.tertiary.name = "All";
        return retval;
    }
    /**
     * Used for every shown enemy not in normalEnemies, giving it entries at scales 1, 2.5 and 0.5
     * in that argument order.
     */
    private EnemyStats createEnemyStatsWithSpecials(EnemyType type) {
        return new EnemyStats(
                createEnemyStats(type, 1),
                createEnemyStats(type, 2.5f),
                createEnemyStats(type, 0.5f)
        );
    }
    /**
     * Used for enemies in normalEnemies and for each custom type; for custom types, buildStatsList
     * adds the primary part into the Custom Entities page.
     */
    private EnemyStats createBaseStats(EnemyType type) {
        return new EnemyStats(
                createEnemyStats(type, 1),
                null,
                null
        );
    }
    /**
     * The returned list is the page order: index 0 "All", index 1 "Custom Entities", then the
     * shown enemies in EnemyType order. The Custom Entities page is added even when there are no
     * custom types and custom entities are disabled; it then holds only its zero starting values.
     */
    private ArrayList buildStatsList() {
        ArrayList<EnemyStats> allStats = new ArrayList<>();
        EnemyStats es = new EnemyStats();
        // Every custom entity type and dynamic slot is added into this single entry, so they
        // appear as one page.
        es.primary = new StatsEntry("Custom Entities", 1.0f, 0L, 0, 0, 0, 0.0f, 0.0f, 0, 0, 0, 0);
        for (EnemyType e : (List<EnemyType>) EntityConstants.customEnemies) {
            EnemyStats s = createBaseStats(e);
            es.primary.add(s.primary);
        }
        // Dynamic slots are counted only when canUseCustomEntities allows it; otherwise the page
        // holds only the custom types.
        if (EntityConstants.canUseCustomEntities(getContext())) {
            int amount = EntityConstants.getDynamicSlotCount(getContext());
            for (int i = 0; i < amount; i++) {
                // Dynamic slot ids start at 10000. With three slots they are 10000, 10001 and
                // 10002, labelled "Dynamic 10000" and so on, all at scale 1.
                es.primary.add(createDynamicStats(i+10000, 1));
            }
        }
        allStats.add(es);
        for (EnemyType enemy : EnemyType.values()) {
            // The hidden check comes first, so an enemy in both lists is left out. Custom types
            // are skipped here because they are already counted in the Custom Entities page.
            if (!hiddenEnemies.contains(enemy) && !EntityConstants.isCustomEntityType(enemy)) {
                if (normalEnemies.contains(enemy)) {
                    allStats.add(createBaseStats(enemy));
                } else {
                    allStats.add(createEnemyStatsWithSpecials(enemy));
                }
            }
        }
        // Create and add the "All" stats at the beginning of the list
        // This aggregates stats from all other enemy types for a cumulative view.
        EnemyStats allInclusiveStats = mergeStats(allStats);
        // Merged before this insert, so the total never includes itself.
        allStats.add(0, allInclusiveStats);

        // Return the list of all enemy statistics
        return allStats;
    }
    /**
     * Each value is read from ProgressStats under this type and scale, and the name comes from
     * EnemyStrings. getContext() is called again for every value, so this must run while the
     * fragment is attached, as it is during onViewCreated.
     */
    private StatsEntry createEnemyStats(EnemyType type, float scale) {
        // The last value is read per type without a scale, so every scale's entry for one enemy
        // carries the same value.
        return new StatsEntry(EnemyStrings.getEnemyName(type, getContext()), scale,
                ProgressStats.getTotalTime(getContext(), type, scale),
                ProgressStats.getGameOvers(getContext(), type, scale),
                ProgressStats.getFightsBeaten(getContext(), type, scale),
                ProgressStats.getFightAttempts(getContext(), type, scale),
                ProgressStats.getDamageTaken(getContext(), type, scale),
                ProgressStats.getDamageGiven(getContext(), type, scale),
                ProgressStats.getFightsBeatenNoItems(getContext(), type, scale),
                ProgressStats.getFightsBeatenNoDamage(getContext(), type, scale),
                ProgressStats.getItemsUsed(getContext(), type, scale),
                ProgressStats.getHighScore(getContext(), type));
    }
    private StatsEntry createDynamicStats(int slot, float scale) {
        // Same field order as createEnemyStats, keyed by slot id instead of enemy type.
        return new StatsEntry("Dynamic " + slot, scale,
                ProgressStats.getTotalTime(getContext(), slot, scale),
                ProgressStats.getGameOvers(getContext(), slot, scale),
                ProgressStats.getFightsBeaten(getContext(), slot, scale),
                ProgressStats.getFightAttempts(getContext(), slot, scale),
                ProgressStats.getDamageTaken(getContext(), slot, scale),
                ProgressStats.getDamageGiven(getContext(), slot, scale),
                ProgressStats.getFightsBeatenNoItems(getContext(), slot, scale),
                ProgressStats.getFightsBeatenNoDamage(getContext(), slot, scale),
                ProgressStats.getItemsUsed(getContext(), slot, scale),
                ProgressStats.getHighScore(getContext(), slot));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_stats, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle state){
        super.onViewCreated(view, state);
        // Init Firebase
        analytics = FirebaseAnalytics.getInstance(getContext());
        ((Button)view.findViewById(R.id.fragment_stats_button_back)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // With no listener the back button does nothing.
                if (listener != null) {
                    listener.onVisible();
                }
            }
        });

        // Set up the View Pager
        ViewPager pager = ((ViewPager)view.findViewById(R.id.view_pager));
        // Lets neighbouring pages show inside the pager's padding.
        pager.setClipToPadding(false);
        // sets a margin b/w individual pages to ensure that there is a gap b/w them
        pager.setPageMargin(25);
        // Stats are read once here. The pages do not change if the stored values change while this
        // view exists.
        pagerAdapter = new EntityPagerAdapter(getChildFragmentManager(), buildStatsList());
        // The adapter gets this fragment's child fragment manager, so fragments it adds through
        // that manager are tied to this fragment rather than to the activity.
        pager.setAdapter(pagerAdapter);
    }
}
