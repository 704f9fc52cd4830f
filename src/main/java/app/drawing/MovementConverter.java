/*
 * Builds runtime movement behaviours from editor movement entries, picking the class from the
 * movement type. Every type gets the editor parameters plus start and stop conditions from
 * AttackBehaviours. Waypoint movement also receives points resolved against the battle state, and
 * set-position movement receives X and Y position holders.
 */
package app.drawing;

import app.audio.BattleState;

import app.entity2.Anchor;
import app.entity2.Behavior;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourMovement;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;

import movement.VelocityMovement;
import movement.WaypointMovement;
import movement.LinearMovement;
import movement.BounceMovement;
import movement.CircularMovement;
import movement.SetPositionMovement;
import movement.HomingMovement;

import java.util.ArrayList;
import java.util.List;

import app.projectile.types.ProjectileMovement;
import app.projectile.types.ScreenAnchor;

import app.editor.AttackPosition;

public abstract class MovementConverter {
    /**
     * Returns null for a type not in the switch, and convertMovementBehaviours drops such results.
     * A null type throws a NullPointerException at the switch.
     */
    public static Behavior createMovement(ProjectileMovement type, CustomDraneVelBehaviourMovement editor, BattleState world) {
        Behavior behaviour = null;
        switch (type) {
            case LinearMovement:
                behaviour = new LinearMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                break;
            case LinearBounce:
                behaviour = new BounceMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                break;
            case CircleMovement:
                behaviour = new CircularMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                break;
            case WaypointMovement:
                // The waypoints are resolved here against world, and the editor debug flag is
                // passed only to this movement type.
                behaviour = new WaypointMovement(editor.behaviorParameters, convertWaypoints(editor.waypoints, world), AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition), editor.debug);
                break;
            case SetPosition:
                behaviour = new SetPositionMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition), AttackBehaviours.createPositionHolder(editor.positionX), AttackBehaviours.createPositionHolder(editor.positionY));
                break;
            case MoveTowardsPlayer:
                behaviour = new HomingMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                break;
            case VelocityMovement:
                behaviour = new VelocityMovement(editor.behaviorParameters, AttackBehaviours.createCondition(editor.startCondition), AttackBehaviours.createCondition(editor.stopCondition));
                break;
        }

        return behaviour;
    }

    /**
     * Returns an empty list for null input. Each element must be an AttackPosition. Missing
     * holders are created and written back into the editor object, so the editor data changes as a
     * side effect.
     */
    private static List convertWaypoints(List waypoints, BattleState world) {
        List points = new ArrayList();
        if(waypoints != null) {
            for (Object waypoint: waypoints) {
                AttackPosition position = (AttackPosition) waypoint;
                if(position.positionX == null) {
                    position.positionX = new CustomDraneVelPositionHolder();
                }
                Anchor valueX = CustomAttackConverter.convertPositionHolder(position.positionX);

                // A missing Y defaults to the vertical screen centre, while a missing X uses a new
                // holder with its default fields.
                if(position.positionY == null) {
                    position.positionY = new CustomDraneVelPositionHolder();
                    position.positionY.position = ScreenAnchor.CenterY;
                }
                Anchor valueY = CustomAttackConverter.convertPositionHolder(position.positionY);
                // Both coordinates become fixed numbers at this point, so each point stores
                // resolved values together with its own speed and pause time.
                float x = Anchor.computeValue(valueX, world);
                float y =  Anchor.computeValue(valueY, world);

                points.add(new WaypointPoint(x, y, position.moveSpeed, position.pauseTimeSeconds));
            }
        }

        return points;
    }
}
