/*
 * Turns an editor-configured CustomDraneVelProjectile into a ready-to-run Sprite2 for a battle,
 * picking the concrete sprite class from the projectile's existingProjectileEnum. The public
 * create method first makes sure the projectile carries a parameter set, filling it from
 * ProjectileParameterPresets when it is null or empty. It then hands off to one private builder
 * per supported kind, and unsupported kinds give null. Each builder reads named values from that
 * shared parameter set, turns editor angles into battle angles through resolveDirection, passes
 * the soul colour and attack value to a constructor, and then calls setters and, for several
 * kinds, applyParameters. The parameter set lives on the projectile itself, so the preset fill and
 * any runtime values written back persist across calls.
 */
package app.drawing;

import app.lightning.LightningAttack;

import app.util.MathUtil;

import app.actor.Sprite2;

import app.arrow.BounceArrow;
import app.arrow.GhostArrow;
import app.arrow.SplitArrow;
import app.arrow.TeleportArrow;

import app.attacks.CircleBlasterAttack;
import app.attacks.ProjectileBehaviour;
import app.attacks.SansBlaster;
import app.attacks.ScaledGasterBlaster;

import app.audio.BattleState;

import app.battle.BoneAnchor;
import app.battle.ClearAttackStage;
import app.battle.CustomGrowingCollisionAttack;
import app.battle.Direction;
import app.battle.GasterBlaster;
import app.battle.MovingPlatform;
import app.battle.PlatformSize;
import app.battle.SansOverlayStage;
import app.battle.SansSoulPositionStage;

import app.boss3.BigGasterBlaster;
import app.boss3.GasterClockArm;
import app.boss3.GasterClockArmShort;
import app.boss3.GasterClockProjectile;

import app.combat.DirectionPicker;

import app.enums.EnumHelper;

import app.entity2.Directions;
import app.entity2.VariableStore;

import app.geom.SoulColors;

import app.tornelia.DestroyableBlock;

import app.projectile.parameters.ParameterType;
import app.projectile.parameters.ProjectileParameterPresets;

import app.stage.AsrielStarBig;

import bone.BoneBase;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import game.attack.SpawnerAttack;

import game.enemy3.BombEnemy;

import soldazo.GreenSoulSpear;
import soldazo.GreenSoulSpearYellow;

/**
 * Factory class for creating projectile instances.
 * Maps projectile enum values to their corresponding projectile classes.
 */
public abstract class ProjectileFactory {
    /**
     * Builds a LightningAttack whose timing, shake, warning, collision and particle settings all
     * come from keyed values in the parameter set; the direction is the only value routed through
     * resolveDirection. The constructor is positional, with many adjacent float, int and boolean
     * arguments, so the order of locals in the final call has to match it exactly; swapping two
     * values of the same type would still compile.
     */
    private static Sprite2 createLightningAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        // Repeats the fill from create so the builder also works when called with a projectile
        // whose parameter set is null or has no entries; when create has already filled it, this
        // check finds parameters and does nothing.
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        // Direction is an editor angle; resolveDirection either replaces a marker value with a
        // computed aim or mirrors it, e.g. 30 becomes (360 - 30 + 90) % 360 = 60.
        float dir = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        dir = resolveDirection(dir, x, y, state, false, spawnerAttack);

