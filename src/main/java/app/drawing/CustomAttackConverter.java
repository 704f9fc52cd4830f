/*
 * Turns editor-side attack data into runtime battle objects. applyAttackSettings sets up a
 * PatternedBoss for a full attack: position, world, scale, box size from the width and height
 * functions, timing, phase and optional soul-colour extras. It then attaches spawners built by
 * convertSpawners, while applySpawnerSettings does only the shared part and leaves the boss
 * inactive. convertSpawners builds one SpawnerAttack per editor spawner, and each spawner takes
 * its behaviours, movements, drawings, colliders, targeting, position anchors and optional
 * projectile template through the private converters below. convertPositionHolder and
 * toEditorPositionHolder translate position holders in both directions between editor and runtime
 * form.
 */
package app.drawing;

import app.audio.BattleState;

import app.actor.Combatant;

import app.entity2.Behavior;
import app.entity2.Layer;
import app.entity2.AnchorResolver;
import app.entity2.Anchor;
import app.entity2.AnchorBinding;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawingBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerProjectileSpawnBehaviour;

import app.drawing.behaviour.SoulColorModifier;
import app.drawing.behaviour.DrawingBehaviour;
import app.drawing.behaviour.AlphaModifier;
import app.drawing.behaviour.RotationModifier;
import app.drawing.behaviour.JitterDrawing;
import app.drawing.behaviour.ColorGlitchDrawing;
import app.drawing.behaviour.ColorDrawing;
import app.drawing.behaviour.NegativeColorDrawing;

import game.attack.PatternedBoss;
import game.attack.ShooterBoss;
import game.attack.SpawnerAttack;

import app.geom.SoulColors;
import app.geom.SoulColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import app.projectile.types.BoxHeightFunction;
import app.projectile.types.BoxWidthFunction;

public abstract class CustomAttackConverter {

    /**
     * Configures mainBoss in place and returns the same instance. The spawners are created at the
     * same x and y given to the boss, so both share one origin.
     */
    public static PatternedBoss applyAttackSettings(PatternedBoss mainBoss, CustomDraneVel attack, float x, float y, float scale, BattleState world, Combatant source) {
        mainBoss.setPositionX(x);
        mainBoss.setPositionY(y);
        mainBoss.setWorld(world);
        mainBoss.setTexture(source);
        mainBoss.setScale(scale);
        // Width and height come from separate functions; in the Default case width is multiplied
        // by the unit size but height is not.
        mainBoss.moveTo(computeBoxWidth(attack.boxSizeWidthFunction, world), computeBoxHeight(attack.boxSizeHeightFunction, world));
        mainBoss.autoAdvance = attack.endWhenAllFinished;

        mainBoss.setDebugOverlay(attack.isCutScene, attack.canSkip);

        // Only turns the shield on; a false flag leaves the boss's current shield setting as it
        // was.
        if(attack.greenSoulEightDirections ) {
            mainBoss.setShieldEnabled(true);
        }

        if(attack.purpleSoulConfig != null) {
            mainBoss.setTargetOverride(attack.purpleSoulConfig);
        }


        // The attack's end time goes to withSpeed and the soul colour is mapped to a projectile id
        // for withPhase, and then the converted spawners are added, all on the same chained boss.
        mainBoss.withSpeed(attack.endInSeconds).withPhase(SoulColors.getProjectileId(attack.soulColor)).
                addAttacks(convertSpawners(x, y, world, attack.spawners, source));


        // The aim direction is applied only for a yellow soul; for other colours
        // yellowSoulColorDirection is ignored.
        if(attack.soulColor == SoulColor.YELLOW) {
            mainBoss.setAimDirection(attack.yellowSoulColorDirection);
        }

        mainBoss.setPendingReset(attack.spriteDrawLayerOverrideEnabled);

        // A null override keeps the boss's current category, while the enabled flag above is
        // always applied.
        if(attack.spriteDrawLayerOverride != null) {
            mainBoss.setCategory(attack.spriteDrawLayerOverride);
        }

        return mainBoss;
    }

    /**
     * Shares the placement and spawner steps with applyAttackSettings but sets no box size,
     * timing, phase or soul-colour options, and ends with setActive(false), so the returned boss
     * starts inactive.
     */
    public static PatternedBoss applySpawnerSettings(PatternedBoss mainBoss, CustomDraneVel attack, float x, float y, float scale, BattleState world, Combatant source) {
        mainBoss.setPositionX(x);
        mainBoss.setPositionY(y);
        mainBoss.setWorld(world);
        mainBoss.setTexture(source);
        mainBoss.setScale(scale);

        mainBoss.addAttacks(convertSpawners(x, y, world, attack.spawners, source));
        mainBoss.setPendingReset(attack.spriteDrawLayerOverrideEnabled);
        if(attack.spriteDrawLayerOverride != null) {
            mainBoss.setCategory(attack.spriteDrawLayerOverride);
        }
        mainBoss.setActive(false);
        return mainBoss;
    }

