/*
 * Base activity for game screens: it hides the system bars and sends leaderboard scores,
 * achievement unlocks, cloud saves and game-service screens to helper classes. Score submission,
 * achievement unlocks and the sign-in flows are skipped while disabled is true. Sign-in state
 * lives in the static sdkReady, shared by all instances. startFlow and startEnemyFlow open their
 * screen at once when signed in; otherwise they record a pending request and call runConsentFlow,
 * whose success callback replays it. onResume calls checkConsent, which refreshes sdkReady
 * silently and replays a request still pending.
 */
package com.evsatec.soundtest.ui.android.activities;

import app.platform.CloudSaveSync;
import app.platform.GamesHelper;
import app.platform.GamesIntentLauncher;
import app.platform.GamesSignIn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.combat.BasicEnemy;
import app.combat.PlayerUnit;
import app.entity.EntityConstants;
import app.enemy.EnemyType;

public abstract class GameBaseActivity extends AppCompatActivity {
    /**
     * While true, score submission, achievement unlocks and both sign-in flows return without
     * acting; verifyRuntime is the only place in this class that sets it.
     */
    protected boolean disabled;

    protected void setupWindow() {
        // requestWindowFeature only takes effect before content is set, so callers run setupWindow
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(2);

        getSupportActionBar().hide();
        // A small all-black bitmap as the window background keeps any area the layout does not
        // cover black.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLACK);
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Static, so a sign-in seen by one screen carries over to every later instance of any
     * subclass.
     */
    private static boolean sdkReady;
    /**
     * Both flags are cleared before either is set, so at most one request is pending; pendingEnemy
     * carries the enemy for the battle request.
     */
    private boolean pendingNormal;
    private boolean pendingEnemyBattle;
    private EnemyType pendingEnemy;

    public void showMessage(String key, int score) {
        if (!disabled && EntityConstants.isAchievementsActive()) {
            GamesHelper.submitLeaderboardScore(this, sdkReady, key, score);
        }
    }

    protected void refreshBanner() {
        CloudSaveSync.saveToCloud(this, sdkReady);
    }

    /**
     * Example: when not yet signed in, pendingNormal becomes true and interactive sign-in starts;
     * on success, runConsentFlow's callback opens the sign-in intent.
     */
    public void startFlow() {
        if (disabled || !EntityConstants.isAchievementsActive()) {
            return;
        }
        pendingNormal = false;
        pendingEnemyBattle = false;
        if (sdkReady) {
            GamesIntentLauncher.startSignInIntent(this);
        } else {
            pendingNormal = true;
            runConsentFlow();
        }
    }

    public void startEnemyFlow(EnemyType enemy) {
        if (disabled || !EntityConstants.isLeaderboardEnemy(enemy)) {
            return;
        }
        pendingNormal = false;
        pendingEnemyBattle = false;
        if (sdkReady) {
            GamesIntentLauncher.startIntentWithCallback(this, enemy);
        } else {
            pendingEnemyBattle = true;
            pendingEnemy = enemy;
            runConsentFlow();
        }
    }

    /**
     * Unlike runConsentFlow, pending fields are cleared only when a request is replayed, so a
     * request recorded before a failed or absent sign-in survives to the next resume.
     */
    public void checkConsent() {
        if (disabled) {
            return;
        }
        GamesSignIn.checkSignedIn(this, disabled, signedIn -> {
            sdkReady = signedIn;
            if (signedIn) {
                CloudSaveSync.restoreIfNeeded(GameBaseActivity.this, true);
                if (pendingNormal) {
                    GamesIntentLauncher.startSignInIntent(GameBaseActivity.this);
                    pendingNormal = false;
                } else if (pendingEnemyBattle && pendingEnemy != EnemyType.ENEMY_NONE) {
                    GamesIntentLauncher.startIntentWithCallback(GameBaseActivity.this, pendingEnemy);
                    pendingEnemyBattle = false;
                    pendingEnemy = EnemyType.ENEMY_NONE;
                }
            }
        });
    }


    /**
     * Both callbacks end by clearing every pending field, so a request is replayed at most once
     * and is dropped on failure; the error callback shows its message in a dialog whose OK button
     * only dismisses it.
     */
    public void runConsentFlow() {
        if (disabled) {
            return;
        }
        GamesSignIn.signIn(
            this,
            disabled,
            signedIn -> {
                sdkReady = signedIn;
                if (signedIn) {
                    CloudSaveSync.restoreIfNeeded(GameBaseActivity.this, true);
                    if (pendingNormal) {
                        GamesIntentLauncher.startSignInIntent(GameBaseActivity.this);
                    } else if (pendingEnemyBattle && pendingEnemy != EnemyType.ENEMY_NONE) {
                        GamesIntentLauncher.startIntentWithCallback(GameBaseActivity.this, pendingEnemy);
                    }
                }
                pendingNormal = false;
                pendingEnemyBattle = false;
                pendingEnemy = EnemyType.ENEMY_NONE;
            },
            error -> {
                new AlertDialog.Builder(GameBaseActivity.this)
                        .setMessage(error)
                        .setNeutralButton(
                                android.R.string.ok,
                                null
                        )
                        .show();
                pendingNormal = false;
                pendingEnemyBattle = false;
                pendingEnemy = EnemyType.ENEMY_NONE;
            }
        );
    }


    public void showAdFor(int score, EnemyType enemy) {
        if (!disabled && EntityConstants.isLeaderboardEnemy(enemy)) {
            GamesHelper.submitScoreEntry(this, sdkReady, enemy, score);
        }
    }

    protected void verifyRuntime() {
        if (disabled) {
            return;
        }
        // marks the app as disabled when the combat code does not behave as expected
        try {
            // Built with 5 as the last argument, one point of damage must leave getCapacity at 4;
            // any other value disables, while an exception is swallowed and leaves disabled as it
            // was.
            PlayerUnit u = new BasicEnemy(0f, 0f, null, 0f, 5);
            u.tryTakeDamage(1, false);
            if (u.getCapacity() != 4) {
                disabled = true;
            }
        } catch (Exception ignored) {
        }
    }

    public void showNotice(String key) {
        if (!disabled && EntityConstants.isAchievementsActive()) {
            GamesHelper.unlockAchievement(this, sdkReady, key);
        }
    }

    /**
     * Checked on every resume, so returning from a sign-in or game-service screen updates sdkReady
     * and replays any pending request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkConsent();
    }
}
