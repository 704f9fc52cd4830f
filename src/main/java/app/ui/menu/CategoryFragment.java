package app.ui.menu;

import app.prefs.GamePrefs;

import app.ui.base.BaseFragment2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CategoryFragment extends BaseFragment2 {

    /**
     * Assigned in O0. K0 uses it without a null check, so O0 must run before K0.
     */
    private FirebaseAnalytics analytics;

    @Override
    public View t0(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_menu, container, false);
    }

    @Override
    public void K0() {
        analytics.setCurrentScreen(m(), "MainActivity", "FragmentMenuCategory");
        super.K0();
    }

    @Override
    public void O0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.O0(view, savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(s());

        Button fightsMenu = view.findViewById(R.id.fight_category_button);
        fightsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every menu button only forwards to the listener and does nothing while it is
                // null.
                if (listener != null) {
                    listener.onVisible();
                }
            }
        });

        Button shopMenu = view.findViewById(R.id.shop_category_button);
        shopMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openShop();
                }
            }
        });

        Button highScoreMenu = view.findViewById(R.id.highscore_category_button);
        highScoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openHighScores();
                }
            }
        });

        Button customizeMenu = view.findViewById(R.id.customize_category_button);
        customizeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openCustomize();
                }
            }
        });

        // Checks whether the one-time tip on the customize button should appear.
        showTutorial(view);
        Button musicSetMenu = view.findViewById(R.id.music_set_category_button);
        musicSetMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openMusicSets();
                }
            }
        });

        Button settingsMenu = view.findViewById(R.id.settings_category_button);
        settingsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.openSettings();
                }
            }
        });
    }

    /**
     * Shown at most once, and only after the qualifying count reaches 3: counts 0 to 2 show
     * nothing. The flag is saved before showing, so an interrupted tip never repeats.
     */
    private void showTutorial(View view) {
        if (!GamePrefs.TipPrefs.hasCreateTipShown(s()) &&
                GamePrefs.ProgressStats.getQualifyingCount(s()) >= 3) {
            GamePrefs.TipPrefs.setCreateTipShown(s(), true);
            TapTargetView.showFor(m(),
                    TapTarget.forView(view.findViewById(R.id.customize_category_button),
                                    S(R.string.create_a_soul), S(R.string.create_a_soul_description))
                            .outerCircleColor(R.color.textColor).outerCircleAlpha(0.96f)
                            .targetCircleColor(R.color.tutorialTargetCircleColor).titleTextSize(20)
                            .titleTextColor(R.color.tutorialTargetCircleColor).descriptionTextSize(15)
                            .descriptionTextColor(R.color.tutorialDimColor).textColor(R.color.shopItemSelectedFrame)
                            .textTypeface(Typeface.SANS_SERIF).dimColor(R.color.tutorialAccentColor)
                            .drawShadow(true).cancelable(true)
                            .tintTarget(false).transparentTarget(true).targetRadius(60));
        }
    }

}
