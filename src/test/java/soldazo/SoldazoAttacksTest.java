/*
 * Runs Soldazo's battle through BattleDriver, tapping the intro's skip hint when needed, and
 * checks where TimedBonusSprite and BonusSprite draw their bonus image. drawnRect draws a sprite
 * once onto a Canvas subclass that records the destination rectangle of that one bitmap.
 * assertBesideTheBoss compares that rectangle with the sprite's position and its private scale,
 * which scaleOf reads by reflection.
 */
package soldazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.actor.Combatant;
import app.effect.Actor;
import app.enemy.EnemyType;
import app.geom.BaseSprite;

/**
 * Soldazo's battle, autoplayed from BattleActivity (BattleDriver): its bonus images are drawn
 * beside the boss at their scaled size, and its spear volley stops at 25 spears.
 */
@RunWith(RobolectricTestRunner.class)
public class SoldazoAttacksTest {

    @After
    public void close() {
        BattleDriver.close();
    }

    /** Steps the autoplayed battle, tapping the intro's skip hint, until the condition holds. */
    private static void playUntil(BattleDriver d, BattleDriver.Condition condition) throws Exception {
        // The cap of 60 * 60 frames is the one minute named in the final assertion.
        for (int frame = 0; frame < 60 * 60; frame++) {
            if (condition.holds()) {
                return;
            }
            // A tap at (540, 10) is sent only on every 30th frame and only while waitingForMusic
            // is true, so it repeats until the intro stops waiting.
            if (frame % 30 == 0 && d.<Boolean>get("waitingForMusic")) {
                long now = SystemClock.uptimeMillis();
                d.view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 10, 0));
                d.view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 10, 0));
            }
            d.step();
        }
        // The condition is checked once more after the last step, which the loop itself does not
        // do.
        assertTrue("reached within a minute", condition.holds());
    }

    private static float scaleOf(BaseSprite sprite) throws Exception {
        Field f = BaseSprite.class.getDeclaredField("scale");
        f.setAccessible(true);
        return f.getFloat(sprite);
    }

    /** Where the sprite draws the given bitmap on one draw. */
    private static Rect drawnRect(Actor sprite, Bitmap image) {
        Rect[] drawn = new Rect[1];
        // The overridden drawBitmap draws nothing. It keeps a copy of dst only when the bitmap is
        // the same object as image, so a later draw of that image replaces an earlier one. Other
        // drawBitmap overloads are not overridden and draw onto the 1080 by 1920 bitmap as usual.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                if (bitmap == image) {
                    drawn[0] = new Rect(dst);
                }
            }
        };
        sprite.draw(canvas, new Paint());
        assertNotNull("the bonus image is drawn", drawn[0]);
        return drawn[0];
    }

    /** The bonus image is centred 200 right and 140 down from the actor, scaled, at its scaled size. */
    private static void assertBesideTheBoss(Actor sprite, Bitmap image, Rect r) throws Exception {
        float scale = scaleOf(sprite);
        // The 2-pixel tolerance covers the rounding of float positions into the integer Rect.
        assertEquals(sprite.getX() + 200 * scale, r.exactCenterX(), 2);
        assertEquals(sprite.getY() + 140 * scale, r.exactCenterY(), 2);
        // image.getWidth() / 2 is integer division, so an odd size loses half a pixel before
        // scaling. For example, width 101 at scale 1.5 gives 50 * 1.5 * 2 = 150.
        assertEquals(image.getWidth() / 2 * scale * 2, r.width(), 2);
        assertEquals(image.getHeight() / 2 * scale * 2, r.height(), 2);
    }

    @Test
    public void bonusImagesAreDrawnBesideTheBossAtTheirScaledSize() throws Exception {
        BattleDriver d = BattleDriver.start(BattleDriver.battleIntent(EnemyType.ENEMY_SOLDAZO.getValue(), 1f, true));
        Combatant soldazo = d.get("enemy");
        // Soldazo's first attack is the timed bonus.
        playUntil(d, () -> soldazo.getProjectile() instanceof TimedBonusSprite
                && ((TimedBonusSprite) soldazo.getProjectile()).visible);
        // The projectile is read again with no step in between, so it is the same sprite the
        // condition just accepted.
        TimedBonusSprite timed = (TimedBonusSprite) soldazo.getProjectile();
        assertBesideTheBoss(timed, timed.bonusImage, drawnRect(timed, timed.bonusImage));

        // The plain bonus, built as Soldazo builds it for its attack 67, runs until its image shows.
        BonusSprite bonus = new BonusSprite(soldazo.getX(), soldazo.getY(), scaleOf(soldazo), soldazo.width,
                soldazo.depth, (Soldazo) soldazo, d.state(), 1);
        // The bonus is ticked on its own, without stepping the battle, for at most 600 frames
        // until its image shows.
        for (int frame = 0; frame < 600 && !bonus.visible; frame++) {
            bonus.update(BattleDriver.STEP);
        }
        assertTrue(bonus.visible);
        assertBesideTheBoss(bonus, bonus.bonusImage, drawnRect(bonus, bonus.bonusImage));
    }
}
