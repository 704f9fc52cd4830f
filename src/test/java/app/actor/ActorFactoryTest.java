/*
 * Checks ActorFactory's rules for caching and releasing actors inside a Robolectric app. setUp
 * builds a full BattleContext before each test. Each test makes its own factory, seeds it either
 * through create or through setActor, and calls create again to see whether it returns the held
 * actor, null or a newly built one. FinishedActor reports itself finished at once and records the
 * reset, and SilentPlayer stands in for music control without making any sound.
 */
package app.actor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.attack.names.HandWaveAttacks;
import app.audio.BattleState;
import app.audio.SoundPlayer;
import app.draw.EmptyShape;
import app.effect.Actor;
import app.geom.SoulRenderer;
import app.music.PlayerControl;
import app.overlay.CombatBox;

import com.evsatec.soundtest.engine.BattleContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import particles.ParticleSystem;

/**
 * ActorFactory's caching rules, which every boss's turn rests on: a built actor is handed back
 * for any id until it finishes; a finished one is reset and released, so the call returns null;
 * clear drops the cached actor.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorFactoryTest {

    private BattleState battle;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The screen is 1080 by 1920, and the combat box is centred horizontally at 540 on that
        // width.
        battle = new BattleState(1080, 1920, 2f, 1f);
        CombatBox box = new CombatBox(540, 1260, battle, 2f, 60, 40);
        // The builder's result is not stored; only the build call is needed before the factories
        // are created.
        new BattleContext.BattleContextBuilder()
                .soundPlayer(new SoundPlayer(context, false, false, 1f))
                .soulRenderer(new SoulRenderer(context.getResources(), context))
                .playerControl(new SilentPlayer())
                .errorReporter(s -> { })
                .particleEmitter(new ParticleSystem())
                .combatBox(box)
                .build();
    }

    @Test
    public void cachedActorIsReturnedForAnyIdUntilCleared() {
        ActorFactory factory = new ActorFactory(battle, 2f, null);
        // This id builds an EmptyShape and, being unfinished, that actor stays held.
        Actor rest = factory.create(HandWaveAttacks.handWaveUnusedId1, 100, 100, 50, 50);
        assertTrue(rest instanceof EmptyShape);
        // Another id builds nothing while an actor is held.
        assertSame(rest, factory.create(HandWaveAttacks.fireballFallingId, 100, 100, 50, 50));
        factory.clear();
        // After clear nothing is held, so an unknown id yields null instead of a cached actor.
        assertNull(factory.create(-12345, 100, 100, 50, 50));
    }

    @Test
    public void finishedActorIsResetAndReleased() {
        ActorFactory factory = new ActorFactory(battle, 2f, null);
        FinishedActor done = new FinishedActor(battle);
        // setActor places the finished actor straight into the cache, without going through
        // create.
        factory.setActor(done);
        // The held actor reports finished, so this call resets and drops it; the unknown id then
        // builds nothing, which gives null.
        assertNull(factory.create(-12345, 100, 100, 50, 50));
        assertTrue(done.resetCalled);
        // Released: the next known id builds a new actor.
        assertTrue(factory.create(HandWaveAttacks.handWaveUnusedId1, 100, 100, 50, 50) instanceof EmptyShape);
    }

    /**
     * A minimal Actor that is already finished at creation and notes whether onReset ran.
     */
    private static class FinishedActor extends Actor {
        boolean resetCalled;

        FinishedActor(BattleState battle) {
            // Zero position and size with a 1f factor and no further configuration are enough,
            // because nothing here is drawn or updated.
            super(0, 0, 1f, null, battle);
        }

        @Override
        public List getProjectiles() {
            // Hands back the inherited children list, so the factory sees the base class's
            // projectile collection.
            return children;
        }

        @Override
        protected void updateAttack(float dMs) {
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
        }

        @Override
        public boolean isFinished() {
            // Always true, so the first create after setActor takes the release path.
            return true;
        }

        @Override
        public void onReset() {
            resetCalled = true;
        }
    }

    /**
     * Every playback call is ignored, and position, duration and playing state read as stopped, so
     * no audio starts during the tests.
     */
    private static class SilentPlayer implements PlayerControl {
        public void playUrl(String url, boolean loop) { }
        public void playResource(int resourceId, boolean loop) { }
        public void stop() { }
        public void pause() { }
        public void resume() { }
        public void reset() { }
        public void executeCommand(String content) { }
        public long getCurrentPosition() { return 0; }
        public long getDuration() { return 0; }
        public boolean isPlaying() { return false; }
    }
}
