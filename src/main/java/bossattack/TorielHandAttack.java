/*
 * Assembles a two-hand attack as a CustomDraneVel description and hands it to
 * CustomAttackConverter, which applies it to this PatternedBoss. createHandSpawner builds one hand
 * from its arguments, so the second hand is the first with its directions, screen anchors,
 * comparisons and offset signs swapped. Each hand gets its own fireball projectile template with a
 * bounce movement and finish rules, and the editor is passed on only after both spawners are
 * complete. Every helper builds fresh objects, so no behaviour, condition or position holder is
 * shared between the two hands.
 */
package bossattack;

import app.audio.BattleState;

import game.attack.PatternedBoss;

import app.drawing.CustomAttackConverter;

import app.geom.SoulColor;

import app.actor.Combatant;

import app.entity2.Directions;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerProjectileSpawnBehaviour;

import movement.LinearMovement;

import movement.BounceMovement;

import java.util.UUID;

import app.projectile.behaviour.ActiveStateBehaviour;

import app.projectile.types.ProjectileMovement;
import app.projectile.types.BehaviourType2;
import app.projectile.types.ScreenAnchor;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.AimMode;
import app.projectile.types.BoxHeightFunction;
import app.projectile.types.BoxWidthFunction;
import app.projectile.types.PositionArea;
import app.projectile.types.Comparison;
import app.projectile.types.Condition;
import app.projectile.types.Carrier;
import app.projectile.types.ProjectileSprite;

