/*
 * Turns editor-side behaviour, condition and position records into the runtime objects that
 * attacks run. createBehaviour and createBossBehaviour switch on an action enum, pick one concrete
 * class, and pass it the record's parameters plus triggers built from its start and stop
 * conditions. createCondition and createPositionHolder are the shared converters the other
 * factories in this package also call, so a change to them reaches behaviours, colliders and
 * drawings alike. Any action or condition type without a case comes back as null, and callers must
 * expect that.
 */
package app.drawing;

import app.entity2.Anchor;
import app.entity2.Behavior;
import app.entity2.Layer;
import app.entity2.Trigger;

import behaviour.AlphaBehaviour;
import behaviour.DestroyBehaviour;
import behaviour.GravityBehaviour;
import behaviour.LockToPurpleLineBehaviour;
import behaviour.NeedPositionBehaviour;
import behaviour.ParticleBehaviour;
import behaviour.RotationBehaviour;
import behaviour.ShootableProjectile;
import behaviour.UpdateVariableProjectile;
import behaviour.ValueBoxBehaviour;
import behaviour.WallProjectile;

import app.projectile.behaviour.ActiveStateBehaviour;
import app.projectile.behaviour.BaseRotationBehaviour;
import app.projectile.behaviour.BossArmorBehaviour;
import app.projectile.behaviour.BossHpBehaviour;
import app.projectile.behaviour.ClearBehaviour;
import app.projectile.behaviour.CustomCommandBehaviour;
import app.projectile.behaviour.CustomSoundBehaviour;
import app.projectile.behaviour.DelayedFinishBehaviour;
import app.projectile.behaviour.EmitEventBehaviour;
import app.projectile.behaviour.FadeColorBehaviour;
import app.projectile.behaviour.FinishOnConditionBehaviour;
import app.projectile.behaviour.FinishProjectileBehaviour;
import app.projectile.behaviour.FinishWhenNoCountBehaviour;
import app.projectile.behaviour.PlayerHpBehaviour;
import app.projectile.behaviour.PurpleScrollSpeedBehaviour;
import app.projectile.behaviour.RemoveProjectileBehaviour;
import app.projectile.behaviour.SetBigShotBehaviour;
import app.projectile.behaviour.SetBoxSizeBehaviour;
import app.projectile.behaviour.SetNextAttackBehaviour;
import app.projectile.behaviour.SetPassiveBehaviour;
import app.projectile.behaviour.SetPurpleMaxLineCountBehaviour;
import app.projectile.behaviour.SetPurpleOrientationBehaviour;
import app.projectile.behaviour.SetPurpleScrollDirectionBehaviour;
import app.projectile.behaviour.SetVariableBehaviour;
import app.projectile.behaviour.OnSpawnVariableBehaviour;
import app.projectile.behaviour.PurpleLineBehaviour;
import app.projectile.behaviour.SoulColorBehaviour;
import app.projectile.behaviour.SoundEffectBehaviour;
import app.projectile.behaviour.SpawnerActivateBehaviour;
import app.projectile.behaviour.SpawnerLifecycleBehaviour;
import app.projectile.behaviour.ZoomCameraBehaviour;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;

import layer.ActivateProjectilesLayer;

import game.condition.AlwaysFalseCondition;
import game.condition.AlwaysTrueCondition;
import game.condition.BooleanCheckCondition;
import game.condition.DistanceGreaterThanCondition;
import game.condition.DistanceLessThanCondition;
import game.condition.FirstValueCondition;
import game.condition.FlagCondition;
import game.condition.SecondValueCondition;
import game.condition.TimerCondition;
import game.condition.VariableCondition;

import app.projectile.types.BehaviourType2;
import app.projectile.types.Condition;
import app.projectile.types.ProjectileAction;

/**
 * Holds only static factory methods and no state, so it is used without an instance.
 */
public abstract class AttackBehaviours {