    /**
     * Example with a combat box width of 10 and a unit size of 4: Default gives 40, Wide 80 and
     * Medium 60. Full with a screen width of 900 gives 300, and Small is twice the default battle
     * sprite's width. A constant missing from the switch falls through to the Default value, and a
     * null function throws a NullPointerException at the switch.
     */
    private static float computeBoxWidth(BoxWidthFunction boxSizeWidthFunction, BattleState world) {
        switch (boxSizeWidthFunction) {

            case Default:
                return world.getCombatBox().getBoxWidth() * world.getUnitSize();
            case Wide:
                return world.getCombatBox().getBoxWidth() * 2f * world.getUnitSize();
            case Medium:
                return world.getCombatBox().getBoxWidth() * world.getUnitSize() * 1.5f;

            case Small:
                return world.getViewport().getBattleSprites().getDefaultBitmap(false).getWidth() * 2;
            case Full:
                return world.getScreenWidth() / 3f;
        }
        return world.getCombatBox().getBoxWidth() * world.getUnitSize();
    }

    /**
     * Same shape as computeBoxWidth, but the box-relative cases use the raw box height without the
     * unit size. A box height of 100 gives Default 100, High 200 and Medium 150, and a screen
     * height of 900 gives Full 300.
     */
    private static float computeBoxHeight(BoxHeightFunction boxSizeHeightFunction, BattleState world) {
        switch (boxSizeHeightFunction) {


            case Default:
                return world.getCombatBox().getBoxHeight();
            case High:
                return world.getCombatBox().getBoxHeight() * 2f;
            case Medium:
                return world.getCombatBox().getBoxHeight() * 1.5f;

            case Small:
                return world.getViewport().getBattleSprites().getDefaultBitmap(false).getHeight() * 2;
            case Full:
                return world.getScreenHeight() / 3f;
        }
        return world.getCombatBox().getBoxHeight();
    }


    /**
     * Returns a raw list of SpawnerAttack objects in editor order. Each one is built at x and y,
     * and its position anchors are resolved against world while it is being converted.
     */
    public static ArrayList convertSpawners(float x, float y, BattleState world, ArrayList spawners, Combatant source) {
        ArrayList newSpawners = new ArrayList();
        for (Object object: spawners) {
            CustomDraneVelSpawner customSpawner = (CustomDraneVelSpawner) object;
            // Null entries are skipped, so the result can be shorter than the input. Every other
            // element must be a CustomDraneVelSpawner or the cast throws.
            if(customSpawner == null) continue;
            // The last argument is the negated disabled flag, and the int argument is 0 for every
            // spawner.
            SpawnerAttack spawner = new SpawnerAttack(x, y, world, 0, source, !customSpawner.disabled);
            spawner.setHeading(customSpawner.baseRotation);
            spawner.setHeadingOffset(customSpawner.spriteRotation);
            spawner.setName(customSpawner.name);
            spawner.startDelay(customSpawner.startTimeSeconds);
            spawner.setFinishLocked(customSpawner.persistent);
            spawner.setPaused(customSpawner.spawningDisabled);
            spawner.setTimeline(customSpawner.timeline);
            spawner.setMode(customSpawner.type);
            // Each of these calls sorts the editor's own behaviour list in place by priority.
            spawner.addModifiers(convertBehaviours(customSpawner.behaviours));
            spawner.setOnSpawnBehaviours(convertBehaviours(customSpawner.onSpawnBehaviours));
            spawner.addAttachments(convertMovementBehaviours(customSpawner.movementBehaviours, world));

            spawner.addPreEffects(convertSpawnerBehaviours(customSpawner.spawnerBehaviours));
            spawner.addProjectiles(AttackDrawings.createDrawings(x, y, world, customSpawner.drawings, source));
            // Targeting is set only when the editor spawner has a projectile spawn behaviour;
            // otherwise the spawner keeps its own default.
            AnchorBinding behavior = convertProjectileSpawnBehaviour(customSpawner.projectileSpawnBehaviour);
            if (behavior != null) {
                spawner.setTargeting(behavior);
            }

            // The X holder feeds both the origin offset and an X reset value that is resolved at
            // once from world and the boss position. The Y holder below fills the target offset
            // and Y reset in the same way.
            if(customSpawner.positionXHolder != null) {
                Anchor xPosition = convertPositionHolder(customSpawner.positionXHolder);
                spawner.setOriginOffset(xPosition);
                spawner.setXReset(AnchorResolver.resolvePosition(xPosition, world, x, y));
            }

            if(customSpawner.positionYHolder != null) {
                Anchor yPosition = convertPositionHolder(customSpawner.positionYHolder);
                spawner.setTargetOffset(yPosition);
                spawner.setYReset(AnchorResolver.resolvePosition(yPosition, world, x, y));
            }

            // Spawn X is set when either holder exists, and its value comes from
            // getSpawnPositionXHolder, so the editor class decides which holder is used.
            if(customSpawner.positionXHolder != null || customSpawner.spawnPositionXHolder != null) {
                spawner.setSpawnX(convertPositionHolder(customSpawner.getSpawnPositionXHolder()));
            }

            if(customSpawner.positionYHolder != null || customSpawner.spawnPositionYHolder != null) {
                spawner.setSpawnY(convertPositionHolder(customSpawner.getSpawnPositionYHolder()));
            }

            // The projectile is turned into a ShooterBoss owner here, and the raw editor
            // projectile is also stored further down by setProjectile; both happen only when it is
            // non-null.
            if(customSpawner.projectile != null) {
                spawner.setOwner(convertProjectile(x, y, world, customSpawner.projectile, source));
            }
            spawner.setInterval(customSpawner.rate);
            spawner.setLoopPause(customSpawner.rateRandom);
            spawner.resetSpawnCount(customSpawner.waves);



            if(customSpawner.projectile != null) {
                spawner.setProjectile(customSpawner.projectile);
            }

            spawner.addWeapons(convertDrawingBehaviours(customSpawner.drawingBehaviours));


            // colliders must be non-null, because isEmpty is called on it to flag spawners that
            // have no colliders.
            spawner.addChildren(AttackColliders.createColliders(world, customSpawner.colliders));
            spawner.setDamage(customSpawner.attackValue);
            spawner.setNoColliders(customSpawner.colliders.isEmpty());
            newSpawners.add(spawner);


        }
        return newSpawners;
    }