public class TorielHandAttack extends PatternedBoss {
    public TorielHandAttack(float x, float y, float startTime, Combatant combatant, BattleState battleState) {
        super(x, y, startTime, combatant, battleState);

        // Gets a fresh attackId on every construction, because createEditor uses UUID.randomUUID.
        CustomDraneVel editor = createEditor();
        // First hand: it moves RIGHT then DOWN from the box's Top/Left with a Y offset of 10. It
        // stops its second movement when X is LOWER_THAN box CenterX and starts the reversed one
        // when X is HIGHER_THAN, and it spawns when X is HIGHER_THAN box Right with offset -20.
        CustomDraneVelSpawner spawner1 = createHandSpawner(Directions.ANGLE_RIGHT, Directions.ANGLE_DOWN,
                ScreenAnchor.Top, ScreenAnchor.Left, Comparison.LOWER_THAN, Comparison.HIGHER_THAN, ScreenAnchor.Right, -20, Comparison.HIGHER_THAN, 10);
        // The second hand mirrors the first: LEFT then UP from Bottom/Right with a Y offset of
        // -10, with both comparisons swapped, and it spawns when X is LOWER_THAN box Left with
        // offset 20.
        CustomDraneVelSpawner spawner2 = createHandSpawner(Directions.ANGLE_LEFT, Directions.ANGLE_UP,
                ScreenAnchor.Bottom, ScreenAnchor.Right, Comparison.HIGHER_THAN, Comparison.LOWER_THAN, ScreenAnchor.Left, 20, Comparison.LOWER_THAN, -10);
        editor.endWhenAllFinished = true;


        // Each spawner gets its own projectile instance, which must be assigned before the
        // movement and hit behaviours below are added to it.
        spawner1.projectile = createFireballProjectile();
        spawner2.projectile = createFireballProjectile();

        // The bounce angle differs per hand, DOWN_RIGHT for the first and DOWN_LEFT for the
        // second, which is why the two projectile templates cannot be one object.
        CustomDraneVelBehaviourMovement movement1 = createBounceMovement(Directions.ANGLE_DOWN_RIGHT);
        spawner1.projectile.movementBehaviours.add(movement1);

        CustomDraneVelBehaviourMovement movement2 = createBounceMovement(Directions.ANGLE_DOWN_LEFT);
        spawner2.projectile.movementBehaviours.add(movement2);

        // Added after createFireballProjectile's own entries, so it follows the time finish and
        // rotation behaviours in the list.
        addFinishHitBehaviour(spawner1.projectile);
        addFinishHitBehaviour(spawner2.projectile);

        editor.spawners.add(spawner1);
        editor.spawners.add(spawner2);

        // Called last so the converter sees both finished spawners, and it receives the same
        // position, start time, state and combatant as the superclass.
        CustomAttackConverter.applyAttackSettings(this, editor, x, y, startTime, battleState, combatant);
    }
    /**
     * Adds a FinishWhenHit behaviour with an AlwaysTrue start condition to the given projectile
     * template.
     */
    private void addFinishHitBehaviour(CustomDraneVelProjectile projectile){
        CustomDraneVelBehaviour hitBehaviour = new CustomDraneVelBehaviour();
        hitBehaviour.type = BehaviourType2.FinishWhenHit;
        hitBehaviour.startCondition = new CustomDraneVelBehaviourCondition();
        hitBehaviour.startCondition.type = Condition.AlwaysTrue;
        projectile.behaviours.add(hitBehaviour);
    }
    /**
     * Attaches a Finish behaviour to the spawner that starts by comparing X against the box anchor
     * with the given offset. createHandSpawner passes half the spawn offset, so the first hand
     * uses Right -10 against its spawn threshold of Right -20.
     */
    private void addPositionFinishBehaviour(CustomDraneVelSpawner spawner, ScreenAnchor anchor, float offset, Comparison comparisonType){
        CustomDraneVelBehaviour behaviour = new CustomDraneVelBehaviour();
        behaviour.type = BehaviourType2.Finish;

        CustomDraneVelPositionHolder positionHolder = new CustomDraneVelPositionHolder();
        positionHolder.source = CustomAttackSource.Box;
        positionHolder.position = anchor;
        positionHolder.offset = offset;

        CustomDraneVelBehaviourCondition behaviourCondition = new CustomDraneVelBehaviourCondition();
        behaviourCondition.type = Condition.XPosition;
        behaviourCondition.positionHolder = positionHolder;
        behaviourCondition.comparisonType = comparisonType;

        behaviour.startCondition = behaviourCondition;

        spawner.behaviours.add(behaviour);
    }
    /**
     * Builds a new collider on each call, so no two projectiles share one.
     */
    private CustomDraneVelProjectileCollider createCollider(){
        CustomDraneVelProjectileCollider collider = new CustomDraneVelProjectileCollider();
        collider.radius = 6;
        collider.type = PositionArea.InsideCircle;
        return collider;
    }
    /**
     * The box uses the Default height and Wide width functions, and endInSeconds is 13, while the
     * constructor also sets endWhenAllFinished.
     */
    private CustomDraneVel createEditor(){
        CustomDraneVel editor = new CustomDraneVel();
        editor.attackId = UUID.randomUUID();
        editor.name = "Toriel hand";
        editor.boxSizeHeightFunction = BoxHeightFunction.Default;
        editor.boxSizeWidthFunction = BoxWidthFunction.Wide;
        editor.endInSeconds = 13;
        return editor;
    }
    /**
     * Builds one hand from its parameters: box-relative X and Y anchors, three linear movements, a
     * spawner behaviour gated on X position, a Finish behaviour, the hand sprite and fire aimed at
     * the player. The xOffset argument goes to the Y position holder's offset, and the X holder is
     * given no offset here.
     */
    private CustomDraneVelSpawner createHandSpawner(float movementAngle1, float movementAngle2,
                                                        ScreenAnchor handYPosition, ScreenAnchor handXPosition,
                                                        Comparison movementComparison, Comparison newMovementComparison,
                                                        ScreenAnchor spawnAnchor, float spawnOffset, Comparison finishCompare, float xOffset){
        CustomDraneVelSpawner spawner = new CustomDraneVelSpawner();
        // Damage 10 and rate 40 belong to the hand spawner, while each fireball carries its own
        // attackValue of 30.
        spawner.attackDamage = 10;
        spawner.rate = 40;
        CustomDraneVelPositionHolder positionHolderY = new CustomDraneVelPositionHolder();
        positionHolderY.source = CustomAttackSource.Box;
        positionHolderY.position = handYPosition;
        positionHolderY.offset = xOffset;
        spawner.positionYHolder = positionHolderY;

        CustomDraneVelPositionHolder positionHolderX = new CustomDraneVelPositionHolder();
        positionHolderX.source = CustomAttackSource.Box;
        positionHolderX.position = handXPosition;
        spawner.positionXHolder = positionHolderX;

        // These two holders use the Spawner source at CenterY and CenterX, unlike the Box source
        // of the hand's own position.
        CustomDraneVelPositionHolder spawnerHolderY = new CustomDraneVelPositionHolder();
        spawnerHolderY.source = CustomAttackSource.Spawner;
        spawnerHolderY.position = ScreenAnchor.CenterY;
        spawner.spawnPositionYHolder = spawnerHolderY;

        CustomDraneVelPositionHolder spawnerHolderX = new CustomDraneVelPositionHolder();
        spawnerHolderX.source = CustomAttackSource.Spawner;
        spawnerHolderX.position = ScreenAnchor.CenterX;
        spawner.spawnPositionXHolder = spawnerHolderX;

        // Movement order matters: first an always-on linear move at speed 40 along movementAngle1,
        // then speed 5 along movementAngle2 until the stop condition holds, then speed 5 along
        // movementAngle2 + 180 once the start condition holds.
        CustomDraneVelBehaviourMovement movement1 = createLinearMovement(movementAngle1, 40);
        spawner.movementBehaviours.add(movement1);

        CustomDraneVelBehaviourMovement movement2 = createLinearMovement(movementAngle2, 5);
        // For the first hand this stop compares X LOWER_THAN box CenterX with offset 0, and for
        // the second hand it uses HIGHER_THAN.
        CustomDraneVelBehaviourCondition stopCondition = new CustomDraneVelBehaviourCondition();
        stopCondition.type = Condition.XPosition;
        stopCondition.comparisonType = movementComparison;

        CustomDraneVelPositionHolder comparisonHolder = new CustomDraneVelPositionHolder();
        comparisonHolder.source = CustomAttackSource.Box;
        comparisonHolder.position = ScreenAnchor.CenterX;
        comparisonHolder.offset = 0f;
        stopCondition.positionHolder = comparisonHolder;

        movement2.stopCondition = stopCondition;
        spawner.movementBehaviours.add(movement2);

        // Reuses the local variable for a new object, so the movement already added keeps its stop
        // condition. The angle is 180 more than movementAngle2, as in ANGLE_DOWN + 180 for the
        // first hand.
        movement2 = createLinearMovement(movementAngle2 + 180, 5);
        CustomDraneVelBehaviourCondition startMovement2Condition = new CustomDraneVelBehaviourCondition();
        startMovement2Condition.type = Condition.XPosition;
        // Uses newMovementComparison, which is the opposite of the stop comparison in both calls,
        // and its holder is given no offset.
        startMovement2Condition.comparisonType = newMovementComparison;

        CustomDraneVelPositionHolder newComparisonHolder = new CustomDraneVelPositionHolder();
        newComparisonHolder.source = CustomAttackSource.Box;
        newComparisonHolder.position = ScreenAnchor.CenterX;
        startMovement2Condition.positionHolder = newComparisonHolder;

        movement2.startCondition = startMovement2Condition;
        spawner.movementBehaviours.add(movement2);

        CustomDraneVelBehaviourSpawner spawnerBehaviour = new CustomDraneVelBehaviourSpawner();

        CustomDraneVelPositionHolder spawnPositionHolder = new CustomDraneVelPositionHolder();
        spawnPositionHolder.source = CustomAttackSource.Box;
        spawnPositionHolder.position = spawnAnchor;
        spawnPositionHolder.offset = spawnOffset;

        // Spawning is gated on X against spawnAnchor with spawnOffset, compared by finishCompare:
        // HIGHER_THAN Right -20 for the first hand and LOWER_THAN Left 20 for the second.
        CustomDraneVelBehaviourCondition spawnCondition = new CustomDraneVelBehaviourCondition();
        spawnCondition.type = Condition.XPosition;
        spawnCondition.positionHolder = spawnPositionHolder;
        spawnCondition.comparisonType = finishCompare;

        spawnerBehaviour.startCondition = spawnCondition;
        spawner.spawnerBehaviours.add(spawnerBehaviour);

        // Uses the same anchor, half the offset and the reverse-movement comparison, so the first
        // hand finishes when X is HIGHER_THAN Right -10 and the second when X is LOWER_THAN Left
        // 10.
        addPositionFinishBehaviour(spawner, spawnAnchor, spawnOffset / 2, newMovementComparison);

        CustomDraneVelDrawings drawings = new CustomDraneVelDrawings();
        drawings.type = Carrier.SimpleAnimation;
        drawings.animation = ProjectileSprite.TorielHandUp;
        drawings.existingSprite = true;
        drawings.scale = 0.9f;
        spawner.drawings.add(drawings);

        CustomDraneVelSpawnerProjectileSpawnBehaviour spawnerProjectileSpawnBehaviour = new CustomDraneVelSpawnerProjectileSpawnBehaviour();
        spawner.projectileSpawnBehaviour = spawnerProjectileSpawnBehaviour;
        spawnerProjectileSpawnBehaviour.type = AimMode.Target;
        // targetHolder is read straight after construction, so the spawn behaviour's constructor
        // has to create it, and fire is aimed at the Player source.
        spawnerProjectileSpawnBehaviour.targetHolder.source = CustomAttackSource.Player;
        return spawner;
    }
    private CustomDraneVelDrawings createFireballDrawing(){
        CustomDraneVelDrawings drawings = new CustomDraneVelDrawings();
        drawings.type = Carrier.SimpleAnimation;
        drawings.existingSprite = true;
        drawings.animationRate = 5;
        drawings.animation = ProjectileSprite.TorielFireball;
        return drawings;
    }
    private CustomDraneVelProjectile createFireballProjectile(){
        CustomDraneVelProjectile projectile = new CustomDraneVelProjectile();
        // Template for each hand's fireballs: attack value 30, red soul colour, full alpha, one
        // circular collider of radius 6 and one fireball drawing.
        projectile.attackValue = 30;
        projectile.baseAlpha = 255;
        projectile.baseRotation = 0;
        projectile.initialSoulColor = SoulColor.RED;
        projectile.name = "Falling fireball";
        projectile.passive = false;
        CustomDraneVelDrawings drawings = createFireballDrawing();
        projectile.drawings.add(drawings);
        CustomDraneVelProjectileCollider collider = createCollider();
        projectile.colliders.add(collider);
        CustomDraneVelBehaviour finishBehaviour = new CustomDraneVelBehaviour();
        finishBehaviour.type = BehaviourType2.Finish;
        CustomDraneVelBehaviourCondition finishCondition = new CustomDraneVelBehaviourCondition();
        // This time-based Finish, with value 6, sits alongside the FinishWhenHit behaviour that
        // the constructor adds later.
        finishCondition.type = Condition.TimeStartAfter;
        finishCondition.value = 6;
        finishBehaviour.startCondition = finishCondition;
        projectile.behaviours.add(finishBehaviour);

        CustomDraneVelBehaviour drawRotationBehaviour = new CustomDraneVelBehaviour();
        // No start condition is set on this behaviour, unlike the two finish behaviours.
        drawRotationBehaviour.type = BehaviourType2.DrawMovementRotation;
        projectile.behaviours.add(drawRotationBehaviour);

        CustomDraneVelBehaviour turnOffBehaviour = new CustomDraneVelBehaviour();
        turnOffBehaviour.type = BehaviourType2.BehaviourActive;
        // Goes into spawnBehaviours rather than behaviours, so it is kept apart from the finish
        // and rotation entries.
        turnOffBehaviour.behaviorParameters = ActiveStateBehaviour.createDisabledParameters(false);

        projectile.spawnBehaviours.add(turnOffBehaviour);
        return projectile;
    }
    /**
     * Each call returns a LinearMovement with an AlwaysTrue start condition. createHandSpawner
     * then adds a stop condition to the second move and replaces the start condition of the third.
     */
    private CustomDraneVelBehaviourMovement createLinearMovement(float angle, float speed){
        CustomDraneVelBehaviourMovement movement2 = new CustomDraneVelBehaviourMovement();
        movement2.moveType = ProjectileMovement.LinearMovement;
        movement2.startCondition = new CustomDraneVelBehaviourCondition();
        movement2.startCondition.type = Condition.AlwaysTrue;
        movement2.behaviorParameters = LinearMovement.createParameters(angle, speed);
        return movement2;
    }
    private CustomDraneVelBehaviourMovement createBounceMovement(float angle){
        CustomDraneVelBehaviourMovement movementBehaviour = new CustomDraneVelBehaviourMovement();
        movementBehaviour.moveType = ProjectileMovement.LinearBounce;
        movementBehaviour.startCondition = new CustomDraneVelBehaviourCondition();
        movementBehaviour.startCondition.type = Condition.AlwaysTrue;
        // The angle is the only per-hand value, and the remaining arguments are fixed and passed
        // unchanged to BounceMovement.createParameters.
        movementBehaviour.behaviorParameters = BounceMovement.createParameters(angle, 65, -1, false, true, true, 0);
        return movementBehaviour;
    }
}
