/*
 * Runs an endless-run encounter. spawnWeapon seeds the random source and builds the attack order,
 * and resetState draws the next attack and adds pace to the score. tickSpecial creates the current
 * attack each tick, adds stepSize and flags the goal once. Each score change updates both score
 * and the ScoreHud together. The obstacleGenerator background may be swapped on each reset, is
 * updated every tick and is served through getAnimationSet.
 */
package game.redrun;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.animation.Background;
import app.animation.BinaryRainBackground;
import app.animation.CoreBackground;
import app.animation.EmptyBackground;
import app.animation.GradientBackground;
import app.animation.GradientBarsEffect;
import app.animation.LineBackground;
import app.animation.ParticleGroup;
import app.animation.RadialGrid;
import app.animation.RoyalGuardBackground;
import app.animation.SparkEffect;
import app.animation.SparkleField;
import app.animation.SpriteRain;
import app.animation.StarField;
import app.animation.StreakBackground;
import app.animation.TintedImageBackground;
import app.animation.WaveParticles;
import app.attack.names.AlAttackPool;
import app.attack.names.AlAttacks;
import app.attack.names.AttackNames;
import app.attack.names.BoneAttacks;
import app.attack.names.CardAttacks;
import app.attack.names.ComboAttacks;
import app.attack.names.DummyAttacks;
import app.attack.names.ElementalAttacks;
import app.attack.names.HandWaveAttacks;
import app.attack.names.TorneliaAttacks;
import app.attack.names.PurpleAttacks;
import app.attack.names.SansAttacks;
import app.attack.names.SoulAttacks;
import app.attack.names.SwordAttacks;
import app.attack.names.TearAttacks;
import app.attack.names.WavePatterns;
import app.attack.names.WeaponTypes;
import app.audio.BattleState;
import app.effect.Updatable;
import app.enemy.EnemyType;
import app.game.level.ScoreHud;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import doodle.catalog.BubbleCatalog;
import doodle.catalog.CircleLinesCatalog;
import doodle.catalog.DanceFlyCatalog;
import doodle.catalog.ExplodeZigzagCatalog;
import doodle.catalog.FallingCarrotCatalog;
import doodle.catalog.FlyFrogCatalog;
import entities.SkinEntity;
import game.option.SkinType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class RedRunScreen extends Combatant implements Updatable {
    /**
     * Running total returned by getBonus; it only grows, by pace per reset and by stepSize per
     * tick.
     */
    private int score;
    private int pace = 1500;
    private int stepSize = 2;
    /**
     * A value of 0 or less turns off the goal check in tickSpecial.
     */
    private int goalDistance;
    /**
     * Starts as EmptyBackground and is replaced only by spawnObstacle.
     */
    private Background obstacleGenerator;
    private int seed;
    /**
     * Created in spawnWeapon from seed plus a fixed offset, so equal seeds give the same sequence
     * of draws in buildLevel.
     */
    Random random;
    List items;
    ScoreHud renderer;
    /**
     * Latch that keeps the goal effects in tickSpecial from firing more than once.
     */
    boolean goalReached;

    public RedRunScreen(float x, int goalDistance, EnemyType type, int seed) {
        super("RedRun", x, type);
        this.goalDistance = goalDistance;
        this.seed = seed;
        obstacleGenerator = new EmptyBackground();
    }

    private List identityList(List list) {
        return list;
    }

    // 17 of 40 rolls switch to another background
    private void spawnObstacle() {
        // Draws from the battle's random source, not the seeded one, so background changes do not
        // follow seed.
        int rand = battle.getRandom().nextInt(40);
        if (rand < 17) {
            if(rand == 0) obstacleGenerator = new GradientBarsEffect(battle);
            if(rand == 1) obstacleGenerator = new GradientBackground();
            if(rand == 2) obstacleGenerator = new RadialGrid(battle);
            if(rand == 3) obstacleGenerator = new WaveParticles(battle);
            if(rand == 4) obstacleGenerator = new LineBackground();
            if(rand == 5) obstacleGenerator = new SparkleField(battle);
            if(rand == 6) obstacleGenerator = new SparkEffect(battle);
            if(rand == 7) obstacleGenerator = new StreakBackground(battle);
            if(rand == 8) obstacleGenerator = new ParticleGroup(battle);
            if(rand == 9) obstacleGenerator = new StarField(battle);
            if(rand == 10) obstacleGenerator = new RoyalGuardBackground(battle);
            if(rand == 11) obstacleGenerator = new CoreBackground(battle);
            if(rand == 12) obstacleGenerator = new SpriteRain(battle);
            if(rand == 13) obstacleGenerator = new BinaryRainBackground(battle.getViewport(), scale);
            if(rand == 14) {
                // Same background as roll 13, but with binary mode switched on.
                BinaryRainBackground rain = new BinaryRainBackground(battle.getViewport(), scale);
                rain.setBinaryMode(true);
                obstacleGenerator = rain;
            }
            if(rand == 15) {
                // Like roll 4, but enable() is called before use.
                LineBackground line = new LineBackground();
                line.enable();
                obstacleGenerator = line;
            }
            if(rand == 16) obstacleGenerator = new TintedImageBackground(battle);
            // Aiming is turned on only when a new background was chosen.
            battle.setAiming(true);
        }
    }

    /**
     * Appends the attack ids of every source to items, minus the AlAttackPool ids, in shuffled
     * order.
     */
    protected void buildLevel() {
        List sets = new ArrayList();
        sets.add(HandWaveAttacks.getIdList());
        sets.add(ElementalAttacks.getIdList());
        sets.add(WavePatterns.getIdList());
        sets.add(CardAttacks.getIdList());
        sets.add(AttackNames.attackIds());
        sets.add(DummyAttacks.getIdList());
        sets.add(BoneAttacks.getIdList());
        sets.add(ComboAttacks.getIdList());
        sets.add(TorneliaAttacks.getIdList());
        sets.add(TearAttacks.getIdList());
        sets.add(PurpleAttacks.getIdList());
        sets.add(SwordAttacks.getIdList());
        sets.add(AlAttacks.getIdList());
        sets.add(SansAttacks.getIdList());
        sets.add(SoulAttacks.getIdList());
        sets.add(WeaponTypes.getIdList());
        sets.add(FlyFrogCatalog.getIds());
        sets.add(CircleLinesCatalog.getIds());
        sets.add(BubbleCatalog.getIds());
        sets.add(ExplodeZigzagCatalog.getIds());
        sets.add(FallingCarrotCatalog.getIds());
        sets.add(DanceFlyCatalog.getIds());

        List pattern = new ArrayList();
        // Each round takes a random remaining set and removes it, so every set is appended exactly
        // once.
        while (!sets.isEmpty()) {
            int i = random.nextInt(sets.size());
            List set = (List) sets.get(i);
            pattern.addAll(identityList(set));
            sets.remove(i);
        }
        items.addAll(pattern);
        // removeAll drops every occurrence of each pool id, not just the first.
        items.removeAll(AlAttackPool.getIdList());
        // Fisher-Yates shuffle of the attack ids
        for(int idx = items.size() -1; idx > 0; idx--) {
            // The bound idx + 1 lets an element stay in place; with three items idx runs 2 then 1,
            // giving two swaps.
            int swapIndex = random.nextInt(idx + 1);
            // The cast requires items to hold only Integer ids.
            Integer tmp = (Integer) items.get(swapIndex);
            items.set(swapIndex, items.get(idx));
            items.set(idx, tmp);
        }
        // Integer.valueOf selects remove(Object), which removes the first element equal to 605
        // rather than the element at index 605.
        items.remove(Integer.valueOf(605));
    }

    @Override
    public void spawnWeapon(int startX, int startY, float scale, BattleState state) {
        // random and items must exist before refillAttacks, which runs buildLevel on both; the HUD
        // is built afterward.
        random = new Random(seed + 6545646);
        items = new ArrayList();
        x = startX;
        // The body sits 12 scaled units below startY, e.g. startY 100 at scale 2 gives y 124.
        y = (int)(startY + (12 * scale));
        this.startX = x;
        this.startY = y;
        this.scale = scale;
        this.battle = state;
        attackFactory = new ActorFactory(state, scale, this);
        setMaxShield(9000);
        body = new SkinEntity(x, y, state, scale, SkinType.SKIN_ENTITY);
        refillAttacks();
        renderer = new ScoreHud(x, y, state, scale, goalDistance);
    }

    /**
     * Recenters at half the screen width, clears the previous projectile and listeners, and picks
     * the next attack. It then credits pace and may swap the background.
     */
    @Override
    public void resetState(boolean dueToHit) {
        resume();
        x = battle.getScreenWidth() / 2.0f;
        body.setCropX(x);
        battle.clearListeners();
        battle.setAnimating(false);

        projectile = null;
        attackFactory.clear();
        dodgeLocked = true;
        battle.playAnimation(1);
        battle.getCombatBox().applySizeDefault((int) (30 * scale), (int)(20 * scale), true);
        battle.getCombatBox().setFilled(true);
        currentAttack = nextAttack();
        // Both score and renderer are credited so the HUD matches getBonus.
        score += pace;
        renderer.addScore(pace);
        spawnObstacle();
    }

    /**
     * Rebuilds the projectile from currentAttack every tick; a null result once the combat box is
     * at its target ends the round through resetFight.
     */
    @Override
    protected void tickSpecial(float globalDamageMultiplier) {
        battle.setPaused(false);
        projectile = attackFactory.create(currentAttack, getX(), getY(), width,
                depth, -1);
        if(projectile == null) {
            if(battle.getCombatBox().isAtTarget()) {
                dodgeLocked = true;
                resetFight();
            }
        }
        score += stepSize;
        renderer.addScore(stepSize);
        // The check is strict: score must exceed goalDistance, so with a goal of 3000 a score of
        // 3000 does not trigger it but 3002 does.
        if (goalDistance > 0 && score > goalDistance && !goalReached) {
            battle.getEffectsEngine().stopActiveCues();
            renderer.setFlashFrames(120);
            goalReached = true;
        }
        if(obstacleGenerator != null) obstacleGenerator.update(globalDamageMultiplier);
    }

    /**
     * Rebuilds the level, then copies items into a fresh pendingAttacks queue.
     */
    @Override
    protected void refillAttacks() {
        buildLevel();
        pendingAttacks = new LinkedList<>();
        pendingAttacks.addAll(items);
    }

    @Override
    public List getAttackPattern() {
        if(projectile != null) return projectile.getProjectiles();
        // Without a projectile a new empty list is returned, never null.
        return new ArrayList();
    }

    @Override
    public void draw(DrawQueue renderQueue, Canvas canvas, Paint paint) {
        super.draw(renderQueue, canvas, paint);
        // The HUD draw is queued on the UI layer and runs when the queue is processed, using the
        // captured canvas and paint.
        renderQueue.addCommandOnLayer(DrawLayer.UI,
                () -> {
                    renderer.draw(canvas, paint);
                });
    }

    @Override
    public Background getAnimationSet() {
        return obstacleGenerator;
    }

    @Override
    public int getMusicTrack() {
        return battle.getEffectsEngine().getEntityRunTrack();
    }

    @Override
    public int getBonus() {
        return score;
    }

    @Override
    public void releaseResources() {

    }
}
