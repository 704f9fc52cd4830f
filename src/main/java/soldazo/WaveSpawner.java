/*
 * Spawns waves of green spears from a queue of entries. Each entry holds an arc type, the wait
 * before the next spawn, a position, and a special flag. The constructor fills the queue from a
 * numbered preset or from random settings, and beforeUpdate releases one entry each time its timer
 * passes the previous entry's wait. Every update it moves new spears into children, highlights the
 * active spear closest to the screen centre, and ends the attack once the queue is empty and no
 * spear is active. An optional bonus sprite and spinning spear are then updated and drawn until
 * both finish.
 */
package soldazo;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.combat.SlashArc;
import app.effect.TextActor;
import app.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Generate Slash/Arc (Green Magic) attacks. Spears are spawned from a queue of wave entries,
 * either from a specified wave or from a randomly generated one.
 */
public abstract class WaveSpawner extends TextActor {

    /**
     * Random-wave settings: counts are nextInt(max) + min, durations nextInt(spread) + base, and
     * positions likewise. Subclasses overwrite these in configure.
     */
    protected int maxCount = 7;
    protected int minCount = 5;

    protected int durationSpread = 400;
    protected int durationBase = 300;

    protected int positionSpread = 50;
    protected int positionBase = 130;

    /**
     * Must be positive to produce special entries; at 0, as neither preset changes it, no random
     * entry is special.
     */
    protected int specialChance = 0;

    /**
     * Spawning runs only while this is true, and it starts true. The other branch switches it back
     * to true once the text box finishes.
     */
    boolean paused = true;
    int elapsed = 0;

    float nearestDistance = 1000000;
    GreenSoulSpear nearest;

    boolean hasActive = true;
    int speed = 10;

    boolean finishing = false;

    /**
     * Entries are waiting to spawn. spawned holds sprites created during the current update until
     * they are moved into children.
     */
    protected Queue pending2;
    List spawned;

    int lives = 3;

    private float timer = 0;
    private float interval = 0;

    BonusSprite bonus;
    SpinningSpear secondary;

    /**
     * Green Magic Wave Spawner.
     */
    public WaveSpawner(float offX, float offY, float factor, float depth, float horizontal, Combatant entity, BattleState state, BonusSprite bonusSprite, int waveNumber) { //entity refers to Soldazo
        super(offX, offY, factor, depth, horizontal, entity, state);

        spacing = 15;
        // spacing must be set first, because centerStage sizes the combat box from it.
        centerStage();

        pending2 = new LinkedList();
        spawned = new ArrayList();

        entity.setBehindBox();
        state.playAnimation(2);

        // configure runs before any wave is built, so the subclass settings are in place for
        // spawnWave.
        configure();
        // Explicit wave numbers above 3 become 3. Zero and negative numbers take the random path.
        if (waveNumber > 3) {
            waveNumber = 3;
        }
        if (waveNumber > 0) {
            buildWave(waveNumber);
        } else {
            spawnWave();
        }
        bonus = bonusSprite;
        if (bonusSprite != null) {
            // The spinning spear exists only when a bonus sprite was passed. It starts 150 *
            // factor left of the screen centre and uses the same speed as the spears.
            secondary = new SpinningSpear(state.getHalfWidth() - 150 * factor, state.getHalfHeight(), state, factor, depth, horizontal, speed);
        }
    }

    /**
     * Change the Wave properties.
     */
    protected abstract void configure();

    /**
     * Generate the occurrence of the wave based on random generation.
     */
    private void spawnWave() {
        // Default settings give 5 to 11 entries. A special roll is nextInt(specialChance) == 0, a
        // one in specialChance chance.
        int spears = (battle.getRandom().nextInt(maxCount) + minCount);
        int spearType = nextType();
        boolean special;
        if (specialChance > 0 && battle.getRandom().nextInt(specialChance) == 0) {
            special = true;
        } else {
            special = false;
        }
        for (int i = 0; i < spears; i++) {
            int position = (battle.getRandom().nextInt(positionSpread) + positionBase);
            int duration = (battle.getRandom().nextInt(durationSpread) + durationBase);
            // Arcs at 90 and 270 get extra wait, and more still past position 150. For example,
            // position 160 at 90 adds unscaleValue(500) plus unscaleValue(200).
            if (spearType == SlashArc.ANGLE_90 || spearType == SlashArc.ANGLE_270) {
                duration += unscaleValue(500);
                if (position > 150) {
                    duration += unscaleValue(200);
                }
            }
            if (special) {
                duration += unscaleValue(500);
            }
            pending2.add(new SpawnEntry(spearType, duration, position, special));
            // Type and special flag are rolled again after each entry, so every spear gets its own
            // type and special flag.
            spearType = nextType();
            if (specialChance > 0 && battle.getRandom().nextInt(specialChance) == 0) {
                special = true;
            } else {
                special = false;
            }
        }
    }

    /**
     * Setup the wave specified by specific number.
     */
    protected abstract void buildWave(int number);

