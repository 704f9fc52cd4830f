/*
 * Shows battle statistics for one EnemyStats record in one of two layouts. newInstance serializes
 * the record into the arguments, and onCreate reads it back into stats. onCreateView, which runs
 * after onCreate, picks the compact layout when the primary entry's name equals the localized name
 * of one enemy type, and the three-column layout otherwise. In the full layout, the secondary and
 * tertiary columns are each filled when present and hidden along with their header when null.
 */
package app.ui.menu;

import com.evsatec.soundtest.R;
import app.audio.EnemyStrings;

import app.enemy.EnemyType;

import app.stats.EnemyStats;

import app.util.MathUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

public class StatsFragment extends Fragment {

    /**
     * Set in onCreate from the arguments; both view builders read it without a null check, so it
     * must be present.
     */
    private EnemyStats stats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The comparison uses the name string for the current locale, so the choice follows the
        // displayed name; Objects.equals tolerates a null name.
        if(Objects.equals(this.stats.primary.name, EnemyStrings.getEnemyName(EnemyType.ENEMY_BLUE_RUN, getContext()))){
            return inflateCompactStats(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.fragment_page_stat, container, false);
        TextView textNameMonster1 = view.findViewById(R.id.textNameMonster1);
        TextView textTotalDamage1 = view.findViewById(R.id.textTotalDamage1);
        TextView textMaxDamage1 = view.findViewById(R.id.textMaxDamage1);
        TextView textDetectCount1 = view.findViewById(R.id.textDetectCount1);
        TextView textHit1 = view.findViewById(R.id.textHit1);
        TextView textHit01 = view.findViewById(R.id.textHit01);
        TextView textDetectCost = view.findViewById(R.id.textDetectCost1);
        TextView textKillCost = view.findViewById(R.id.textKillCost1);
        TextView textGold1 = view.findViewById(R.id.textGold1);
        TextView textTurn1 = view.findViewById(R.id.textTurn1);
        TextView textKind1 = view.findViewById(R.id.textKind1);

        TextView textTotalDamage2 = view.findViewById(R.id.textTotalDamage2);
        TextView textMaxDamage2 = view.findViewById(R.id.textMaxDamage2);
        TextView textDetectCount2 = view.findViewById(R.id.textDetectCount2);
        TextView textHit2 = view.findViewById(R.id.textHit2);
        TextView textHit02 = view.findViewById(R.id.textHit02);
        TextView textDetectCost2 = view.findViewById(R.id.textDetectCost2);
        TextView textKillCost2 = view.findViewById(R.id.textKillCost2);
        TextView textGold2 = view.findViewById(R.id.textGold2);
        TextView textKind2 = view.findViewById(R.id.textKind2);
        TextView textHead2 = view.findViewById(R.id.textHead2);

        TextView textTotalDamage3 = view.findViewById(R.id.textTotalDamage3);
        TextView textMaxDamage3 = view.findViewById(R.id.textMaxDamage3);
        TextView textDetectCount3 = view.findViewById(R.id.textDetectCount3);
        TextView textHit3 = view.findViewById(R.id.textHit3);
        TextView textHit03 = view.findViewById(R.id.textHit03);
        TextView textDetectCost3 = view.findViewById(R.id.textDetectCost3);
        TextView textKillCost3 = view.findViewById(R.id.textKillCost3);
        TextView textGold3 = view.findViewById(R.id.textGold3);
        TextView textKind3 = view.findViewById(R.id.textKind3);
        TextView textHead3 = view.findViewById(R.id.textHead3);

        textNameMonster1.setText(stats.primary.name);
        // Casting to int truncates; for example, a total of 12.9 shows 12.
        textTotalDamage1.setText(""+(int)stats.primary.total);
        textMaxDamage1.setText(""+(int)stats.primary.max);
        textDetectCount1.setText(""+stats.primary.count);
        textHit1.setText(""+stats.primary.hits);
        // This cell shows hits plus count; for example, 3 hits and a count of 5 show 8.
        textHit01.setText(""+(stats.primary.hits+stats.primary.count));
        textDetectCost.setText(""+stats.primary.cost);
        textKillCost.setText(""+stats.primary.reward);
        textGold1.setText(""+stats.primary.bonus);
        // The turn count is inserted into a formatted string resource, unlike the plain numbers
        // above.
        textTurn1.setText(getString(R.string.your_turn_label, (stats.primary.turns+"")));

        // The kind value is passed through MathUtil.formatKind in all three columns and in the
        // compact layout.
        textKind1.setText(MathUtil.formatKind(stats.primary.kind));

        // A null secondary hides the whole column, header included, and leaves its labels unset.
        if(stats.secondary!=null){
            textTotalDamage2.setText(""+(int)stats.secondary.total);
            textMaxDamage2.setText(""+(int)stats.secondary.max);
            textDetectCount2.setText(""+stats.secondary.count);
            textHit2.setText(""+stats.secondary.hits);
            textHit02.setText(""+(stats.secondary.hits+stats.secondary.count));
            textDetectCost2.setText(""+stats.secondary.cost);
            textKillCost2.setText(""+stats.secondary.reward);
            textGold2.setText(""+stats.secondary.bonus);
            textKind2.setText(MathUtil.formatKind(stats.secondary.kind));
        } else {
            textTotalDamage2.setVisibility(View.GONE);
            textMaxDamage2.setVisibility(View.GONE);
            textDetectCount2.setVisibility(View.GONE);
            textHit2.setVisibility(View.GONE);
            textHit02.setVisibility(View.GONE);
            textDetectCost2.setVisibility(View.GONE);
            textKillCost2.setVisibility(View.GONE);
            textGold2.setVisibility(View.GONE);
            textKind2.setVisibility(View.GONE);
            textHead2.setVisibility(View.GONE);
        }

        // The tertiary column follows the same rule as the secondary one.
        if(stats.tertiary!=null){
            textTotalDamage3.setText(""+(int)stats.tertiary.total);
            textMaxDamage3.setText(""+(int)stats.tertiary.max);
            textDetectCount3.setText(""+stats.tertiary.count);
            textHit3.setText(""+stats.tertiary.hits);
            textHit03.setText(""+(stats.tertiary.hits+stats.tertiary.count));
            textDetectCost3.setText(""+stats.tertiary.cost);
            textKillCost3.setText(""+stats.tertiary.reward);
            textGold3.setText(""+stats.tertiary.bonus);
            textKind3.setText(MathUtil.formatKind(stats.tertiary.kind));
        } else {
            textTotalDamage3.setVisibility(View.GONE);
            textMaxDamage3.setVisibility(View.GONE);
            textDetectCount3.setVisibility(View.GONE);
            textHit3.setVisibility(View.GONE);
            textHit03.setVisibility(View.GONE);
            textDetectCost3.setVisibility(View.GONE);
            textKillCost3.setVisibility(View.GONE);
            textGold3.setVisibility(View.GONE);
            textKind3.setVisibility(View.GONE);
            textHead3.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Fills a smaller layout with only the primary entry: name, count, average, scaled total,
     * turns and kind.
     */
    private View inflateCompactStats(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_stat_compact, container, false);
        TextView textNameMonster1 = view.findViewById(R.id.textNameMonster1);
        TextView textDetectCount1 = view.findViewById(R.id.textDetectCount1);
        // The view with id textMaxDamage1 holds an average in this layout.
        TextView textAvgDamage = view.findViewById(R.id.textMaxDamage1);
        TextView textTotalDamage = view.findViewById(R.id.textTotalDamage);
        TextView textTurn1 = view.findViewById(R.id.textTurn1);
        TextView textKind1 = view.findViewById(R.id.textKind1);

        textNameMonster1.setText(stats.primary.name);
        textDetectCount1.setText(""+stats.primary.count);
        // The cast binds to total before dividing, so integer division applies and the count is
        // clamped to at least 1; for example, a total of 250.7 with a count of 4 shows 62, and a
        // count of 0 divides by 1.
        textAvgDamage.setText(""+(int)stats.primary.total/Math.max(1, stats.primary.count));

        // Shows the truncated total divided by 100 with integer division; for example, 250.7 shows
        // 2.
        textTotalDamage.setText(""+(int)stats.primary.total/100);
        textTurn1.setText(""+stats.primary.turns);

        textKind1.setText(MathUtil.formatKind(stats.primary.kind));

        return view;
    }

    /**
     * Passes the record through the argument bundle under "statItem", so it comes back with the
     * fragment's arguments when the system recreates the fragment.
     */
    public static StatsFragment newInstance(EnemyStats stats) {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        args.putSerializable("statItem", stats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used in newInstance.
        stats = (EnemyStats) getArguments().getSerializable("statItem");
    }

}
