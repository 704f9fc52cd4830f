/*
 * Shows the category menu: six buttons, each of which forwards a tap to a different StateListener
 * callback (boss selection, shop, high scores, customize, music sets, settings). Before any
 * callback is made, the listener is checked for null, so a tap with no listener does nothing.
 * While the view is being built, it may also show a one-time TapTargetView tip that points at the
 * customize button. Analytics gets its instance in onViewCreated and logs a screen view in
 * onResume, so the view must exist before the fragment resumes.
 */
package app.ui.menu;

import app.prefs.GamePrefs;

import app.ui.base.BaseFragment;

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

public class CategoryFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated. onResume uses it without a null check, so onViewCreated must run before onResume.
     */
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every button id looked up in onViewCreated, or findViewById
        // returns null and setting the listener throws.
        return inflater.inflate(R.layout.fragment_category_menu, container, false);
    }

    @Override
    public void onResume() {
        // Logs this menu as the current screen each time it resumes, including after returning
        // from a submenu.
        analytics.setCurrentScreen(getActivity(), "MainActivity", "FragmentMenuCategory");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The analytics instance is created here, which is why onResume depends on onViewCreated
        // having run first.
        analytics = FirebaseAnalytics.getInstance(getContext());

        Button fightsMenu = view.findViewById(R.id.fight_category_button);
        fightsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is inherited rather than declared here; each handler checks it for
                // null, so taps do nothing while no listener is set.
                if (listener != null) {
                    listener.onBossSelectRequested();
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

        // Runs in the middle of the bindings, which has no effect on its result because it only
        // looks up the customize button, and that button is already in the inflated view.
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
     * The tip shows only when it has never been shown and the qualifying count is at least 3. With
     * a count of 2 nothing happens; with 3 or more it shows once.
     */
    private void showTutorial(View view) {
        if (!GamePrefs.TipPrefs.hasCreateTipShown(getContext()) &&
                GamePrefs.ProgressStats.getQualifyingCount(getContext()) >= 3) {
            // The flag is saved before the tip is displayed, so the tip is not repeated even if
            // the user dismisses it or leaves the screen at once.
            GamePrefs.TipPrefs.setCreateTipShown(getContext(), true);
            // Targets the customize button with a radius of 60 and keeps the target transparent
            // and untinted so the real button stays visible. It is cancelable, so tapping outside
            // closes it.
            TapTargetView.showFor(getActivity(),
                    TapTarget.forView(view.findViewById(R.id.customize_category_button),
                                    getString(R.string.create_a_soul), getString(R.string.create_a_soul_description))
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