	/**
	 * Builds the runtime behaviour for one editor action. Most cases pass behaviorParameters and a
	 * start trigger, and many also pass a stop trigger. Each createCondition call constructs a new
	 * trigger, so no two behaviours share a trigger object. A null startCondition or stopCondition
	 * reaches the constructor as a null trigger, and an action with no case returns null.
	 */
	public static Behavior createBehaviour(BehaviourType2 action,
										   CustomDraneVelBehaviour behaviour) {
		switch (action) {
			case Finish:
				// Finish takes only a start trigger and no parameters, so whatever is in
				// behaviorParameters is ignored for this action.
				return new FinishProjectileBehaviour(AttackBehaviours.createCondition(behaviour.startCondition));
			case BehaviourActive:
				return new ActiveStateBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			// Command is one of the start-only cases: its stop condition is never converted, even
			// when the editor record holds one.
			case Command:
				return new CustomCommandBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case FinishAttack:
				return new RemoveProjectileBehaviour(createCondition(behaviour.startCondition));
			case DrawMovementRotation:
				return new DestroyBehaviour(behaviour.behaviorParameters,
						AttackBehaviours.createCondition(behaviour.startCondition),
						AttackBehaviours.createCondition(behaviour.stopCondition));
			case FinishIfOutsideBox:
				return new DelayedFinishBehaviour(createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			// FinishIfOutside and FinishWhenHit are built with no arguments, so neither the
			// conditions nor the parameters of the record are read for them.
			case FinishIfOutside:
				return new FinishOnConditionBehaviour();
			case FinishWhenHit:
				return new FinishWhenNoCountBehaviour();
			// Besides the two triggers, this case converts positionX and positionY into Anchor
			// objects. A missing position becomes a null Anchor rather than a default one.
			case SetPlayerPosition:
				return new NeedPositionBehaviour(behaviour.behaviorParameters,
						AttackBehaviours.createCondition(behaviour.startCondition),
						AttackBehaviours.createCondition(behaviour.stopCondition),
						createPositionHolder(behaviour.positionX),
						createPositionHolder(behaviour.positionY));
			case CustomSoundEffect:
				return new CustomSoundBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SoundEffect:
				return new SoundEffectBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case Rotate:
				return new RotationBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case FadeScreen:
				return new FadeColorBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case Variable:
				return new SetVariableBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case UpdateVariable:
				return new UpdateVariableProjectile(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case OnSpawnVariable:
				return new OnSpawnVariableBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SetBaseRotation:
				return new BaseRotationBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case Gravity:
				return new GravityBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			// ScreenZoom, like SetPlayerPosition and SetBox, is one of the cases that also
			// receives position anchors.
			case ScreenZoom:
				return new ZoomCameraBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition),
						createPositionHolder(behaviour.positionX),
						createPositionHolder(behaviour.positionY));
			case BossHp:
				return new BossHpBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case PlayerHp:
				return new PlayerHpBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case BossArmor:
				return new BossArmorBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case ParticleEffect:
				return new ParticleBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SetBox:
				return new ValueBoxBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition),
						createPositionHolder(behaviour.positionX),
						createPositionHolder(behaviour.positionY));
			case SetBoxSize:
				return new SetBoxSizeBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SetSoulColor:
				return new SoulColorBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			// Written fully qualified because the import list brings in behaviour.AlphaBehaviour,
			// and the two classes share a simple name; this one takes only a start trigger.
			case SetSoulAlpha:
				return new app.projectile.behaviour.AlphaBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SetNextAttack:
				return new SetNextAttackBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case EmitEvent:
				return new EmitEventBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			// ClearAttackQueue passes no parameters, only the start trigger.
			case ClearAttackQueue:
				return new ClearBehaviour(createCondition(behaviour.startCondition));
			case SetPassive:
				return new SetPassiveBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case Shootable:
				return new ShootableProjectile(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case Wall:
				return new WallProjectile(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			// This is the imported behaviour.AlphaBehaviour, which, unlike the soul-alpha case
			// above, also takes a stop trigger.
			case SetDrawingAlpha:
				return new AlphaBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SpawnerActivation:
				return new SpawnerActivateBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SpawnerLifecycle:
				return new SpawnerLifecycleBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SetBigShotEnabled:
				return new SetBigShotBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SnapToPurpleLine:
				return new PurpleLineBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case LockToPurpleLine:
				return new LockToPurpleLineBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			case SetPurpleScrollSpeed:
				return new PurpleScrollSpeedBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SetPurpleScrollDirection:
				return new SetPurpleScrollDirectionBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SetPurpleMaxLineCount:
				return new SetPurpleMaxLineCountBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			case SetPurpleOrientation:
				return new SetPurpleOrientationBehaviour(behaviour.behaviorParameters,
						createCondition(behaviour.startCondition));
			// Unlisted actions yield null instead of an exception, so a caller adding the result
			// to a list must filter or check it.
			default:
				return null;
		}
	}

	/**
	 * Builds a Layer rather than a Behavior for boss-level actions. Only ActivateProjectiles has a
	 * case, and it is driven by the start and stop triggers alone; every other action returns
	 * null.
	 */
	public static Layer createBossBehaviour(ProjectileAction action,
											CustomDraneVelBehaviour behaviour) {
		switch (action) {
			case ActivateProjectiles:
				return new ActivateProjectilesLayer(createCondition(behaviour.startCondition),
						createCondition(behaviour.stopCondition));
			default:
				return null;
		}
	}

	/**
	 * Converts one editor condition into a new Trigger instance on each call. A null condition
	 * returns null, which callers pass straight on as "no trigger".
	 */
	public static Trigger createCondition(CustomDraneVelBehaviourCondition condition) {
		if (condition == null)
			return null;

		// A missing type is written back into the input record as AlwaysTrue. The record itself
		// changes, so later reads of the same condition object, here or elsewhere, also see
		// AlwaysTrue.
		if (condition.type == null)
			condition.type = Condition.AlwaysTrue;

		switch (condition.type) {
			case AlwaysTrue:
				return new AlwaysTrueCondition();
			case NeverTrue:
				return new AlwaysFalseCondition();
			case TimeStartAfter:
				return new TimerCondition(condition.parameters);
			case DistanceToPlayerLessThan:
				return new DistanceLessThanCondition(condition.parameters);
			case DistanceToPlayerMoreThan:
				return new DistanceGreaterThanCondition(condition.parameters);
			// IsProjectileFinished builds a FlagCondition with no parameters; the parameter list
			// on the record is not used.
			case IsProjectileFinished:
				return new FlagCondition();
			case IsPositionInOrOutsideBox:
				return new BooleanCheckCondition(condition.parameters);
			case XPosition:
				return new FirstValueCondition(condition.parameters);
			case YPosition:
				return new SecondValueCondition(condition.parameters);
			case Variable:
				return new VariableCondition(condition.parameters);
			// Condition types without a case return null, the same result as a null condition, so
			// the two cannot be told apart by the caller.
			default:
				return null;
		}
	}

	/**
	 * Copies an editor position into a new Anchor, renaming fields on the way: randomValue becomes
	 * spread, position becomes anchor and source becomes type, while offset keeps its name. A null
	 * input returns null.
	 */
	public static Anchor createPositionHolder(CustomDraneVelPositionHolder position) {
		if (position == null)
			return null;

		var s = new Anchor();
		s.offset = position.offset;
		s.spread = position.randomValue;
		s.anchor = position.position;
		s.type = position.source;
		return s;
	}

}
