/*
 * Builds the runtime collision shapes for one projectile from its editor collider records. Each
 * record maps by type to a collider sized by the battle's unit size and gated by start and stop
 * triggers from AttackBehaviours.createCondition. Flags and event settings are applied before
 * setState, and only constructed colliders are collected into the returned list.
 */
package app.drawing;

import static app.drawing.AttackBehaviours.createCondition;

import app.audio.BattleState;

import collision.AutoCollider;
import collision.BaseCollider;
import collision.CircleCollider;
import collision.CircleLineCollider;
import collision.InvertedCircleCollider;
import collision.SquareCollider;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectileCollider;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class AttackColliders {

	/**
	 * Returns a new list with one collider per record whose type matched a case. An empty input
	 * gives an empty list, and a null type makes the enum switch throw a NullPointerException.
	 */
	public static ArrayList createColliders(BattleState battleState, ArrayList<CustomDraneVelProjectileCollider> colliders) {
		return
				colliders.stream().map(e -> {
							BaseCollider s = null;

							// The switch has no default, so a type outside these five cases leaves
							// s null and the record is dropped by the nonNull filter below.
							switch (e.type) {
								case Auto:
									s = new AutoCollider(battleState.getUnitSize(), e.xOffset, e.yOffset, e.parameters, createCondition(e.startCondition), createCondition(e.stopCondition));
									break;
								case CircleLine:
									s = new CircleLineCollider(battleState.getUnitSize(), e.xOffset, e.yOffset, e.parameters, createCondition(e.startCondition), createCondition(e.stopCondition));
									break;
								case InsideCircle:
									s = new CircleCollider(battleState.getUnitSize(), e.xOffset, e.yOffset, e.parameters, createCondition(e.startCondition), createCondition(e.stopCondition));
									break;
								case Rectangle:
									s = new SquareCollider(battleState.getUnitSize(), e.xOffset, e.yOffset, e.parameters, createCondition(e.startCondition), createCondition(e.stopCondition));
									break;
								case OutsideCircle:
									s = new InvertedCircleCollider(battleState.getUnitSize(), e.xOffset, e.yOffset, e.parameters, createCondition(e.startCondition), createCondition(e.stopCondition));
							}

							if (s != null) {
								s.setDebugDraw(e.debugDraw);
								// The enabled state is taken from the record's yellowSoulUsable
								// flag, so a collider with that flag false starts disabled.
								s.setEnabled(e.yellowSoulUsable);

								// Apply the collider's event settings
								EventSettingsApplier.applyEventSettings(s, e);
								// All settings are applied before setState, so anything it reads
								// already holds the editor values.
								s.setState(battleState);

								return s;
							}

							return null;
						}).
						filter(Objects::nonNull).collect(Collectors.toCollection(ArrayList::new));
	}
}
