/*
 * Builds the top menu screen by inflating the layout, wiring each menu button to a call on the
 * inherited listener, and showing or hiding badges, buttons and a banner based on stored
 * preferences and remote config values. onViewCreated runs every setup step in order, and later
 * steps can override visibility set by earlier ones. When the event state is 1, most buttons are
 * hidden and the play button pulses and flickers between two fonts. The flicker is a
 * self-rescheduling runnable on a main-thread handler, which onPause and onDestroyView cancel.
 */
package app.ui.menu;

import com.evsatec.soundtest.R;
import app.prefs.GamePrefs;

import app.entity.EntityConstants;

import app.ui.base.BaseFragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.evsatec.soundtest.ui.android.widgets.CustomButtonCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MainMenuFragment extends BaseFragment {

    /**
     * Bound to the main looper so every blink step runs on the UI thread and may touch views;
     * stopBlinking clears everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the blink step so the step can repost itself after each flicker.
     */
    private Runnable blinkRunnable;
    private Typeface typefaceAlt;
    private Typeface typefaceMain;
    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_top, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored for onResume, which runs after this method in the fragment lifecycle.
        analytics = FirebaseAnalytics.getInstance(getContext());

        // The setup helpers below read string and boolean keys from this instance, so it must be
        // set before they run.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        final TextView copyrightText = view.findViewById(R.id.copyrightText);
        copyrightText.setText(
                getContext().getString(
                        R.string.menu_copyright_text,
                        EntityConstants.getCurrentYear()
                )
        );

        Button buttonNormal = view.findViewById(R.id.menuNormal);
        // Every menu button checks listener for null, so a click with no listener attached does
        // nothing.
        buttonNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBossSelectRequested();
                }
            }
        });

        // Badges stay visible while the stored counter is under its limit: a play count of 6 shows
        // the badge and 7 hides it, while the option badge hides from 5.
        if(GamePrefs.getMenuNewPlay(getContext()) < 7){
            ImageView newPlayView = view.findViewById(R.id.newPlay);
            newPlayView.setVisibility(View.VISIBLE);
        }
        if(GamePrefs.getMenuNewOption(getContext()) < 5){
            ImageView newOptionView = view.findViewById(R.id.newOption);
            newOptionView.setVisibility(View.VISIBLE);
        }

        View buttonOption = view.findViewById(R.id.menuOption);
        buttonOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsRequested();
                }
            }
        });

        View buttonExtra = view.findViewById(R.id.menuExtra);
        buttonExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStatsRequested();
                }
            }
        });

        // This button forwards to onAboutRequested, and the next one forwards to onIdle.
        View buttonBack = view.findViewById(R.id.menuBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAboutRequested();
                }
            }
        });

        View buttonAchievement = view.findViewById(R.id.menuAchievement);
        buttonAchievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onIdle();
                }
            }
        });

        AppCompatImageView top_hat = view.findViewById(R.id.top_hat);
        // The hat animates only when the season-events option is on and the special season is
        // active; otherwise it keeps its layout visibility.
        if (GamePrefs.OptionPrefs.isSeasonEvents(getContext()) && EntityConstants.isSpecialSeasonOne()) {
            // The four-argument constructor scales about the view's top-left corner, from full
            // size to 120% on both axes.
            Animation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
            animation.setDuration(2000);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            // With REVERSE and INFINITE repeats it grows for 2 seconds, shrinks for 2 seconds and
            // loops.
            animation.setRepeatCount(Animation.INFINITE);
            top_hat.startAnimation(animation);
            top_hat.setVisibility(View.VISIBLE);
        }

        // The event branch below may hide this button again.
        if (EntityConstants.isAchievementsActive()) {
            this.showExtraButton(view);
        }

        this.setupDiscordButton(view);

        // This block runs after the hat and achievement setup, so its INVISIBLE settings win over
        // any VISIBLE set above; INVISIBLE keeps their space, so the layout does not shift.
        if (GamePrefs.EventPrefs.getGasterEventState(getContext()) == 1) {
            buttonNormal.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.third_font));
            buttonOption.setVisibility(View.INVISIBLE);
            buttonExtra.setVisibility(View.INVISIBLE);
            buttonBack.setVisibility(View.INVISIBLE);
            buttonAchievement.setVisibility(View.INVISIBLE);
            top_hat.setVisibility(View.INVISIBLE);

            // Pulses the play button between 100% and 110% scale, 500 ms each way, eased at both
            // ends.
            ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(buttonNormal,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f));
            scaleAnim.setDuration(500);
            scaleAnim.setRepeatMode(ObjectAnimator.REVERSE);
            scaleAnim.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnim.start();

            // The font blink runs on top of the pulse and is cancelled by onPause or
            // onDestroyView.
            startTypefaceBlink(buttonNormal);
        }
        this.setupWebsiteButton(view);

        this.setupSupportButton(view);

        this.setupSansEventBanner(view);
    }

    /**
     * Shows a one-off event banner until the user closes it or a fixed cutoff date passes; the
     * banner is hidden first, so either early return leaves it gone.
     */
    private void setupSansEventBanner(View view) {

        View banner = view.findViewById(R.id.sanseventBanner);

        banner.setVisibility(View.GONE);

        // The flag stored by the close button keeps the banner hidden on every later visit.
        if(GamePrefs.readFlag(getContext(), "popup_mysansevent_banner_closed")){
            return;
        }

        if(EntityConstants.isDateReached(2026, 1, 12)){
            return;
        }

        CustomButtonCompat sansEventButton = view.findViewById(R.id.sanseventButton);
        View sanseventClose = view.findViewById(R.id.sanseventClose);

        banner.setVisibility(View.VISIBLE);

        sansEventButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFlush("https://events.example/sans-event");
            }
        });

        // Closing hides the banner at once and persists the flag read above.
        sanseventClose.setOnClickListener(v -> {
            banner.setVisibility(View.GONE);
            GamePrefs.markDone(
                    getContext(),
                    "popup_mysansevent_banner_closed"
            );
        });
    }

    /**
     * Shows the support button only when isSupportEnabled holds; otherwise it stays GONE with no
     * click handler.
     */
    private void setupSupportButton(View view) {
        AppCompatButton supportButton = view.findViewById(R.id.supportButton);

        supportButton.setVisibility(View.GONE);

        if(!this.isSupportEnabled()){
            return;
        }

        supportButton.setVisibility(View.VISIBLE);

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnded();
                }
            }
        });
    }

    /**
     * Shows the website button when remote config supplies a non-empty URL; the URL is read once
     * and captured, so a config change takes effect only when the view is rebuilt.
     */
    private void setupWebsiteButton(View view) {
        Button websiteButton = view.findViewById(R.id.websiteButton);

        final String url = remoteConfig.getString("website_url_top_menu");

        websiteButton.setVisibility(View.GONE);

        if(!url.isEmpty()){
            websiteButton.setVisibility(View.VISIBLE);
        }

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFlush(url);
                }
            }
        });

    }

    /**
     * Follows the website button's pattern, but the click handler is attached only when the invite
     * link is non-empty.
     */
    private void setupDiscordButton(View view) {

        final String url = remoteConfig.getString("discord_invite_link");

        AppCompatButton discordButton = view.findViewById(R.id.discordButton);
        discordButton.setVisibility(View.GONE);

        if(!url.isEmpty()){

            discordButton.setVisibility(View.VISIBLE);

            discordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFlush(url);
                    }
                }
            });

        }



    }

    /**
     * Makes the button flicker: it sits in the alternate font and briefly switches to the main
     * font at random intervals until the handler is cleared.
     */
    private void startTypefaceBlink(Button button) {
        typefaceAlt = ResourcesCompat.getFont(requireActivity(), R.font.third_font);
        typefaceMain = ResourcesCompat.getFont(requireActivity(), R.font.main_font);

        // Posted so the width is read after layout; fixing it as the minimum keeps the button from
        // shrinking when the fonts swap and the text width changes.
        button.post(() -> {
            button.setMinWidth(button.getWidth());
        });

        button.setTypeface(typefaceAlt);

        // Briefly flashes the main font, switches back and reschedules itself at a random delay
        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                // Each flicker shows the main font for 340 ms, with a 120 ms fade from 90% to full
                // opacity.
                button.setTypeface(typefaceMain);

                button.setAlpha(0.9f);
                button.animate()
                        .alpha(1f)
                        .setDuration(120)
                        .start();

                // The inner runnable goes on the same handler, so stopBlinking also cancels a
                // flicker that is midway.
                handler.postDelayed(() -> {
                    button.setTypeface(typefaceAlt);

                    // Math.random() is in [0, 1), so the next flicker comes 1000 to 3999 ms later;
                    // for example, 0.5 gives 2500 ms.
                    int nextDelay = (int) (Math.random() * 3000) + 1000;
                    handler.postDelayed(blinkRunnable, nextDelay);
                }, 340);
            }
        };

        // The first flicker waits 1200 to 2999 ms; for example, 0.25 gives 1650 ms.
        int firstDelay = (int) (Math.random() * 1800) + 1200;
        handler.postDelayed(blinkRunnable, firstDelay);
    }

    private void stopBlinking() {
        // Passing null removes every pending callback and message on this handler, including blink
        // steps.
        handler.removeCallbacksAndMessages(null);
    }

    private void showExtraButton(View view) {
        Button buttonAchievement = view.findViewById(R.id.menuAchievement);
        buttonAchievement.setVisibility(View.VISIBLE);
    }

    /**
     * Both conditions must hold: the remote flag and the veteran state stored in GamePrefs.
     */
    private boolean isSupportEnabled() {
        return remoteConfig.getBoolean("support_in_top_menu") && GamePrefs.ProgressStats.isVeteran(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBlinking();
    }

    @Override
    public void onResume() {
        // Reports this screen to analytics on every resume, before the superclass runs.
        this.analytics.setCurrentScreen(getActivity(), "MainActivity","FragmentMenuTop");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the handler here too means no queued step touches the button after its view is
        // torn down.
        stopBlinking();
    }
}
