package app.enemy;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evsatec.soundtest.ui.android.activities.BattleDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.audio.BattleState;
import app.game.kimiko.KimikoBoss;
import particles.Particle;
import particles.ParticleSystem;

/**
 * An Oni missile of Kimiko's fight charges for 0.3 s, then explodes into a burst of 36 particles,
 * one every 10 degrees, and flies.
 */
@RunWith(RobolectricTestRunner.class)
public class OniMissileBurstTest {

    @After
    public void tearDown() {
        BattleDriver.close();
    }

    @Test
    public void theExplosionBurstGoesOutInAFullCircle() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_KIMIKO, 3f);
        BattleState state = battle.get("battleState");
        KimikoBoss kimiko = battle.get("enemy");
        Set<Float> burstAngles = new HashSet<>();
        int burstColor = Color.rgb(255, 50, 50);
        // The battle's particle system, noting the heading of each particle of the burst's colour.
        state.drawer = new ParticleSystem() {
            @Override
            public Particle spawn(float x, float y, float radius, float angle, float speed,
                                  int color, int size, int lifetime) {
                if (color == burstColor) burstAngles.add(angle);
                return super.spawn(x, y, radius, angle, speed, color, size, lifetime);
            }
        };
        OniStraightMissile missile = new OniStraightMissile(540, 800, state, 1f, 1, kimiko, 0);
        // Its per-frame update, as the battle steps it, to just past the 0.3 s charge.
        for (int frame = 0; frame < 30; frame++) {
            missile.setScale(BattleDriver.STEP);
        }
        assertEquals(36, burstAngles.size());
    }
}
