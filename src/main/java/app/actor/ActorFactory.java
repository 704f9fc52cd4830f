/*
 * Turns a numeric attack id into a newly built Actor and keeps that actor in one field, so
 * repeated calls return the same instance instead of building another. create walks a long else-if
 * chain. The first branch whose id matches builds an actor only when the field is null, passing on
 * the position and direction from the call and the scale, assets and world this factory was built
 * with. After the chain, a held actor that reports itself finished gets onReset, is dropped, and
 * the call returns null, so a later call can start a fresh one. clear and setActor let callers
 * drop the held actor or install one directly, and one id has its own release path that also plays
 * a sound.
 */
package app.actor;

import app.audio.BattleState;

import app.attack.names.WavePatterns;
import app.attack.names.SwordAttacks;
import app.attack.names.SansAttacks;
import app.attack.names.PaperAttacks;
import app.attack.names.SoulAttacks;
import app.attack.names.NoteAttacks;
import app.attack.names.FireAttacks;
import app.attack.names.BonusIds;
import app.attack.names.HandWaveAttacks;
import app.attack.names.WeaponTypes;

import doodle.catalog.FlyFrogCatalog;
import doodle.catalog.CannonIceCatalog;
import doodle.catalog.BubbleCatalog;
import doodle.catalog.DanceFlyCatalog;
import doodle.catalog.ExplodeZigzagCatalog;
import doodle.catalog.CWaveCatalog;
import doodle.catalog.FallingCarrotCatalog;
import doodle.catalog.CircleLinesCatalog;

import app.draw.EmptyShape;

import app.effect.Actor;

import boss.toriel.attack.FireballBurstAttack;
import boss.toriel.attack.HandSweepAttack;
import boss.toriel.attack.FireballWaveAttack;

import app.boss2.TurretPattern;
import app.boss2.SpiralPattern;
import app.boss2.FormationPattern;
import app.boss2.BurstPattern;
import app.boss2.RingPattern;
import app.boss2.TargetedShot;

import app.stage.SpawnerActor;
import app.stage.BossShooter;
import app.stage.FallingSpawnStage;
import app.stage.SweepWaveStage;
import app.stage.BulletWaveStage;
import app.stage.PendulumStage;
import app.stage.RayBurstStage;

import game.jevil.CrossfireStage;
import game.jevil.DirectedBombAttack;
import game.jevil.SpinningScytheAttack;
import game.jevil.DiamondAttack;
import game.jevil.FallingAttack;
import game.jevil.RingSpawner;
import game.jevil.RainSpawner;
import game.jevil.SpinningBoss;
import game.jevil.QuadShooter;
import game.jevil.SeekerSpawner;
import game.jevil.MineSpawner;

import soldazo.EasyWaveSpawner;
import soldazo.HardWaveSpawner;
import soldazo.BasicWaveLevel;
import soldazo.ShortWaveLevel;
import soldazo.LongWaveLevel;
import soldazo.MixedWaveLevel;
import soldazo.OrbitSpawner;
import soldazo.SpearVolley;
import soldazo.SpinningSpearBarrage;
import soldazo.FastSpinningSpearBarrage;

import app.dummy.DummyFieldBoard;
import app.dummy.DummySpawnTable;
import app.dummy.MixedPatternLevel;
import app.dummy.HazardPatternLevel;

import bone.StraightBulletPattern;
import bone.BonePattern;
import bone.SpreadBulletPattern;
import bone.WaveBulletPattern;
import bone.TargetedBulletPattern;

import app.boss3.TextIntroScreen;
import app.boss3.GasterBulletAttack;
import app.boss3.RandomScatterAttack;
import app.boss3.RandomRainAttack;
import app.boss3.GasterBlasterAttack;
import app.boss3.RadialBurstAttack;
import app.boss3.OrbitingAimAttack;
import app.boss3.SpikeSpawnerAttack;
import app.boss3.MultiPhaseAttack;
import app.boss3.BombRainAttack;
import app.boss3.GasterFinalRingAttack;
import app.boss3.EdgeWallAttack;
import app.boss3.DialogueSequence;

import app.scene.WideBlankObject;
import app.scene.SwitchTriggerObject;
import app.scene.ToggleTriggerObject;
import app.scene.BlankObject;
import app.scene.CaptionObject;
import app.scene.SilentCaptionObject;

import app.tornelia.SpawnerLevel;
import app.tornelia.RainAttack;
import app.tornelia.SpawnAttack;
import app.tornelia.RingShield;
import app.tornelia.BlockWaveAttack;
import app.tornelia.ShootAttack;
import app.tornelia.TimedBulletAttack;
import app.tornelia.BulletLevel;
import app.tornelia.TalkAttack;

import app.enemy2.BaseSpiralAttack;
import app.enemy2.CountdownAttack;
import app.enemy2.BlinkingSprite;
import app.enemy2.BlasterAttack;
import app.enemy2.FastSpiralAttack;
import app.enemy2.WaitAttack;

import app.pet.PatternSpawner;
import app.pet.BounceSpawner;
import app.pet.ProjectileBarrage;
import app.pet.PatternStart;

import christmas.Cannon;
import christmas.MovingObstacleSpawner;
import christmas.ChristmasTreePair;
import christmas.LightBulbSpawner;
import christmas.SnowballLauncher;
import christmas.IceFieldSpawner;

import app.sword.BlockAttack;
import app.sword.SwordRain;
import app.sword.BladeAttack;
import app.sword.SwordStrikeAttack;
import app.sword.SwordSweep;
import app.sword.BorderLevel;
import app.sword.WaveAttack;
import app.sword.RingAttack;
import app.sword.WaveLevel;

import app.boss.attacks.SpearAttack;

import doodle.entities.TwinSpringPlatform;
import doodle.entities.SpringPlatform;
import doodle.entities.TriSpringPlatform;
import doodle.entities.SpawnerPlatform;

import bossattack.TorielHandAttack;

import custom.attack.AttackTextBox;

