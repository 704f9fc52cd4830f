/*
 * Counts the distinct headings of particles spawned in one colour, to check that two radial bursts
 * in Kimiko's fight cover a full circle. headingsOf swaps the battle state's drawer for a
 * ParticleSystem that records each matching angle in a set. Repeated headings count once, and
 * other colours are ignored. Each test then steps either an OniStraightMissile or the finale scene
 * frame by frame and compares the set's size with the number of directions expected.
 */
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

import app.attack.names.NoteAttacks;
import app.audio.BattleState;
import app.game.kimiko.KimikoBoss;
import game.boss.FinalBossScene;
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

    /** Gives the battle a particle system that notes the heading of each particle of the colour. */
    private static Set<Float> headingsOf(BattleState state, int burstColor) {
        Set<Float> angles = new HashSet<>();
        // Replaces whatever drawer the battle had, so it must be installed before the missile or
        // scene spawns anything. The returned set fills later, as spawn calls arrive.
        state.drawer = new ParticleSystem() {
            @Override
            public Particle spawn(float x, float y, float radius, float angle, float speed,
                                  int color, int size, int lifetime) {
                // HashSet compares boxed floats with Float.equals, so only exactly repeated
                // headings collapse into one entry.
                if (color == burstColor) angles.add(angle);
                // Still spawns the particle, so the burst plays out as it would without the
                // recording.
                return super.spawn(x, y, radius, angle, speed, color, size, lifetime);
            }
        };
        return angles;
    }

    @Test
    public void theExplosionBurstGoesOutInAFullCircle() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_KIMIKO, 3f);
        BattleState state = battle.get("battleState");
        KimikoBoss kimiko = battle.get("enemy");
        Set<Float> burstAngles = headingsOf(state, Color.rgb(255, 50, 50));
        OniStraightMissile missile = new OniStraightMissile(540, 800, state, 1f, 1, kimiko, 0);
        // Its per-frame update, as the battle steps it, to just past the 0.3 s charge.
        for (int frame = 0; frame < 30; frame++) {
            missile.update(BattleDriver.STEP);
        }
        assertEquals(36, burstAngles.size());
    }

    /**
     * With her shield gone while standing, Kimiko's next attack is the finale cut scene; at 21 s
     * it brings in the navi with a burst of 72 particles, one every 5 degrees.
     */
    @Test
    public void theFinalesNaviBurstGoesOutInAFullCircle() throws Exception {
        BattleDriver battle = BattleDriver.start(EnemyType.ENEMY_KIMIKO, 3f);
        BattleState state = battle.get("battleState");
        KimikoBoss kimiko = battle.get("enemy");
        Set<Float> burstAngles = headingsOf(state, Color.rgb(163, 240, 255));
        // What Kimiko's turn does once her standing shield is gone: the finale, built by her own
        // ActorFactory at her position.
        kimiko.createProjectile(NoteAttacks.noteUnusedId2);
        FinalBossScene scene = (FinalBossScene) kimiko.getProjectile();
        // Its per-frame update, as the boss steps it, to just past 21 s.
        for (int frame = 0; frame < 21 * 60 + 10; frame++) {
            scene.update(BattleDriver.STEP);
        }
        assertEquals(72, burstAngles.size());
    }
}