        String key = projectile.existingProjectileParameters.getParameterString("VALUE_KEY_LIGHTNING_COLOR");
        float warningSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_WARNING_SECONDS");
        float strikeDurationSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_STRIKE_DURATION_SECONDS");
        float betweenWarningSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_BETWEEN_WARNING_SECONDS");
        float fadeDurationSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_FADE_DURATION_SECONDS");
        boolean effectShake = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_EFFECT_SHAKE");
        float effectShakeIntensity = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_EFFECT_SHAKE_INTENSITY");
        boolean showWarning = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_SHOW_WARNING");
        boolean debugShowCollision = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_DEBUG_SHOW_COLLISION");
        float collisionScaling = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_COLLISION_SCALING");
        boolean effectParticles = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_EFFECT_PARTICLES");
        String particleColor = projectile.existingProjectileParameters.getParameterString("VALUE_KEY_PARTICLE_COLOR");
        int particlesToCreate = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLES_TO_CREATE");
        float particleBaseSpeed = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_PARTICLE_BASE_SPEED");
        int particleBaseSpeedRandom = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_SPEED_RANDOM");
        float particleBaseSize = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_PARTICLE_BASE_SIZE");
        int particleBaseSizeRandom = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_SIZE_RANDOM");
        int particleBaseLife = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_LIFE");
        int particleBaseLifeRandom = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_LIFE_RANDOM");
        int particleBaseLifeSecond = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_LIFE");
        int particleBaseFade = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_BASE_FADE");
        boolean playSoundEffect = projectile.existingProjectileParameters.getParameterBoolean("PlaySoundEffect");
        int particleDirectionSpread = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_PARTICLE_DIRECTION_SPREAD");
        // playSoundEffect sits between the particle size and particle life arguments in this call
        // rather than where it was read, so the argument order here follows the constructor and
        // not the reads above.
        return new LightningAttack(x, y, state, state.getUnitSize(), projectile.attackValue, SoulColors.getColorValue(projectile.initialSoulColor), dir, key, warningSeconds, strikeDurationSeconds, betweenWarningSeconds, fadeDurationSeconds, effectShake, effectShakeIntensity, showWarning, debugShowCollision, collisionScaling, effectParticles, particleColor, particlesToCreate, particleBaseSpeed, particleBaseSpeedRandom, particleBaseSize, particleBaseSizeRandom, playSoundEffect, particleBaseLife, particleBaseLifeRandom, particleBaseLifeSecond, particleBaseFade, particleDirectionSpread);
    }

    /**
     * Builds a big star attack: the resolved direction is converted from degrees to radians for
     * the constructor, the StarSuper flag becomes makesHole, and the remaining star values are
     * applied through setters before applyParameters runs on the whole set.
     */
    private static Sprite2 createStarBigAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float dir = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        dir = resolveDirection(dir, x, y, state, false, spawnerAttack);

        // The parameter keys and setter names differ: StarSpeed goes to setRadius4, StarWaves to
        // setRingDensity, StarSuperWaves to setBurstsLeft, StarSmallSpeed to setRingDistance and
        // StarSmallDirectionChange to setDriftRate, so trace here which editor field drives which
        // star property.
        float speed = projectile.existingProjectileParameters.getParameterDecimal("StarSpeed");

        int ringDensity = projectile.existingProjectileParameters.getParameterInteger("StarWaves");
        boolean makesHole = projectile.existingProjectileParameters.getParameterBoolean("StarSuper");
        int burstsLeft = projectile.existingProjectileParameters.getParameterInteger("StarSuperWaves");
        float starYOffset = projectile.existingProjectileParameters.getParameterDecimal("StarExplodeYOffset");
        float baseExpansionSpeed = projectile.existingProjectileParameters.getParameterDecimal("StarSmallSpeed");
        float starDirection = projectile.existingProjectileParameters.getParameterDecimal("StarSmallDirectionChange");

        // The constructor takes radians, so a resolved angle of 90 degrees arrives as about
        // 1.5708.
        AsrielStarBig asriel = new AsrielStarBig(x, y, state.getUnitSize(), state, makesHole, projectile.attackValue, (float) Math.toRadians(dir));
        asriel.setRingDensity(ringDensity);
        asriel.setRadius4(speed);
        asriel.setBurstsLeft(burstsLeft);
        asriel.setStage(SoulColors.getColorValue(projectile.initialSoulColor));
        asriel.setYOffset(starYOffset);
        asriel.setRingDistance(baseExpansionSpeed);
        asriel.setDriftRate(starDirection);
        // applyParameters runs after every setter, so anything it assigns from the parameter set
        // takes effect over the values set just above.
        asriel.applyParameters(projectile.existingProjectileParameters);
        return asriel;
    }

    /**
     * Builds a moving bomb; the resolved direction stays in degrees through setAngleDegrees,
     * unlike the star builder, which converts to radians.
     */
    private static Sprite2 createBombAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float dir = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        dir = resolveDirection(dir, x, y, state, false, spawnerAttack);

        float speed = projectile.existingProjectileParameters.getParameterDecimal("Speed");

        boolean shouldTriggerByBullet = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_BOMB_SHOULD_TRIGGER_BY_BULLET");
        boolean shouldExplode = projectile.existingProjectileParameters.getParameterBoolean("VALUE_KEY_BOMB_SHOULD_EXPLODE");
        float triggerInSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_BOMB_SHOULD_TRIGGER_IN_SECONDS");
        float explodeInSeconds = projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_BOMB_SHOULD_EXPLODE_IN_SECONDS");


        BombEnemy bomb = new BombEnemy(x, y, state, state.getUnitSize(), projectile.attackValue);
        bomb.setAngleDegrees(dir);
        bomb.setMoveSpeed(speed);
        // armBomb takes the explode flag together with both timers, the trigger delay and the
        // explode delay, each in seconds as read from the parameter set.
        bomb.armBomb(shouldExplode, triggerInSeconds, explodeInSeconds);
        // The trigger-by-bullet flag is routed to setCanAttack.
        bomb.setCanAttack(shouldTriggerByBullet);
        bomb.setStage(SoulColors.getColorValue(projectile.initialSoulColor));
        return bomb;
    }

    /**
     * Builds a destroyable block with the same direction and speed handling as the bomb, but
     * without arming or timers.
     */
    private static Sprite2 createBreakingBlockAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float dir = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        dir = resolveDirection(dir, x, y, state, false, spawnerAttack);

        float speed = projectile.existingProjectileParameters.getParameterDecimal("Speed");

        DestroyableBlock destroyableBlock = new DestroyableBlock(x, y, state, state.getUnitSize(), projectile.attackValue);
        destroyableBlock.setAngleDegrees(dir);
        destroyableBlock.setMoveSpeed(speed);
        destroyableBlock.setStage(SoulColors.getColorValue(projectile.initialSoulColor));
        return destroyableBlock;
    }

    /**
     * Clear-all reads nothing from the projectile or its parameters; it needs only a position, the
     * state and its unit size, with a fixed 1 as the last constructor argument.
     */
    private static Sprite2 createClearAllAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile) {
        return new ClearAttackStage(x, y, state, state.getUnitSize(), 1);
    }

    /**
     * Builds a clock projectile: the Shoot flag goes to the constructor's sound argument, and
     * ShootRate, the resolved Direction and the Waves count go to configure in a single call.
     */
    private static Sprite2 createClockAttack(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }

        boolean playSound = projectile.existingProjectileParameters.getParameterBoolean("Shoot");
        float rate = projectile.existingProjectileParameters.getParameterDecimal("ShootRate");
        float direction = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        direction = resolveDirection(direction, x, y, state, false, spawnerAttack);
        int amount = projectile.existingProjectileParameters.getParameterInteger("Waves");

        GasterClockProjectile attack = new GasterClockProjectile(x, y, state, state.getUnitSize(), projectile.attackValue, playSound);
        attack.configure(rate, direction, amount);
        // The shoot direction is optional and, when present, is passed exactly as read without
        // resolveDirection, so neither the markers nor the mirroring apply to it; a stored 30
        // stays 30 here, while 30 as Direction becomes 60.
        if (projectile.existingProjectileParameters.hasParameter("VALUE_KEY_SHOOT_DIRECTION")) {
            attack.setAimDirection(projectile.existingProjectileParameters.getParameterDecimal("VALUE_KEY_SHOOT_DIRECTION"));
        }
        // The spawner is handed to setAnimator before applyParameters runs on the full set.
        attack.setAnimator(spawnerAttack);
        attack.applyParameters(projectile.existingProjectileParameters);
        return attack;
    }

    /**
     * Entry point: fills the parameter set, then dispatches on existingProjectileEnum to the
     * matching builder. Any kind not listed in the switch returns null, so callers have to handle
     * a null sprite.
     */
    public static Sprite2 create(float x, float y, BattleState state, CustomDraneVelProjectile projectile, SpawnerAttack spawnerAttack) {
        // The preset is written back onto the projectile, which keeps that parameter set for later
        // calls. The green soul spear and arrow builders read the set without a check of their
        // own, so they depend on this fill having run first.
        if (projectile.existingProjectileParameters == null || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }

        switch (projectile.existingProjectileEnum) {
            case GasterBlaster:
                return createGasterBlasterAttack(x, y, state, projectile, spawnerAttack);
            case SansBlaster:
                return createSansBlasterAttack(x, y, state, projectile, spawnerAttack);
            case BlasterCircle:
                return createBlasterCircleAttack(x, y, state, projectile);
            case RotatingClockArm:
                return createRotatingClockArmAttack(x, y, state, projectile, spawnerAttack);
            case ClockProjectile:
                return createClockAttack(x, y, state, projectile, spawnerAttack);
            case PapyrusBone:
                return createPapyrusBoneAttack(x, y, state, projectile, spawnerAttack);
            case SansPlatforms:
                return createSansPlatformsAttack(x, y, state, projectile, spawnerAttack);
            case SansBlink:
                return createSansBlinkAttack(x, y, state, projectile);
            case ClearAllProjectiles:
                return createClearAllAttack(x, y, state, projectile);
            case SansSoulSlam:
                return createSansSoulSlamAttack(x, y, state, projectile);
            case SansBoneGrowing:
                return createSansBoneGrowingAttack(x, y, state, projectile);
            case AsrielStarBig:
                return createStarBigAttack(x, y, state, projectile, spawnerAttack);
            case AsrielLightning:
                return createLightningAttack(x, y, state, projectile, spawnerAttack);
            case Bomb:
                return createBombAttack(x, y, state, projectile, spawnerAttack);
            case BreakingBlock:
                return createBreakingBlockAttack(x, y, state, projectile, spawnerAttack);
            case GreenSoulSpear:
                // Both spear kinds share one builder; the boolean chooses the yellow variant.
                return createGreenSoulSpearAttack(x, y, state, projectile, false);
            case GreenSoulSpearYellow:
                return createGreenSoulSpearAttack(x, y, state, projectile, true);
            // The arrow kind uses Spear_Type to choose among several arrow classes rather than the
            // fixed spear of the two cases above.
            case GreenSoulArrow:
                return createGreenSoulArrowAttack(x, y, state, projectile);
            default:
                return null;
        }
    }

    /**
     * Builds a Gaster blaster. The default sprite is a BigGasterBlaster, and a scale other than 1
     * switches to a ScaledGasterBlaster; both are driven through the ProjectileBehaviour
     * interface, so the setup calls below apply to whichever was picked.
     */
    private static Sprite2 createGasterBlasterAttack(float x, float y, BattleState state,
                                                     CustomDraneVelProjectile projectile,
                                                     SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        boolean turnBeforeAttack = projectile.existingProjectileParameters.getParameterBoolean("TurnBeforeAttack");
        float direction = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        float aimDirection = resolveDirection(direction, x, y, state, false, spawnerAttack);
        // When Direction is bound to a named variable, the angle comes from VariableStore at spawn
        // time and is resolved with reversed set, so marker values in the variable are mirrored
        // like plain angles instead of acting as aim markers; a variable holding 180 gives (360 -
        // 180 + 90) % 360 = 270.
        String directionVariableName = projectile.existingProjectileParameters.getVariableName("Direction");
        // Without a bound variable, the resolved Direction is the initial direction.
        float initialDirection = aimDirection;
        if (directionVariableName != null && !directionVariableName.isEmpty()) {
            float variableDirection = VariableStore.getFloat(directionVariableName);
            initialDirection = resolveDirection(variableDirection, x, y, state, true, spawnerAttack);
        }
        int blasterChargeFrames = projectile.existingProjectileParameters.getParameterInteger("Frames_Fire");
        float blasterFireDelay = projectile.existingProjectileParameters.getParameterDecimal("Frames_fire_delay");
        boolean playSoundEffect = projectile.existingProjectileParameters.getParameterBoolean("PlaySoundEffect");
        float blasterScale = projectile.existingProjectileParameters.getParameterDecimal("VALUE_BLASTER_SCALE");

        ProjectileBehaviour behaviour;
        Sprite2 attack;
        BigGasterBlaster big = new BigGasterBlaster(
                x, y, state, state.getUnitSize(),
                projectile.attackValue,
                turnBeforeAttack,
                initialDirection,
                SoulColors.getColorValue(projectile.initialSoulColor));
        behaviour = big;
        attack = big;
        // A scale of 0 is treated as 1 and keeps the BigGasterBlaster; only values such as 1.5 or
        // 0.5 reach the scaled branch.
        if (blasterScale == 0.0f) {
            blasterScale = 1.0f;
        }
        if (blasterScale != 1f) {
            // The BigGasterBlaster built above is replaced here, and only the scaled sprite is
            // returned; the trailing false is passed as given.
            ScaledGasterBlaster blaster = new ScaledGasterBlaster(
                    x, y, state, state.getUnitSize(),
                    projectile.attackValue,
                    turnBeforeAttack,
                    initialDirection,
                    SoulColors.getColorValue(projectile.initialSoulColor),
                    false
            );
            behaviour = blaster;
            attack = blaster;
        }

        // These setters act on whichever sprite was selected, taking the charge time in frames
        // from Frames_Fire and the fire delay from Frames_fire_delay.
        behaviour.setChargeTime(blasterChargeFrames);
        behaviour.setFireDelay(blasterFireDelay);
        behaviour.setSoundEnabled(playSoundEffect);

        // The sprite scale is the unit size times blasterScale. For example, a unit size of 20 and a
        // scale of 1.5 give 30.
        behaviour.setScale(state.getUnitSize() * blasterScale);
        // spawnFragment is called after setScale, so it sees the final scale; applyParameters
        // comes last and its assignments take effect over the setters above.
        behaviour.spawnFragment();
        behaviour.applyParameters(projectile.existingProjectileParameters);
        return attack;
    }


    /**
     * Builds a green soul arrow or spear. The direction goes through DirectionPicker together with
     * the previous pick, and the new pick is stored in the parameter set under
     * _runtime_last_direction for the next arrow from the same projectile.
     */
    private static Sprite2 createGreenSoulArrowAttack(float x, float y, BattleState state,
                                                      CustomDraneVelProjectile proj) {
        int greenSoulSpearDirection = proj.existingProjectileParameters.getParameterInteger("Spear_Direction");
        int lastDirection = proj.existingProjectileParameters.getParameterInteger("_runtime_last_direction");
        // The stored value is kept one higher than the direction and lowered by one on read; a
        // pick of 2 is stored as 3, so the next call passes 2 as the last direction, while a
        // stored 0 reaches the picker as -1.
        greenSoulSpearDirection = DirectionPicker.selectDirection(greenSoulSpearDirection,
                lastDirection - 1);
        // The write happens after the selection, so each call reads the previous pick before
        // recording its own; the entry is an Integer parameter built from the pick plus one via
        // String.valueOf.
        proj.existingProjectileParameters.addParameter(new ParameterMetadata(
                "_runtime_last_direction",
                ParameterType.Integer,
                false,
                "0",
                String.valueOf(greenSoulSpearDirection + 1),
                null));
        int speed = proj.existingProjectileParameters.getParameterInteger("Spear_Speed");
        int greenSoulSpearType = proj.existingProjectileParameters.getParameterInteger("Spear_Type");

        float size = state.getUnitSize();
        int attackValue = proj.attackValue;

        // Spear_Type 1 to 5 select a specific arrow class; 0 and any other value, such as 9 or -1,
        // fall back to the plain GreenSoulSpear. Only BounceArrow takes an extra trailing -1.
        switch (greenSoulSpearType) {
            case 1:
                return new GreenSoulSpearYellow(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed);
            case 2:
                return new BounceArrow(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed, -1);
            case 3:
                return new TeleportArrow(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed);
            case 4:
                return new SplitArrow(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed);
            case 5:
                return new GhostArrow(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed);
            case 0:
            default:
                return new GreenSoulSpear(state, size, 0, 0, attackValue, greenSoulSpearDirection, speed);
        }
    }

    /**
     * Builds the spear for the two spear kinds; unlike the arrow builder it reads Speed rather
     * than Spear_Speed and does not track the last direction.
     */
    private static Sprite2 createGreenSoulSpearAttack(float x, float y, BattleState state, CustomDraneVelProjectile proj, boolean yellow) {
        int greenSoulSpearDirection = proj.existingProjectileParameters.getParameterInteger("Spear_Direction");
        int speed = proj.existingProjectileParameters.getParameterInteger("Speed");

        if (yellow) {
            return new GreenSoulSpearYellow(state, state.getUnitSize(), 0, 0, proj.attackValue,
                    greenSoulSpearDirection, speed);
        } else {
            return new GreenSoulSpear(state, state.getUnitSize(), 0, 0, proj.attackValue,
                    greenSoulSpearDirection, speed);
        }
    }

    /**
     * Builds a Papyrus bone from its speed, section count, side and movement flags, then tints it
     * with the soul colour.
     */
    private static Sprite2 createPapyrusBoneAttack(float x, float y, BattleState state,
                                                   CustomDraneVelProjectile projectile,
                                                   SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float speed = projectile.existingProjectileParameters.getParameterDecimal("Speed");
        float sections = projectile.existingProjectileParameters.getParameterDecimal("Sections");
        boolean bottom = projectile.existingProjectileParameters.getParameterBoolean("Bottom");
        boolean fromLeft = projectile.existingProjectileParameters.getParameterBoolean("FromLeft");
        boolean verticalMoving = projectile.existingProjectileParameters.getParameterBoolean("VerticalMoving");
        // Speed is read as a decimal but cast to int for the constructor, which drops the fraction
        // toward zero: 3.7 becomes 3 and -2.5 becomes -2.
        BoneBase papyrusBone = new BoneBase(state, state.getUnitSize(), sections, bottom, fromLeft, verticalMoving,
                projectile.attackValue, (int) speed, false);
        papyrusBone.setTintColor(SoulColors.getColorValue(projectile.initialSoulColor));
        // setVisibleFlag receives the refresh_when_hit flag; applyParameters then runs last on the
        // full set.
        papyrusBone.setVisibleFlag(projectile.existingProjectileParameters.getParameterBoolean("refresh_when_hit"));
        papyrusBone.applyParameters(projectile.existingProjectileParameters);
        return papyrusBone;
    }

    /**
     * Builds a short clock arm held as a GasterClockArm; the start angle comes from StartAngle
     * when that parameter exists and otherwise from the resolved Direction.
     */
    private static Sprite2 createRotatingClockArmAttack(float x, float y, BattleState state,
                                                        CustomDraneVelProjectile projectile,
                                                        SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        boolean rotateRight = projectile.existingProjectileParameters.getParameterBoolean("RotateRight");
        float rotationSpeed = projectile.existingProjectileParameters.getParameterDecimal("RotationSpeed");
        float dir = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        float aimAngle = resolveDirection(dir, x, y, state, false, spawnerAttack);
        // Both angles go through resolveDirection; e.g. a Direction of 0 resolves to 90, and if
        // StartAngle is missing that 90 becomes the start angle.
        float startAngle = resolveDirection(projectile.existingProjectileParameters.getParameterDecimal("StartAngle"), x,
                y, state, false, spawnerAttack);
        float resolvedStartAngle = projectile.existingProjectileParameters.hasParameter("StartAngle")
                ? startAngle
                : aimAngle;

        GasterClockArm arm = new GasterClockArmShort(x, y, state, state.getUnitSize(), projectile.attackValue,
                rotateRight, SoulColors.getColorValue(projectile.initialSoulColor),
                resolvedStartAngle);
        // RotateRight fixes the turning direction in the constructor, while the speed is set
        // afterwards.
        arm.setRotationSpeed(rotationSpeed);

        arm.applyParameters(projectile.existingProjectileParameters);
        return arm;
    }

    /**
     * Same flow as the Gaster builder, except the default sprite is a GasterBlaster and a scale
     * other than 1, after 0 is turned into 1, switches to a SansBlaster.
     */
    private static Sprite2 createSansBlasterAttack(float x, float y, BattleState state,
                                                   CustomDraneVelProjectile projectile,
                                                   SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        boolean turnBeforeAttack = projectile.existingProjectileParameters.getParameterBoolean("TurnBeforeAttack");
        float direction = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        float aimDirection = resolveDirection(direction, x, y, state, false, spawnerAttack);
        String directionVariableName = projectile.existingProjectileParameters.getVariableName("Direction");
        float initialDirection = aimDirection;
        // A Direction bound to a variable is read from VariableStore and resolved with reversed
        // set, just as in the Gaster builder.
        if (directionVariableName != null && !directionVariableName.isEmpty()) {
            float variableDirection = VariableStore.getFloat(directionVariableName);
            initialDirection = resolveDirection(variableDirection, x, y, state, true, spawnerAttack);
        }
        int blasterChargeFrames = projectile.existingProjectileParameters.getParameterInteger("Frames_Fire");
        float blasterFireDelay = projectile.existingProjectileParameters.getParameterDecimal("Frames_fire_delay");
        boolean playSoundEffect = projectile.existingProjectileParameters.getParameterBoolean("PlaySoundEffect");
        float blasterScale = projectile.existingProjectileParameters.getParameterDecimal("VALUE_BLASTER_SCALE");
        ProjectileBehaviour behaviour;
        Sprite2 attack;
        GasterBlaster big = new GasterBlaster(
                x, y, state, state.getUnitSize(),
                projectile.attackValue,
                turnBeforeAttack,
                initialDirection,
                SoulColors.getColorValue(projectile.initialSoulColor));
        behaviour = big;
        attack = big;
        if (blasterScale == 0.0f) {
            blasterScale = 1.0f;
        }
        if (blasterScale != 1f) {
            SansBlaster blaster = new SansBlaster(
                    x, y, state, state.getUnitSize(),
                    projectile.attackValue,
                    turnBeforeAttack,
                    initialDirection,
                    SoulColors.getColorValue(projectile.initialSoulColor),
                    false
            );
            behaviour = blaster;
            attack = blaster;
        }

        // Sound, charge time and fire delay are set before the scale; spawnFragment follows the
        // scale and applyParameters runs last.
        behaviour.setSoundEnabled(playSoundEffect);
        behaviour.setChargeTime(blasterChargeFrames);
        behaviour.setChargeTime(blasterChargeFrames);
        behaviour.setFireDelay(blasterFireDelay);
        // The sprite scale is unit size times blasterScale. For example, 20 × 2 gives 40.
        behaviour.setScale(state.getUnitSize() * blasterScale);
        behaviour.spawnFragment();
        behaviour.applyParameters(projectile.existingProjectileParameters);
        return attack;
    }

    /**
     * The circle builder only ensures the parameter set exists and passes the whole projectile,
     * rather than individual values, to CircleBlasterAttack.
     */
    private static Sprite2 createBlasterCircleAttack(float x, float y, BattleState state,
                                                     CustomDraneVelProjectile projectile) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        return new CircleBlasterAttack(x, y, state, projectile);
    }

    /**
     * Builds the overlay stage with the Frames value as its last argument and a fixed 1 before it.
     */
    private static Sprite2 createSansBlinkAttack(float x, float y, BattleState state,
                                                 CustomDraneVelProjectile projectile) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float overlayFrames = projectile.existingProjectileParameters.getParameterDecimal("Frames");
        return new SansOverlayStage(x, y, state, state.getUnitSize(), 1, overlayFrames);
    }

    /**
     * Builds a bone that grows from one screen edge, with warning frames, a stay time in frames
     * and an optional sound.
     */
    private static Sprite2 createSansBoneGrowingAttack(float x, float y, BattleState state,
                                                       CustomDraneVelProjectile projectile) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        String sansBoneDirectionText = projectile.existingProjectileParameters.getParameterString("Bone_Direction");
        float sections = projectile.existingProjectileParameters.getParameterDecimal("Sections");
        // Bone_Direction is a text title matched to a BoneAnchor; text that matches no title gives
        // null and falls back to BOTTOM. The screen side then comes from toScreenSide, so BOTTOM
        // pairs with Direction.DOWN.
        BoneAnchor boneAnchor = EnumHelper.findByTitle(BoneAnchor.class, sansBoneDirectionText);
        if (boneAnchor == null) {
            boneAnchor = BoneAnchor.BOTTOM;
        }
        // warningFrames is read as an integer and widened to float for the constructor, so 30
        // becomes 30.0.
        float warningFrames = projectile.existingProjectileParameters.getParameterInteger("warningFrames");
        boolean playSound = projectile.existingProjectileParameters.getParameterBoolean("PlaySoundEffect");
        int stayFrames = projectile.existingProjectileParameters.getParameterInteger("VALUE_KEY_STAY_FRAMES");
        return new CustomGrowingCollisionAttack(state, state.getUnitSize(), projectile.attackValue, false,
                boneAnchor, toScreenSide(boneAnchor), warningFrames, sections,
                SoulColors.getColorValue(projectile.initialSoulColor), playSound, stayFrames);
    }

    /**
     * Builds a moving platform. The resolved direction is converted to radians for the
     * constructor, the size class is fixed at SMALL, and the editor's PlatformSize value is
     * applied afterwards as a scale.
     */
    private static Sprite2 createSansPlatformsAttack(float x, float y, BattleState state,
                                                     CustomDraneVelProjectile projectile,
                                                     SpawnerAttack spawnerAttack) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        float direction = projectile.existingProjectileParameters.getParameterDecimal("Direction");
        float speed = projectile.existingProjectileParameters.getParameterDecimal("Speed");
        float platformScale = projectile.existingProjectileParameters.getParameterDecimal("PlatformSize");
        boolean enabled = projectile.existingProjectileParameters.getParameterBoolean("PushPlayer");
        MovingPlatform platform = new MovingPlatform(x, y, state, state.getUnitSize(), 1,
                (float) Math.toRadians(resolveDirection(direction, x, y, state,
                        false, spawnerAttack)), false, speed, PlatformSize.SMALL);
        // The PushPlayer flag is routed to setEnabled.
        platform.setEnabled(enabled);
        platform.setPlatformScale(platformScale);
        platform.applyParameters(projectile.existingProjectileParameters);
        return platform;
    }

    /**
     * Builds the soul slam stage from a Bone_Direction anchor, defaulting to BOTTOM when the text
     * matches no anchor title.
     */
    private static Sprite2 createSansSoulSlamAttack(float x, float y, BattleState state,
                                                    CustomDraneVelProjectile projectile) {
        if (projectile.existingProjectileParameters == null
                || !projectile.existingProjectileParameters.haveParameters()) {
            projectile.existingProjectileParameters = ProjectileParameterPresets.getParameters(projectile.existingProjectileEnum);
        }
        String sansSlamBoneDirectionText = projectile.existingProjectileParameters.getParameterString("Bone_Direction");
        BoneAnchor boneAnchor = EnumHelper.findByTitle(BoneAnchor.class, sansSlamBoneDirectionText);
        if (boneAnchor == null) {
            boneAnchor = BoneAnchor.BOTTOM;
        }
        SansSoulPositionStage slam = new SansSoulPositionStage(x, y, state, state.getUnitSize(), 1, boneAnchor);
        // applySoulMode is called on the new stage before it is returned.
        slam.applySoulMode();
        return slam;
    }

    /**
     * Maps a bone anchor to the screen side it sits on: BOTTOM to DOWN, TOP to UP, and LEFT and
     * RIGHT to themselves. Any other anchor value falls to the default and gives UP.
     */
    private static Direction toScreenSide(BoneAnchor anchor) {
        switch (anchor) {
            case BOTTOM:
                return Direction.DOWN;
            case TOP:
                return Direction.UP;
            case LEFT:
                return Direction.LEFT;
            case RIGHT:
                return Direction.RIGHT;
            default:
                return Direction.UP;
        }
    }

    /**
     * Resolves an editor direction in degrees.
     * Special values aim at the state's target point, pick a random angle,
     * or use the spawner's aim angle or target; reversed skips them.
     */
    public static float resolveDirection(float dir, float x, float y,
                                         BattleState state,
                                         boolean reversed, SpawnerAttack spawnerAttack) {
        // With reversed set, only the mirror formula applies; 30 gives (360 - 30 + 90) % 360 = 60
        // and 300 gives 150.
        if (reversed) {
            return (360 - dir + 90) % 360;
        }

        // Markers are matched with exact float equality, so a value must equal the Directions
        // constant exactly to count as a marker. Marker results are returned without the mirror
        // step.
        if (dir == Directions.NO_TARGET_MAX) {
            // The result of angleBetween goes through Math.toDegrees, so it is handled as radians;
            // the target point is half the state's width and half its height.
            return (float) Math.toDegrees(MathUtil.angleBetween(x, y, state.getHalfWidth(), state.getHalfHeight()));
        } else if (dir == Directions.NO_TARGET_NEAR) {
            // The random angle is a whole number of degrees from the state's generator, returned
            // unmirrored.
            return state.getRandom().nextInt(360);
        } else if (dir == Directions.NO_TARGET_FAR && spawnerAttack != null) {
            // The facing is shifted by 90 without wrapping, so a facing of 45 gives 135 and a
            // facing of 300 gives 390.
            return spawnerAttack.getFacing() + 90;
        } else if (dir == Directions.NO_TARGET_MIN && spawnerAttack != null) {
            // Aims from (x, y) toward the spawner's total position, converted to degrees.
            return (float) Math.toDegrees(MathUtil.angleBetween(x, y, spawnerAttack.getTotalX(), spawnerAttack.getTotalY()));
        }

        // Worked values: 0 gives 90, 90 gives 0, 180 gives 270 and 270 gives 180. Java's float %
        // keeps the sign of its left operand, so inputs above 450 give negative results; 500 gives
        // -50.
        return (360 - dir + 90) % 360;  // Mirror the angle and shift it by 90 degrees
    }
}