    /**
     * Randomly generate a green spear type.
     */
    protected int nextType() {
        // Each of the four arc types comes from one value of nextInt(4), so each is equally
        // likely.
        int roll = battle.getRandom().nextInt(4);
        if (roll == 0) {
            return SlashArc.ANGLE_180;
        }
        if (roll == 1) {
            return SlashArc.ANGLE_270;
        }
        if (roll == 2) {
            return SlashArc.ANGLE_90;
        }

        return SlashArc.ANGLE_0;
    }

    /**
     * Spear type, delay before it spawns, position and whether it is a special spear.
     */
    public class SpawnEntry {

        /**
         * duration is in milliseconds. It sets the wait after this entry spawns, not before.
         */
        int duration;
        int kind;

        int position;
        boolean special;

        public SpawnEntry(int which, int when, int where, boolean buff) {
            duration = when;
            kind = which;
            position = where;
            special = buff;
        }

        public SpawnEntry(int which, int when, int where) {
            this(which, when, where, false);
        }
    }

    /**
     * Marks the attack as done.
     */
    public void endAttack() {
        attackDone = true;
        return;
    }

    @Override
    protected void beforeUpdate(float delta) {

        if (!paused) {
            if (textBox != null && textBox.isFinished()) {
                paused = true;
            }
        } else {
            // On the first update the timer already meets an interval of 0, so the first entry
            // spawns at once. Subtracting the interval carries any overshoot into the next wait.
            timer += getDelta();
            if (timer >= interval) {
                timer -= interval;
                SpawnEntry entry = (SpawnEntry) pending2.poll();
                if (entry != null) {
                    // Converts milliseconds to units of sixty per second: 1000 ms gives 60, and
                    // 400 ms gives 24.
                    interval = ((60.0f * entry.duration) / 1000.0f);
                    spawned.add(createSprite(entry.kind, entry.position, entry.special));
                }
            }
        }

        elapsed += getDelta();

        if (spawned != null && !spawned.isEmpty()) {

            // New spears join children only here, after the spawn step, so they are scanned in the
            // same update.
            children.addAll(spawned);

            spawned.clear();
        }

        // The distance is reset each update, but nearest is not, so the closest spear is chosen
        // again from the current children.
        nearestDistance = 10000;

        hasActive = false;


        for (Sprite2 child : (ArrayList<Sprite2>)children) {
            // Only non-null children with a non-zero type that are not finished count as active,
            // and only these are cast to GreenSoulSpear.
            if (child == null || child.getType() == 0 || child.isFinished()) {
                continue;
            }
            hasActive = true;
            GreenSoulSpear spear = (GreenSoulSpear)child;
            if (nearest == null) {
                nearest = spear;
            }
            float d = MathUtil.distance(spear.getX(), spear.getY(), battle.getHalfWidth(), battle.getHalfHeight());
            if (d < nearestDistance) {
                nearest = spear;
                nearestDistance = d;
            }
            // Every active spear is reset to its default colour first, so that only nearest shows
            // the alternate colour after the loop.
            spear.useDefaultColor();
        }

        // finishing is set at the end of an update once the queue is empty, so the attack can end
        // no sooner than the next update.
        if (!hasActive && pending2.isEmpty() && finishing) {
            attackDone = true;
        }
        // The bonus and spinning spear only start updating after the waves end, and only when a
        // bonus sprite was given.
        if (attackDone) {
            if (bonus != null) {
                bonus.update(delta);
                if (secondary != null) {
                    secondary.update(delta);
                }
            }
        }
        if (nearest != null) {
            nearest.useAltColor();
        }

        if (pending2 == null || pending2.isEmpty()) {
            finishing = true;
        }
    }

    @Override
    public void updateAttack(float delta) {
    }

    // Factory Method
    protected GreenSoulSpear createSprite(int type, int position, boolean buff) {
        if (buff) {
            return new GreenSoulSpearYellow(battle, scale, width, depth, speed, type, position);
        }
        return new GreenSoulSpear(battle, scale, width, depth, speed, type, position);
    }


    @Override
    public List getProjectiles() {
        // Returns a new list each call, holding the current children plus the spinning spear when
        // one exists.
        List t = new ArrayList();
        t.addAll(children);
        if (secondary != null) {
            t.add(secondary);
        }
        return t;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setSizeAndCenter((int) (spacing * scale), (int) (spacing * scale), battle.getScreenWidth() / 2, battle.getScreenHeight() / 2);
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint fill) {
        if (attackDone && bonus != null) {
            bonus.draw(canvas, fill);
            if (secondary != null) {
                secondary.draw(canvas, fill);
            }
        }
    }

    @Override
    public boolean isFinished() {
        // Finishing needs all three parts done: the waves, the bonus sprite (if any), and the
        // spinning spear (if any).
        if (attackDone && (bonus == null || bonus.isFinished()) && (secondary == null || secondary.isExpired())) {
            return true;
        }
        return false;
    }
}