import app.battle.PatternAttack;
import app.battle.SidewallProjectile;
import app.battle.WallSweep;
import app.battle.ShooterEnemy;
import app.battle.LeftShooterEnemy;
import app.battle.PatternShooter;
import app.battle.DualSpawner;
import app.battle.LaneStage;
import app.battle.ZigzagStage;
import app.battle.BoneWallPattern;
import app.battle.ComboStage;
import app.battle.SansAttackPatternFive;
import app.battle.SansAttackPatternOne;
import app.battle.SansAttackPatternTwo;
import app.battle.SansAttackPatternThree;
import app.battle.SansAttackPatternFour;
import app.battle.BossFight;
import app.battle.SansBoneAttackSetTwo;
import app.battle.SansBoneAttackSetOne;
import app.battle.BasicPatternSpawner;
import app.battle.IntroScene;
import app.battle.ScatterStage;
import app.battle.SpawnerStage;
import app.battle.SpikeWave;

import app.game.enemies.AlRingShooter;
import app.game.enemies.AlSideShooter;
import app.game.enemies.AlRingShooterAdvanced;
import app.game.enemies.AlAimedShooter;
import app.game.enemies.AlAimedShooterAdvanced;

import app.game.ice.IceCanonTower;
import app.game.ice.IceWaveSpawner;

import app.rallavex.RallavexSpawner;
import app.rallavex.RallavexTargeter;

import boss.LineShooter;
import boss.RandomSpreadShooter;
import boss.PhasedBoss;
import boss.HardLineShooter;
import boss.AlternatingLineShooter;
import boss.SteadyLineShooter;
import boss.PatternBoss;
import boss.ArenaLevel;
import boss.SpinShooter;
import boss.FastSpinShooter;
import boss.SlowSpinShooter;
import boss.SpreadShooter;

import game.enemy3.SpriteShotA;
import game.enemy3.SpriteShotB;
import game.enemy3.TurretFormation;
import game.enemy3.SupportEnemy;
import game.enemy3.SpawnerHazard;
import game.enemy3.DualCannonHazard;
import game.enemy3.ShotEnemy;
import game.enemy3.WaveBoss;
import game.enemy3.BurstEnemy;
import game.enemy3.FormationGroup;
import game.enemy3.GroupAttack;
import game.enemy3.BarrageBoss;
import game.enemy3.GunAttackSpawner;
import game.enemy3.GunAttack;
import game.enemy3.TimerHazard;

import game.enemy2.MothRingSpawner;
import game.enemy2.DualShooter;

import game.monster.FlyAttack;
import game.monster.FrogAttack;

import enemies.BubbleSpawner;
import enemies.BubbleWormSpawner;

import game.enemies.BigFlySpawner;
import game.enemies.MigsopDanceSpawner;

import pellet.ExplodingPelletSpawner;
import pellet.SagPelletSpawner;

import game.enemy.CarrotSpawner;

import app.boss4.SpiritWizardBoss;
import app.boss4.VolleyShooter;
import app.boss4.SpawnEmitter;
import app.boss4.OniBattle;
import app.boss4.BossFinale;
import app.boss4.SpiritSummon;
import app.boss4.KimikoFireBoss;

import game.boss.LaneBoss;
import game.boss.SwarmBoss;
import game.boss.FinalBossScene;
import game.boss.TripleLaneAttack;
import game.boss.BulletShooterAttack;
import game.boss.PentagramScene;
import game.boss.SpiralShotAttack;
import game.boss.MusicFadeoutScene;
import game.boss.CannonBoss;
import game.boss.WideCannonBoss;
import game.boss.ShooterBoss;
import game.boss.SweepBoss;
import game.boss.DragonHeadAttack;
import game.boss.WallDragonAttack;
import game.boss.FastLaneBoss;

import java.util.ArrayList;

/**
 * Holds at most one actor at a time. Every branch tests the same field, so the id only decides
 * which class is built while that field is empty. Once an actor is held, a call with any id
 * returns that actor, whether or not the id matches a branch, until the actor reports finished or
 * the field is cleared.
 */
public class ActorFactory {

    /**
     * The single cached actor. Null means the next create call with a known id builds a new one.
     * It is shared by every id, so a caller that switches to another id gets the old actor back
     * until that actor finishes or clear is called.
     */
    private Actor actor;
    /**
     * Battle state passed to every constructor. create also reads its random source and effects
     * engine when id 413 releases a finished actor.
     */
    private BattleState world;
    /**
     * Size factor passed to every constructor. It also scales the fixed 30-unit horizontal offset
     * used for ids 26 and 210.
     */
    private float scale;
    /**
     * Combatant passed to every actor constructor as its assets argument, next to world.
     */
    private Combatant assets;

    /**
     * Only stores the three shared values and builds no actor, so the held field starts null and
     * the first create call with a known id does the construction.
     */
    public ActorFactory(BattleState world, float scale, Combatant assets) {
        this.world = world;
        this.scale = scale;
        this.assets = assets;
    }

    /**
     * Forwards to the six-argument create with extra set to -1. Classes that take an extra setting
     * therefore receive -1 whenever a caller uses this overload.
     */
    public Actor create(int id,float x, float y, float dirX, float dirY){
        return create(id, x, y, dirX, dirY,-1);
    }