    /**
     * Converts each entry through createBossBehaviour and drops null results. Entries are not
     * checked for null, and unlike convertBehaviours the list is not sorted.
     */
    private static ArrayList convertSpawnerBehaviours(ArrayList list) {
        ArrayList spawners = new ArrayList();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            CustomDraneVelBehaviourSpawner editor = (CustomDraneVelBehaviourSpawner)iterator.next();
                Layer behaviour = AttackBehaviours.createBossBehaviour(editor.spawnerBehavior, editor);
                if (behaviour != null) {
                    spawners.add(behaviour);
                }
        }

        return spawners;
    }


    /**
     * Reorders the caller's list in place before converting it; for example, priorities 1, 5, 3
     * are processed as 5, 3, 1. Null results from createBehaviour are dropped. Kept behaviours get
     * their disabled and hidden flags, event settings, and a parent anchor from positionX, which
     * is null when positionX is null.
     */
    private static ArrayList convertBehaviours(ArrayList list) {
        ArrayList behaviours = new ArrayList();
        // highest priority first
        Collections.sort(list, new Comparator<CustomDraneVelBehaviour>() {
            public int compareByPriority(CustomDraneVelBehaviour b1, CustomDraneVelBehaviour b2) {
                // The arguments are swapped so that a larger priority compares as smaller and
                // sorts earlier; Integer.compare avoids the overflow that subtraction could hit.
                return Integer.compare(b2.priority, b1.priority);
            }

            public int compare(CustomDraneVelBehaviour o1, CustomDraneVelBehaviour o2) {
                return compareByPriority(o1, o2);
            }
        });

        for (Object object: list) {
            CustomDraneVelBehaviour editor = (CustomDraneVelBehaviour)object;
            if(editor == null) {
                continue;
            }
            Behavior behaviour = AttackBehaviours.createBehaviour(editor.type, editor);
            if (behaviour != null) {
                behaviour.setDisabled(editor.disabled);
                behaviour.setHidden(editor.debug);
                EventSettingsApplier.applyEventSettings(behaviour, editor);
                Anchor origin = convertPositionHolder(editor.positionX);
                behaviour.setParent(origin);
                behaviours.add(behaviour);
            }
        }

        return behaviours;
    }


    /**
     * Disabled movement entries are dropped entirely, rather than kept in a disabled state as
     * convertBehaviours does, and types that MovementConverter maps to null are dropped too.
     */
    private static ArrayList convertMovementBehaviours(ArrayList list,BattleState world) {
        ArrayList behaviours = new ArrayList();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            CustomDraneVelBehaviourMovement editor = (CustomDraneVelBehaviourMovement)iterator.next();
            if (editor.disabled) {
                continue;
            }

            Behavior behaviour = MovementConverter.createMovement(editor.moveType, editor, world);
            if(behaviour != null) {
                EventSettingsApplier.applyEventSettings(behaviour, editor);
                behaviours.add(behaviour);
            }
        }

        return behaviours;
    }



    /**
     * The first three types are built without parameters or conditions, while the other four take
     * the editor parameters plus start and stop conditions. A type not named in the switch leaves
     * behaviour null, so that entry is dropped.
     */
    private static ArrayList convertDrawingBehaviours(ArrayList<CustomDraneVelDrawingBehaviour> list) {
        ArrayList behaviours = new ArrayList();

        for (CustomDraneVelDrawingBehaviour editor : list) {
            DrawingBehaviour behaviour = null;

            switch (editor.type) {
                case AlphaModifier:
                    behaviour = new AlphaModifier();
                    break;
                case RotationModifier:
                    behaviour = new RotationModifier();
                    break;
                case SoulColorModifier:
                    behaviour = new SoulColorModifier();
                    break;
                case Jitter:
                    behaviour =  new JitterDrawing(editor.parameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                    break;
                case ColorGlitch:
                    behaviour = new ColorGlitchDrawing(editor.parameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                    break;
                case Color:
                    behaviour = new ColorDrawing(editor.parameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                    break;
                case NegativeColor:
                    behaviour = new NegativeColorDrawing(editor.parameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                    break;
            }

            if(behaviour != null) {
                EventSettingsApplier.applyEventSettings(behaviour, editor);
                behaviours.add(behaviour);
            }
        }
        return behaviours;
    }


    /**
     * Copies the four fields one to one, renaming randomValue to spread, position to anchor and
     * source to type; a null holder maps to null.
     */
    public static Anchor convertPositionHolder(CustomDraneVelPositionHolder positionHolder) {
        if(positionHolder == null) {
            return null;
        }
        Anchor holder = new Anchor();
        holder.offset = positionHolder.offset;
        holder.spread = positionHolder.randomValue;
        holder.anchor = positionHolder.position;
        holder.type = positionHolder.source;
        return holder;
    }

    /**
     * Inverse of convertPositionHolder, so converting a holder there and back keeps the same
     * offset, random value, position and source.
     */
    public static CustomDraneVelPositionHolder toEditorPositionHolder(Anchor positionHolder) {
        if(positionHolder == null) {
            return null;
        }
        CustomDraneVelPositionHolder holder = new CustomDraneVelPositionHolder();
        holder.offset = positionHolder.offset;
        holder.randomValue = positionHolder.spread;
        holder.position = positionHolder.anchor;
        holder.source = positionHolder.type;
        return holder;
    }


    /**
     * Builds a projectile template at x and y, with the initial soul colour turned into an int
     * value. Spawn behaviours go through the same priority-sorted conversion as ordinary
     * behaviours but are attached as pre-effects.
     */
    public static ShooterBoss convertProjectile(float x, float y, BattleState world, CustomDraneVelProjectile customSpawnerProjectile, Combatant source) {

                ShooterBoss new_proj = new ShooterBoss(world, x, y, customSpawnerProjectile.baseRotation, customSpawnerProjectile.baseAlpha,customSpawnerProjectile.attackValue, convertSoulColor(customSpawnerProjectile.initialSoulColor), customSpawnerProjectile.passive, source, customSpawnerProjectile.spriteRotation);
                new_proj.addModifiers(convertBehaviours(customSpawnerProjectile.behaviours));
                new_proj.addAttachments(convertMovementBehaviours(customSpawnerProjectile.movementBehaviours, world));
                new_proj.addPreEffects(convertBehaviours(customSpawnerProjectile.spawnBehaviours));

                new_proj.addProjectiles(AttackDrawings.createDrawings(x, y, world, customSpawnerProjectile.drawings, source));
                new_proj.addChildren(AttackColliders.createColliders(world, customSpawnerProjectile.colliders));
                new_proj.addWeapons(convertDrawingBehaviours(customSpawnerProjectile.drawingBehaviours));

                return new_proj;
            }

    /**
     * Returns null for null input, so convertSpawners skips setTargeting. directionDegree goes
     * into layer and the editor type into direction, and targetHolder is converted to the
     * position.
     */
    private static AnchorBinding convertProjectileSpawnBehaviour(CustomDraneVelSpawnerProjectileSpawnBehaviour projectileSpawnBehaviour) {
        if(projectileSpawnBehaviour == null) {
            return null;
        }
        AnchorBinding behaviour = new AnchorBinding();
        behaviour.layer = projectileSpawnBehaviour.directionDegree;
        behaviour.position = convertPositionHolder(projectileSpawnBehaviour.targetHolder);
        behaviour.direction = projectileSpawnBehaviour.type;
        return behaviour;
    }

    /**
     * Passes the int value from SoulColors.getColorValue on to the ShooterBoss constructor.
     */
    private static int convertSoulColor(SoulColor initialSoulColor) {
        return SoulColors.getColorValue(initialSoulColor);
    }
}