    /**
     * Returns the held actor, building it first when the field is null and the id matches a
     * branch. x and y place the actor, dirX and dirY go only to constructors that take a
     * direction, and extra goes only to constructors that take an int setting. An id that matches
     * no branch builds nothing, so the call returns whatever is held, or null if nothing is. For
     * example, create(93, ...) on an empty factory builds a StraightBulletPattern with extra, and
     * a second create(93, ...) returns that same object while it is unfinished.
     */
    public Actor create(int id,float x, float y, float dirX, float dirY, int extra){
        // Branches are tested top to bottom and the first equal id wins. If two of the named
        // constants held the same value, only the earlier branch could ever build. Among the
        // literal ids no value repeats, so their order relative to each other does not change
        // which class is built.
        if (id == HandWaveAttacks.handWaveUnusedId1) {
            if (actor == null) {
                // Builds an EmptyShape with the same position, scale and direction arguments that
                // the other hand-wave branches pass.
                actor = new EmptyShape(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == HandWaveAttacks.fireballFallingId) {
            if (actor == null) {
                actor = new FireballBurstAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == HandWaveAttacks.handDownId) {
            if (actor == null) {
                // The three booleans differ across the hand ids: handDownId passes true, false,
                // true, handUpId passes false, true, true, and handBothId passes true, true, true.
                // The last flag is true in all three.
                actor = new HandSweepAttack(x, y, scale, dirX, dirY, assets, world, true, false, true);
            }
        } else if (id == HandWaveAttacks.handUpId) {
            if (actor == null) {
                actor = new HandSweepAttack(x, y, scale, dirX, dirY, assets, world, false, true, true);
            }
        } else if (id == HandWaveAttacks.handBothId) {
            if (actor == null) {
                actor = new HandSweepAttack(x, y, scale, dirX, dirY, assets, world, true, true, true);
            }
        } else if (id == HandWaveAttacks.waveId) {
            if (actor == null) {
                actor = new FireballWaveAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == WavePatterns.twoHandsId) {
            if (actor == null) {
                // twoHandsId passes true, true to FormationPattern. The singleHand branch below
                // uses the shorter constructor without these two flags.
                actor = new FormationPattern(x, y, scale, dirX, dirY, assets, world, true, true);
            }
        } else if (id == WavePatterns.singleHand) {
            if (actor == null) {
                actor = new FormationPattern(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == WavePatterns.patternWave) {
            if (actor == null) {
                // TurretPattern, BurstPattern and the plain RingPattern all use the basic
                // constructor that takes position, scale, direction, assets and world.
                actor = new TurretPattern(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == WavePatterns.singleWave) {
            if (actor == null) {
                actor = new BurstPattern(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == WavePatterns.circle) {
            if (actor == null) {
                actor = new RingPattern(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == WavePatterns.circleRotation) {
            if (actor == null) {
                // Math.max(0,3) always evaluates to 3, so this RingPattern gets true and 3. The
                // plain circle id above uses the constructor without these two values.
                actor = new RingPattern(x, y, scale, dirX, dirY, assets, world, true, Math.max(0,3));
            }
        } else if (id == WavePatterns.firestorm) {
            if (actor == null) {
                // Only the final argument differs between firestorm and firestormReversed: 1 here
                // and -1 below.
                actor = new SpiralPattern(x, y, scale, dirX, dirY, assets, world, 1);
            }
        } else if (id == WavePatterns.firestormReversed) {
            if (actor == null) {
                actor = new SpiralPattern(x, y, scale, dirX, dirY, assets, world, -1);
            }
        } else if (id == WavePatterns.trident) {
            if (actor == null) {
                // A new empty ArrayList is made on each construction, so successive TargetedShot
                // instances built by this factory never share one list.
                actor = new TargetedShot(x, y, scale, dirX, dirY, assets, world, new ArrayList<>());
            }
        } else if (id == 22) {
            if (actor == null) {
                // SpawnerActor gets false here and true for id 27. Its boolean comes before assets
                // and world in the argument list.
                actor = new SpawnerActor(x, y, scale, dirX, dirY, false, assets, world);
            }
        } else if (id == 27) {
            if (actor == null) {
                actor = new SpawnerActor(x, y, scale, dirX, dirY, true, assets, world);
            }
        } else if (id == 24) {
            // Ids 24, 25, 26, 29, 210, 28 and 214 pass world before assets, in the order those
            // constructors take them, while most other branches pass assets first.
            if (actor == null) actor = new SweepWaveStage(x, y, scale, dirX, dirY, world, assets);
        } else if (id == 25) {
            if (actor == null) actor = new FallingSpawnStage(x, y, scale, dirX, dirY, world, assets);
        } else if (id == 26) {
            // Moves the start point right by 30 units times scale. With x = 100 and scale = 2 the
            // shooter starts at x = 160, while y is unchanged. Id 210 applies the same shift and
            // passes true instead of false.
            if (actor == null) actor = new BossShooter(x + scale * 30, y, scale, dirX, dirY, world, assets, false);
        } else if (id == 29) {
            if (actor == null) actor = new BulletWaveStage(x, y, scale, dirX, dirY, world, assets);
        } else if (id == 210) {
            if (actor == null) actor = new BossShooter(x + scale * 30, y, scale, dirX, dirY, world, assets, true);
        } else if (id == 28) {
            // PendulumStage gets false here and true for id 214, which sits further down the
            // chain.
            if (actor == null) actor = new PendulumStage(x, y, scale, dirX, dirY, world, assets, false);
        } else if (id == 214) {
            if (actor == null) actor = new PendulumStage(x, y, scale, dirX, dirY, world, assets, true);
        } else if (id == 211) {
            // RayBurstStage goes back to the assets-then-world order.
            if (actor == null) actor = new RayBurstStage(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 42) {
            // Ids 42 through 413 all pass position, scale, direction, assets and world, with no
            // extra setting.
            if (actor == null) actor = new MineSpawner(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 43) {
            if (actor == null) actor = new SeekerSpawner(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 44) {
            if (actor == null) actor = new RingSpawner(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 45) {
            if (actor == null) actor = new DiamondAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 46) {
            if (actor == null) actor = new FallingAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 47) {
            if (actor == null) actor = new SpinningScytheAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 48) {
            if (actor == null) actor = new DirectedBombAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 49) {
            // Written out in full because app.battle.RandomAttack, built for several named ids
            // below, has the same simple name, and neither class is imported.
            if (actor == null) actor = new game.jevil.RandomAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 410) {
            if (actor == null) actor = new RainSpawner(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 411) {
            if (actor == null) actor = new QuadShooter(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 412) {
            if (actor == null) actor = new CrossfireStage(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 413) {
            if (actor == null) {
                // Built only when the field is empty. A held actor that is still running is left
                // alone and returned by the final return.
                actor = new SpinningBoss(x, y, scale, dirX, dirY, assets, world);
            } else if (actor.isFinished()) {
                actor.onReset();
                actor = null;
                // Exactly one of Jevil's two laughs plays, with an even chance each, drawn from
                // the world's random source. It plays only on a call with id 413. A
                // finished actor found under any other id is released by the final check without
                // a sound. The field is null after this block, so the final check is skipped and
                // the call returns null. The next 413 call then builds a new SpinningBoss.
                if (world.getRandom().nextBoolean()) {
                    world.getEffectsEngine().playSound695();
                } else {
                    world.getEffectsEngine().playSound696();
                }
            }
        } else if (id == 62) {
            if (actor == null) {
                // The wave spawners and levels for ids 62, 64, 65, 73, 74 and 75 all pass null and
                // 0 as their last two arguments and ignore extra.
                actor = new EasyWaveSpawner(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 64) {
            if (actor == null) {
                actor = new BasicWaveLevel(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 65) {
            if (actor == null) {
                actor = new HardWaveSpawner(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 73) {
            if (actor == null) {
                actor = new ShortWaveLevel(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 74) {
            if (actor == null) {
                actor = new MixedWaveLevel(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 75) {
            if (actor == null) {
                actor = new LongWaveLevel(x, y, scale, dirX, dirY, assets, world, null, 0);
            }
        } else if (id == 69) {
            // Ids 69, 71, 63 and 72 use the basic seven-argument constructor with no extra
            // setting.
            if (actor == null) actor = new SpinningSpearBarrage(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 71) {
            if (actor == null) actor = new FastSpinningSpearBarrage(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 63) {
            if (actor == null) actor = new SpearVolley(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 72) {
            if (actor == null) actor = new OrbitSpawner(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 82) {
            if (actor == null) {
                // DummyFieldBoard takes no extra, unlike the three dummy branches that follow.
                actor = new DummyFieldBoard(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 83) {
            if (actor == null) {
                // DummySpawnTable and the two pattern levels below receive extra unchanged.
                // Through the five-argument create, that value is -1.
                actor = new DummySpawnTable(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 85) {
            if (actor == null) {
                actor = new MixedPatternLevel(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 87) {
            if (actor == null) {
                actor = new HazardPatternLevel(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 93) {
            if (actor == null) {
                // The bullet and bone pattern ids 92 to 96 all pass extra through as their last
                // argument.
                actor = new StraightBulletPattern(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 94) {
            if (actor == null) {
                actor = new BonePattern(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 95) {
            if (actor == null) {
                actor = new SpreadBulletPattern(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 96) {
            if (actor == null) {
                actor = new WaveBulletPattern(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 92) {
            if (actor == null) {
                actor = new TargetedBulletPattern(x, y, scale, dirX, dirY, assets, world, extra);
            }
        } else if (id == 121) {
            if (actor == null) {
                // TextIntroScreen takes no direction, so dirX and dirY are ignored for id 121.
                actor = new TextIntroScreen(x, y, scale, assets, world);
            }
        } else if (id == 102) {
            // GasterBulletAttack serves ids 102, 108 and 113. Only the int (1, 2, 1) and the
            // boolean (false, false, true) change between them.
            if (actor == null) actor = new GasterBulletAttack(x, y, scale, dirX, dirY, assets, world, 1, false);
        } else if (id == 108) {
            if (actor == null) actor = new GasterBulletAttack(x, y, scale, dirX, dirY, assets, world, 2, false);
        } else if (id == 113) {
            if (actor == null) actor = new GasterBulletAttack(x, y, scale, dirX, dirY, assets, world, 1, true);
        } else if (id == 103) {
            if (actor == null) {
                // Ids 103 and 109, 104 and 114, 105 and 111, and 106 and 115 each pair one class
                // with false and then true as its final flag.
                actor = new RandomScatterAttack(x, y, scale, dirX, dirY, assets, world, false);
            }
        } else if (id == 109) {
            if (actor == null) {
                actor = new RandomScatterAttack(x, y, scale, dirX, dirY, assets, world, true);
            }
        } else if (id == 104) {
            if (actor == null) {
                actor = new RandomRainAttack(x, y, scale, dirX, dirY, assets, world, false);
            }
        } else if (id == 114) {
            if (actor == null) {
                actor = new RandomRainAttack(x, y, scale, dirX, dirY, assets, world, true);
            }
        } else if (id == 105) {
            if (actor == null) {
                actor = new GasterBlasterAttack(x, y, scale, dirX, dirY, assets, world, false);
            }
        } else if (id == 111) {
            if (actor == null) {
                actor = new GasterBlasterAttack(x, y, scale, dirX, dirY, assets, world, true);
            }
        } else if (id == 106) {
            if (actor == null) {
                actor = new RadialBurstAttack(x, y, scale, dirX, dirY, assets, world, false);
            }
        } else if (id == 115) {
            if (actor == null) {
                actor = new RadialBurstAttack(x, y, scale, dirX, dirY, assets, world, true);
            }
        } else if (id == 107) {
            if (actor == null) {
                // Ids 107, 110, 112, 116, 117 and 119 take neither an extra setting nor a flag.
                actor = new OrbitingAimAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 110) {
            if (actor == null) actor = new SpikeSpawnerAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 112) {
            if (actor == null) {
                actor = new MultiPhaseAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 116) {
            if (actor == null) {
                actor = new BombRainAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 117) {
            if (actor == null) {
                actor = new GasterFinalRingAttack(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 119) {
            if (actor == null) actor = new EdgeWallAttack(x, y, scale, dirX, dirY, assets, world);
        } else if (id == 118) {
            if (actor == null) {
                // WideBlankObject is also built for id 9000 with identical arguments, so both ids
                // produce the same kind of actor.
                actor = new WideBlankObject(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 120) {
            if (actor == null) {
                // DialogueSequence is the last branch in this run that still takes dirX and dirY.
                actor = new DialogueSequence(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 151) {
            if (actor == null) {
                // Ids 151 to 1510 take no direction, so dirX and dirY are dropped. Of these, 151,
                // 154, 155, 156, 158 and 1510 receive extra, and the rest take only position,
                // scale, assets and world.
                actor = new SpawnerLevel(x, y, scale, assets, world, extra);
            }
        } else if (id == 152) {
            if (actor == null) {
                actor = new RainAttack(x, y, scale, assets, world);
            }
        } else if (id == 153) {
            if (actor == null) {
                actor = new SpawnAttack(x, y, scale, assets, world);
            }
        } else if (id == 154) {
            if (actor == null) {
                actor = new RingShield(x, y, scale, assets, world, extra);
            }
        } else if (id == 155) {
            if (actor == null) {
                actor = new BlockWaveAttack(x, y, scale, assets, world, extra);
            }
        } else if (id == 156) {
            if (actor == null) {
                actor = new ShootAttack(x, y, scale, assets, world, extra);
            }
        } else if (id == 157) {
            if (actor == null) {
                actor = new TimedBulletAttack(x, y, scale, assets, world);
            }
        } else if (id == 158) {
            if (actor == null) {
                actor = new BulletLevel(x, y, scale, assets, world, extra);
            }
        } else if (id == 159) {
            if (actor == null) {
                actor = new TalkAttack(x, y, scale, assets, world);
            }
        } else if (id == 1510) {
            if (actor == null) {
                // Fully qualified because app.battle.IntroScene is imported under the same simple
                // name and used for SansAttacks.sansIntroId.
                actor = new app.tornelia.IntroScene(x, y, scale, assets, world, extra);
            }
        } else if (id == 202) {
            // Ids 202 to 207 take neither direction nor extra.
            if (actor == null) actor = new BaseSpiralAttack(x, y, scale, assets, world);
        } else if (id == 203) {
            if (actor == null) actor = new CountdownAttack(x, y, scale, assets, world);
        } else if (id == 204) {
            if (actor == null) {
                actor = new BlinkingSprite(x, y, scale, assets, world);
            }
        } else if (id == 205) {
            if (actor == null) {
                actor = new BlasterAttack(x, y, scale, assets, world);
            }
        } else if (id == 206) {
            if (actor == null) {
                actor = new FastSpiralAttack(x, y, scale, assets, world);
            }
        } else if (id == 207) {
            if (actor == null) {
                actor = new WaitAttack(x, y, scale, assets, world);
            }
        } else if (id == 303) {
            if (actor == null) {
                // Ids 303 to 306 all pass extra through as their last argument.
                actor = new PatternSpawner(x, y, scale, assets, world, extra);
            }
        } else if (id == 304) {
            if (actor == null) {
                actor = new BounceSpawner(x, y, scale, assets, world, extra);
            }
        } else if (id == 305) {
            if (actor == null) {
                actor = new ProjectileBarrage(x, y, scale, assets, world, extra);
            }
        } else if (id == 306) {
            if (actor == null) {
                actor = new PatternStart(x, y, scale, assets, world, extra);
            }
        } else if (id == 401) {
            if (actor == null) {
                // Ids 401 to 406 take neither direction nor extra.
                actor = new Cannon(x, y, scale, assets, world);
            }
        } else if (id == 402) {
            if (actor == null) {
                actor = new MovingObstacleSpawner(x, y, scale, assets, world);
            }
        } else if (id == 403) {
            if (actor == null) {
                actor = new ChristmasTreePair(x, y, scale, assets, world);
            }
        } else if (id == 404) {
            if (actor == null) {
                actor = new LightBulbSpawner(x, y, scale, assets, world);
            }
        } else if (id == 405) {
            if (actor == null) {
                actor = new SnowballLauncher(x, y, scale, assets, world);
            }
        } else if (id == 406) {
            if (actor == null) {
                actor = new IceFieldSpawner(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordSideToSideId) {
            if (actor == null) {
                // Every sword branch from here through swordFinalId passes only position, scale,
                // assets and world.
                actor = new BlockAttack(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swingingId) {
            if (actor == null) {
                actor = new SwordRain(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordStabFromBelowId) {
            if (actor == null) {
                actor = new BladeAttack(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordSideId) {
            if (actor == null) {
                actor = new SwordStrikeAttack(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.upAndDownId) {
            if (actor == null) {
                actor = new SwordSweep(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordCrossId) {
            if (actor == null) actor = new BorderLevel(x, y, scale, assets, world);
        } else if (id == SwordAttacks.swordRotateWithLinesId) {
            if (actor == null) {
                actor = new WaveAttack(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swipeColorId) {
            if (actor == null) {
                actor = new RingAttack(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordMultiId) {
            if (actor == null) {
                actor = new WaveLevel(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.movingColorId) {
            if (actor == null) {
                // Fully qualified because app.tornelia.SpawnerLevel, used for id 151, is imported
                // under the same simple name.
                actor = new app.sword.SpawnerLevel(x, y, scale, assets, world);
            }
        } else if (id == SwordAttacks.swordFinalId) {
            if (actor == null) {
                // Written out in full because the import of app.pet.ProjectileBarrage, used for id
                // 305, already claims the simple name.
                actor = new app.sword.ProjectileBarrage(x, y, scale, assets, world);
            }
        } else if (id == 602) {
            if (actor == null) {
                // SpriteShotA gets 1 here and 3 for id 612.
                actor = new SpriteShotA(x, y, scale, assets, world, 1);
            }
        } else if (id == 612) {
            if (actor == null) actor = new SpriteShotA(x, y, scale, assets, world, 3);
        } else if (id == 603) {
            if (actor == null) {
                actor = new TurretFormation(x, y, scale, assets, world);
            }
        } else if (id == 604) {
            if (actor == null) {
                actor = new SupportEnemy(x, y, scale, assets, world);
            }
        } else if (id == 605) {
            if (actor == null) {
                actor = new SpawnerHazard(x, y, scale, assets, world);
            }
        } else if (id == 606) {
            if (actor == null) {
                actor = new DualCannonHazard(x, y, scale, assets, world);
            }
        } else if (id == 607) {
            if (actor == null) {
                actor = new ShotEnemy(x, y, scale, assets, world);
            }
        } else if (id == 608) {
            if (actor == null) actor = new SpriteShotB(x, y, scale, assets, world);
        } else if (id == 609) {
            if (actor == null) {
                // WaveBoss uses its shorter constructor here, and id 610 passes true as an extra
                // argument.
                actor = new WaveBoss(x, y, scale, assets, world);
            }
        } else if (id == 610) {
            if (actor == null) actor = new WaveBoss(x, y, scale, assets, world, true);
        } else if (id == 611) {
            if (actor == null) {
                actor = new BurstEnemy(x, y, scale, assets, world);
            }
        } else if (id == 614) {
            // TimerHazard ids 614, 615 and 616 pass 1, 2 and 3.
            if (actor == null) actor = new TimerHazard(x, y, scale, assets, world, 1);
        } else if (id == 615) {
            if (actor == null) actor = new TimerHazard(x, y, scale, assets, world, 2);
        } else if (id == 616) {
            if (actor == null) actor = new TimerHazard(x, y, scale, assets, world, 3);
        } else if (id == 617) {
            if (actor == null) {
                actor = new FormationGroup(x, y, scale, assets, world);
            }
        } else if (id == 618) {
            if (actor == null) {
                actor = new GroupAttack(x, y, scale, assets, world);
            }
        } else if (id == 619) {
            if (actor == null) {
                actor = new BarrageBoss(x, y, scale, assets, world);
            }
        } else if (id == 620) {
            if (actor == null) actor = new GunAttackSpawner(x, y, scale, assets, world);
        } else if (id == 621) {
            if (actor == null) {
                // Ids 617 to 621 take no extra setting. GunAttackSpawner and GunAttack are
                // separate ids and are built independently.
                actor = new GunAttack(x, y, scale, assets, world);
            }
        } else if (id == BonusIds.bonusIdB) {
            if (actor == null) {
                // SpearAttack comes from app.boss.attacks and takes only position, scale, assets
                // and world.
                actor = new SpearAttack(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.blastersRandomId) {
            // ScatterStage gets 1 here and 2 for the next id.
            if (actor == null) actor = new ScatterStage(x, y, scale, assets, world, 1);
        } else if (id == SansAttacks.sansUnusedId702) {
            if (actor == null) actor = new ScatterStage(x, y, scale, assets, world, 2);
        } else if (id == SansAttacks.sansUnusedId704) {
            if (actor == null) {
                // WallSweep receives extra, as do the shooter, stage and pattern classes further
                // down the Sans ids. Through the five-argument create, that value is -1.
                actor = new WallSweep(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId705) {
            if (actor == null) {
                // app.battle.RandomAttack is built for five named ids, with settings 1 to 5 in the
                // order the branches appear.
                actor = new app.battle.RandomAttack(x, y, scale, assets, world, 1);
            }
        } else if (id == SansAttacks.boneGap1Id) {
            if (actor == null) {
                // SpikeWave gets 1 here and 2 for boneGap2Id. PatternAttack likewise gets 1, 2 and
                // 3 across three separate named ids.
                actor = new SpikeWave(x, y, scale, assets, world, 1);
            }
        } else if (id == SansAttacks.sansUnusedId713) {
            if (actor == null) {
                actor = new PatternAttack(x, y, scale, assets, world, 1);
            }
        } else if (id == SansAttacks.twoLevelsBonesId) {
            if (actor == null) {
                actor = new SidewallProjectile(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.labyrinthLeftId) {
            if (actor == null) {
                actor = new ShooterEnemy(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.labyrinthRightId) {
            if (actor == null) {
                actor = new LeftShooterEnemy(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.jumpSmallLargeId) {
            if (actor == null) {
                actor = new PatternShooter(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId717) {
            if (actor == null) {
                actor = new DualSpawner(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansUnusedId718) {
            if (actor == null) {
                actor = new LaneStage(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.movingBonesId) {
            if (actor == null) {
                actor = new PatternAttack(x, y, scale, assets, world, 2);
            }
        } else if (id == SansAttacks.longBlueBoneId) {
            if (actor == null) {
                actor = new ZigzagStage(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId723) {
            if (actor == null) {
                actor = new PatternAttack(x, y, scale, assets, world, 3);
            }
        } else if (id == SansAttacks.boneGap2Id) {
            if (actor == null) {
                actor = new SpikeWave(x, y, scale, assets, world, 2);
            }
        } else if (id == SansAttacks.sansUnusedId724) {
            if (actor == null) {
                actor = new BoneWallPattern(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.randomComboId) {
            if (actor == null) {
                actor = new ComboStage(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId725) {
            if (actor == null) {
                actor = new SansAttackPatternFive(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId726) {
            if (actor == null) {
                actor = new SansAttackPatternOne(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId728) {
            if (actor == null) {
                actor = new SansAttackPatternTwo(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId729) {
            if (actor == null) {
                actor = new SansAttackPatternThree(x, y, scale, assets, world, extra);
            }
        } else if (id == SansAttacks.sansUnusedId730) {
            if (actor == null) actor = new app.battle.RandomAttack(x, y, scale, assets, world, 2);
        } else if (id == SansAttacks.bonesGrowing5Id) {
            if (actor == null) actor = new app.battle.RandomAttack(x, y, scale, assets, world, 3);
        } else if (id == SansAttacks.sansUnusedId3) {
            if (actor == null) actor = new app.battle.RandomAttack(x, y, scale, assets, world, 4);
        } else if (id == SansAttacks.sansUnusedId4) {
            if (actor == null) actor = new app.battle.RandomAttack(x, y, scale, assets, world, 5);
        } else if (id == SansAttacks.finalAttackId) {
            if (actor == null) {
                // From finalAttackId through sansUnusedId8, the constructors take no extra
                // setting.
                actor = new BossFight(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansUnusedId5) {
            if (actor == null) {
                actor = new SansAttackPatternFour(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansUnusedId7) {
            if (actor == null) {
                actor = new SansBoneAttackSetTwo(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansUnusedLarge) {
            if (actor == null) {
                actor = new SansBoneAttackSetOne(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansBaseId) {
            if (actor == null) {
                actor = new BasicPatternSpawner(x, y, scale, assets, world);
            }
        } else if (id == SansAttacks.sansIntroId) {
            // The unqualified IntroScene resolves to the imported app.battle.IntroScene, not the
            // app.tornelia one built for id 1510.
            if (actor == null) actor = new IntroScene(x, y, scale, assets, world);
        } else if (id == SansAttacks.sansUnusedId8) {
            if (actor == null) actor = new SpawnerStage(x, y, scale, assets, world);
        } else if (id == PaperAttacks.crumblePaperId) {
            if (actor == null) {
                // The three paper ids build spring platforms that take only position, scale,
                // assets and world. The two SpawnerPlatform paper ids are handled further down the
                // chain.
                actor = new TwinSpringPlatform(x, y, scale, assets, world);
            }
        } else if (id == PaperAttacks.tailId) {
            if (actor == null) actor = new SpringPlatform(x,y,scale,assets,world);
        } else if (id == PaperAttacks.tailAndPaperId) {
            if (actor == null) {
                actor = new TriSpringPlatform(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.orangeLines) {
            if (actor == null) {
                actor = new LineShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.blueSoulIntro) {
            if (actor == null) {
                actor = new RandomSpreadShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.finalTest) {
            if (actor == null) {
                actor = new PhasedBoss(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.healLines) {
            if (actor == null) {
                actor = new HardLineShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.blueAndOrange) {
            if (actor == null) {
                actor = new AlternatingLineShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.blueLines) {
            if (actor == null) {
                actor = new SteadyLineShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.greenSoulFlag) {
            if (actor == null) {
                // PatternBoss is the only soul-attack class here that gets an int setting, fixed
                // at 1.
                actor = new PatternBoss(x, y, scale, assets, world, 1);
            }
        } else if (id == SoulAttacks.soulUnusedId8) {
            if (actor == null) {
                actor = new ArenaLevel(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.whiteCircleHard) {
            if (actor == null) {
                // The fast and slow spin ids use classes of their own.
                actor = new SpinShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.whiteCircleEasier) {
            if (actor == null) {
                actor = new FastSpinShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.whiteCircleLeftRight) {
            if (actor == null) {
                actor = new SlowSpinShooter(x, y, scale, assets, world);
            }
        } else if (id == SoulAttacks.greenSoulIntro) {
            if (actor == null) {
                actor = new SpreadShooter(x, y, scale, assets, world);
            }
        } else if (id == WeaponTypes.sBullets) {
            if (actor == null) {
                // The weapon-type ids each build a different shooter class with only position,
                // scale, assets and world.
                actor = new AlRingShooter(x, y, scale, assets, world);
            }
        } else if (id == WeaponTypes.missiles) {
            if (actor == null) {
                actor = new AlSideShooter(x, y, scale, assets, world);
            }
        } else if (id == WeaponTypes.sBulletsAndMissiles) {
            if (actor == null) {
                actor = new AlRingShooterAdvanced(x, y, scale, assets, world);
            }
        } else if (id == WeaponTypes.sawBlades) {
            if (actor == null) {
                actor = new AlAimedShooter(x, y, scale, assets, world);
            }
        } else if (id == WeaponTypes.sawBladesAndMissiles) {
            if (actor == null) {
                actor = new AlAimedShooterAdvanced(x, y, scale, assets, world);
            }
        } else if (id == 9000) {
            if (actor == null) {
                actor = new WideBlankObject(x, y, scale, dirX, dirY, assets, world);
            }
        } else if (id == 9002) {
            if (actor == null) {
                // Id 9002 is tested before 9001, which makes no difference because each literal id
                // appears only once.
                actor = new SwitchTriggerObject(x, y, scale, assets, world);
            }
        } else if (id == 9001) {
            if (actor == null) {
                actor = new ToggleTriggerObject(x, y, scale, assets, world);
            }
        } else if (id == FlyFrogCatalog.flyId) {
            if (actor == null) {
                // The catalog ids from FlyFrogCatalog through CircleLinesCatalog each build one
                // spawner or attack class with no direction and no extra.
                actor = new FlyAttack(x, y, scale, assets, world);
            }
        } else if (id == FlyFrogCatalog.frogJumpId) {
            if (actor == null) {
                actor = new FrogAttack(x, y, scale, assets, world);
            }
        } else if (id == CannonIceCatalog.cannonId) {
            if (actor == null) {
                actor = new IceCanonTower(x, y, scale, assets, world);
            }
        } else if (id == CannonIceCatalog.iceWaveId) {
            if (actor == null) {
                actor = new IceWaveSpawner(x, y, scale, assets, world);
            }
        } else if (id == BubbleCatalog.bubbleBounceId) {
            if (actor == null) {
                actor = new BubbleSpawner(x, y, scale, assets, world);
            }
        } else if (id == BubbleCatalog.bubbleWormId) {
            if (actor == null) {
                actor = new BubbleWormSpawner(x, y, scale, assets, world);
            }
        } else if (id == DanceFlyCatalog.danceId) {
            if (actor == null) {
                actor = new MigsopDanceSpawner(x, y, scale, assets, world);
            }
        } else if (id == DanceFlyCatalog.flyId) {
            if (actor == null) {
                actor = new BigFlySpawner(x, y, scale, assets, world);
            }
        } else if (id == ExplodeZigzagCatalog.explodeId) {
            if (actor == null) {
                actor = new ExplodingPelletSpawner(x, y, scale, assets, world);
            }
        } else if (id == ExplodeZigzagCatalog.zigzagId) {
            if (actor == null) {
                actor = new SagPelletSpawner(x, y, scale, assets, world);
            }
        } else if (id == FallingCarrotCatalog.fallingCarrotsId) {
            if (actor == null) {
                // CarrotSpawner gets false for fallingCarrotsId and true for
                // fallingCarrotsGreenId.
                actor = new CarrotSpawner(x, y, scale, assets, world, false);
            }
        } else if (id == FallingCarrotCatalog.fallingCarrotsGreenId) {
            if (actor == null) {
                actor = new CarrotSpawner(x, y, scale, assets, world, true);
            }
        } else if (id == CWaveCatalog.cWaveId) {
            if (actor == null) {
                actor = new RallavexSpawner(x, y, scale, assets, world);
            }
        } else if (id == CWaveCatalog.cEverywhereId) {
            if (actor == null) {
                actor = new RallavexTargeter(x, y, scale, assets, world);
            }
        } else if (id == CircleLinesCatalog.circleId) {
            if (actor == null) {
                actor = new MothRingSpawner(x, y, scale, assets, world);
            }
        } else if (id == CircleLinesCatalog.linesId) {
            if (actor == null) {
                actor = new DualShooter(x, y, scale, assets, world);
            }
        } else if (id == PaperAttacks.paperUnusedId5) {
            if (actor == null) {
                // SpawnerPlatform gets false for paperUnusedId5 and true for paperUnusedId6.
                actor = new SpawnerPlatform(x, y, scale, assets, world, false);
            }
        } else if (id == PaperAttacks.paperUnusedId6) {
            if (actor == null) {
                actor = new SpawnerPlatform(x, y, scale, assets, world, true);
            }
        } else if (id == 9003) {
            if (actor == null) {
                // Ids 9003 to 9005 build scene objects that take no direction or extra.
                actor = new BlankObject(x, y, scale, assets, world);
            }
        } else if (id == 9004) {
            if (actor == null) {
                actor = new CaptionObject(x, y, scale, assets, world);
            }
        } else if (id == 9005) {
            if (actor == null) {
                actor = new SilentCaptionObject(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.koiWaveId) {
            if (actor == null) {
                // Every NoteAttacks and FireAttacks branch passes only position, scale, assets and
                // world.
                actor = new LaneBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.notesGrowingCircleId) {
            if (actor == null) {
                actor = new SwarmBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.noteUnusedId2) {
            if (actor == null) {
                actor = new FinalBossScene(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.notesAppearingId) {
            if (actor == null) {
                actor = new TripleLaneAttack(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.notesSmallCircleId) {
            if (actor == null) {
                actor = new BulletShooterAttack(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.orangeTransformId) {
            if (actor == null) {
                actor = new PentagramScene(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.notesSpinningId) {
            if (actor == null) {
                actor = new SpiralShotAttack(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.noteUnusedId7) {
            if (actor == null) {
                actor = new MusicFadeoutScene(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.koiBubblesId) {
            if (actor == null) {
                actor = new CannonBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.koiBubblesExplodeId) {
            if (actor == null) {
                actor = new WideCannonBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.foxJumpDanceId) {
            if (actor == null) {
                actor = new ShooterBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.foxZigZagId) {
            if (actor == null) {
                actor = new SweepBoss(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.dragonSweepId) {
            if (actor == null) {
                actor = new DragonHeadAttack(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.dragonWallId) {
            if (actor == null) {
                actor = new WallDragonAttack(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.fireChaosId) {
            if (actor == null) {
                actor = new SpiritWizardBoss(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.fireFallingId) {
            if (actor == null) {
                actor = new VolleyShooter(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.fireMissilesId) {
            if (actor == null) {
                actor = new SpawnEmitter(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.oniRunningId) {
            if (actor == null) {
                actor = new OniBattle(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.finalEscapeId) {
            if (actor == null) {
                actor = new BossFinale(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.fireUnusedId9) {
            if (actor == null) {
                actor = new SpiritSummon(x, y, scale, assets, world);
            }
        } else if (id == NoteAttacks.koiWaveOrangeId) {
            if (actor == null) {
                // FastLaneBoss sits among the fire branches even though its id comes from
                // NoteAttacks. Its place in the chain matters only if some earlier constant has
                // the same value.
                actor = new FastLaneBoss(x, y, scale, assets, world);
            }
        } else if (id == FireAttacks.fireUnusedId10) {
            if (actor == null) {
                actor = new KimikoFireBoss(x, y, scale, assets, world);
            }
        } else if (id == 99999) {
            if (actor == null) {
                // Ids 99999 and 99998 build actors from the bossattack and custom.attack packages,
                // with neither direction nor extra.
                actor = new TorielHandAttack(x, y, scale, assets, world);
            }
        } else if (id == 99998) {
            if (actor == null) {
                actor = new AttackTextBox(x, y, scale, assets, world);
            }
        }
        // A finished actor is released instead of being returned
        if (actor != null && actor.isFinished()) {
            // Runs after every branch, including one that has just built the actor, so an actor
            // that reports finished at once is reset and null is returned in the same call. It
            // also catches a finished actor held from an earlier id or installed through setActor.
            // A finished actor under id 413 never reaches this point, because that branch has
            // already nulled the field.
            actor.onReset();
            // With the field null, the next create call with a known id builds a fresh instance,
            // while an unknown id leaves the field empty.
            actor = null;
        }
        // Null here means either nothing was held and the id matched no branch, or the held actor
        // had just finished and was released.
        return actor;
    }

    /**
     * Drops the held actor without calling onReset, unlike the finished path in create, so the
     * actor's reset step does not run for it. The next create call with a known id builds a new
     * actor.
     */
    public void clear() {
        actor = null;
    }

    /**
     * Installs an actor built elsewhere. The next create call returns it whatever id is passed,
     * because no branch builds while the field is set. If it is already finished, it is reset and
     * null is returned instead. Passing null has the same effect as clear.
     */
    public void setActor(Actor actor) {
        this.actor = actor;
    }

}
