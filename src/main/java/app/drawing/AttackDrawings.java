/*
 * Builds the sprites that draw a custom attack from its editor drawing records. createDrawings
 * keeps the SimpleAnimation records, and createDrawing tries the movement, shape, skin-part and
 * text builders in that fixed order, returning the first result that reports alive. If none does,
 * it falls back to built-in frame lists chosen by the sprite enum. Most builders wrap a
 * SkillInstance in a DelegatingSprite gated by start and stop triggers and attach a root sprite
 * for matching animations. The movement builder runs first and fills drawing.parameters when they
 * are null, and the later builders read those filled parameters.
 */
package app.drawing;

import static app.drawing.AttackBehaviours.createCondition;

import app.actor.Combatant;
import game.attack2.SkillInstance;
import app.audio.BattleState;
import app.boss.CustomEntity;
import app.boss.SkinData;
import app.boss.SpritePart;
import app.entity2.Behavior;
import app.entity2.Sprite2;
import app.projectile.CircleProjectile;
import app.projectile.RectangleProjectile;
import app.sprite.CachedSprite;
import app.sprite.CoinSprite;
import app.sprite.DelegatingSprite;
import app.sprite.MushroomSprite;
import app.sprite.ParameterizedBoxSprite;
import app.sprite.RockSprite;
import app.sprite.StackedBitmapSprite;
import app.sprite.TreeSprite;
import app.textobject.DrawTextObject;
import app.textobject.TypewriterObject;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelDrawings;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import app.projectile.types.Carrier;
import app.projectile.types.ProjectileSprite;

public abstract class AttackDrawings {

	/**
	 * Each try builds fresh SkillInstance and trigger objects, so a drawing matched by the text
	 * builder has already created three earlier discarded candidates.
	 */
	public static Sprite2 createDrawing(ProjectileSprite action, float x, float y, CustomDraneVelDrawings drawing, BattleState battleState, Combatant combatant) {
		// Try each category in turn and return the first live drawing
		Sprite2 result;

		result = createMovementDrawing(x, y, battleState, drawing);
		if (result.isAlive()) return result;

		result = createShapeDrawing(x, y, battleState, drawing);
		if (result.isAlive()) return result;

		result = createSkinPartDrawing(x, y, battleState, drawing, action, combatant);
		if (result.isAlive()) return result;

		result = createTextDrawing(x, y, battleState, drawing);
		if (result.isAlive()) return result;

		// Fallback: built-in animation frames
		ArrayList drawings = new ArrayList<>();
		// This switch has no default and no break after OniFire, so unlisted sprites leave the
		// list empty and fall to the else branch below.
		switch (action) {
			case TorielFireball:
				drawings.add(battleState.getViewport().getTorielSprites().torielSmallA());
				drawings.add(battleState.getViewport().getTorielSprites().torielSmallB());
				break;
			case TorielHandUp:
				drawings.add(battleState.getViewport().getTorielSprites().getHandUp());
				break;
			case TorielHandDown:
				drawings.add(battleState.getViewport().getTorielSprites().getHandDown());
				break;
			case GreenHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconF(false));
				break;
			case BlueHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconB(false));
				break;
			case RedHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconE(false));
				break;
			case PurpleHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconD(false));
				break;
			case OrangeHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconC(false));
				break;
			case YellowHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconG(false));
				break;
			case CyanHeart:
				drawings.add(battleState.getViewport().getBattleSprites().getHeartIconA(false));
				break;
			case SoldazoArrow:
				drawings.add(battleState.getViewport().getSoldazoSprites().getArrow());
				break;
			case DummyKnife:
				drawings.add(battleState.getViewport().getHudSprites().getKnife());
				break;
			case Neo2Missile:
				drawings.add(battleState.getViewport().getTorneliaNeoSprites().getMissileFrame1());
				drawings.add(battleState.getViewport().getTorneliaNeoSprites().getMissileFrame2());
				drawings.add(battleState.getViewport().getTorneliaNeoSprites().getMissileFrame3());
				break;
			case Spear:
				drawings.add(battleState.getViewport().getSoldazoSprites().getSpear());
				break;
			case GasterFire:
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt213x177());
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt231x177());
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt249x177());
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt267x177());
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt285x177());
				drawings.add(battleState.getViewport().getGasterSprites().getAttackNarrowAt303x177());
				break;
			case GasterHand:
				drawings.add(battleState.getViewport().getGasterSprites().getHand());
				break;
			case OniFireball:
				drawings.addAll(battleState.getViewport().getOniSprites().getFireballFrames());
				break;
			case OniFire:
				drawings.addAll(battleState.getViewport().getBattleSprites().getFireFrames());
		}

		if (!drawings.isEmpty()) {
			// The frames become the SkillInstance animation, cycled at animationRate and drawn at
			// scale and offset; the DelegatingSprite adds the start and stop triggers and carries
			// the drawing id as its uuid.
			var cond = new SkillInstance(x, y, battleState, null, drawings, drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
			var drawingCond = new DelegatingSprite(cond,
					createCondition(drawing.startCondition),
					createCondition(drawing.stopCondition));
			drawingCond.setUuid(drawing.id);
			return drawingCond;
		} else {
			// Default: Toriel Fireball
			drawings.add(battleState.getViewport().getTorielSprites().torielSmallA());
			var cond = new SkillInstance(x, y, battleState, null, drawings, drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
			var drawingCond = new DelegatingSprite(cond,
					createCondition(drawing.startCondition),
					createCondition(drawing.stopCondition));
			drawingCond.setUuid(drawing.id);
			return drawingCond;
		}
	}

	/**
	 * Returns a new list of live sprites for the SimpleAnimation records; records of other carrier
	 * types are skipped entirely.
	 */
	public static ArrayList createDrawings(float x, float y, BattleState battleState, ArrayList<CustomDraneVelDrawings> drawing, Combatant combatant) {
		return
				drawing
						.stream()
						.filter(e -> e.type == Carrier.SimpleAnimation)
						.map(e -> {
							Sprite2 s = createDrawing(e.animation, x, y, e, battleState, combatant);
							// The layer is set before the alive check, so it is also set on
							// sprites that are then discarded.
							s.setLayer(e.drawingLayer);

							if (s.isAlive()) {
								// Apply the drawing's event settings
								if (s instanceof Behavior beh) {
									EventSettingsApplier.applyEventSettings(beh, e);
								}
								return s;
							} else
								return null;
						})
						.filter(Objects::nonNull)
						.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * The root sprite size is the unit size times drawing.scale, so a unit size of 10 with scale
	 * 1.5 gives 15. Animations without a case return the wrapper with no root attached.
	 */
	private static Sprite2 createMovementDrawing(float x, float y,
												 BattleState battleState,
												 CustomDraneVelDrawings drawing) {
		var skillInstance = new SkillInstance(x, y, battleState, null, new ArrayList<>(),
				drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
		var drawingCond = new DelegatingSprite(skillInstance,
				createCondition(drawing.startCondition),
				createCondition(drawing.stopCondition));

		// Writes defaults into the record itself, so the shape and text builders that run after
		// this one see these parameters too.
		if (drawing.parameters == null)
			drawing.parameters = drawing.animation.getParameters();

		switch (drawing.animation) {
			case Fly:
				skillInstance.setRoot(new RockSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null), drawing.xOffset, drawing.yOffset);
				break;
			case BigTear:
				skillInstance.setRoot(new CoinSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null), drawing.xOffset, drawing.yOffset);
				break;
			case Moth:
				skillInstance.setRoot(new MushroomSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null), drawing.xOffset, drawing.yOffset);
				break;
			case FlyBig:
				skillInstance.setRoot(new TreeSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null), drawing.xOffset, drawing.yOffset);
				break;
			case Warning:
				skillInstance.setRoot(new ParameterizedBoxSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, drawing.parameters), drawing.xOffset, drawing.yOffset);
				break;
			case BoneSmall: {
				// BoneSmall reads its section count from the "Sections" decimal parameter, which
				// is filled by the default step above when the record had none.
				float sections = drawing.parameters.getParameterDecimal("Sections");
				skillInstance.setRoot(new StackedBitmapSprite(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, sections), drawing.xOffset, drawing.yOffset);
				break;
			}
			default:
				break;
		}
		return drawingCond;
	}

	private static Sprite2 createShapeDrawing(float x, float y,
											  BattleState battleState,
											  CustomDraneVelDrawings drawing) {
		var skillInstance = new SkillInstance(x, y, battleState, null, new ArrayList<>(),
				drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
		var drawingCond = new DelegatingSprite(skillInstance,
				createCondition(drawing.startCondition),
				createCondition(drawing.stopCondition));

		// Rectangle and Circle receive drawing.parameters directly; this builder does not fill
		// them, and relies on createMovementDrawing having run first.
		switch (drawing.animation) {
			case Rectangle:
				skillInstance.setRoot(new RectangleProjectile(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, drawing.parameters), drawing.xOffset, drawing.yOffset);
				break;
			case Circle:
				skillInstance.setRoot(new CircleProjectile(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, drawing.parameters), drawing.xOffset, drawing.yOffset);
				break;
			default:
				break;
		}
		return drawingCond;
	}

	/**
	 * Only the SkinPart sprite is handled. The part list is read from the static
	 * CustomEntity.sharedState, and the first part whose name equals animationSkinPart wins.
	 */
	private static Sprite2 createSkinPartDrawing(float x, float y,
												 BattleState battleState,
												 CustomDraneVelDrawings drawing,
												 ProjectileSprite action, Combatant combatant) {
		var skillInstance = new SkillInstance(x, y, battleState, null, new ArrayList<>(),
				drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
		var drawingCond = new DelegatingSprite(skillInstance,
				createCondition(drawing.startCondition),
				createCondition(drawing.stopCondition));

		if (action == ProjectileSprite.SkinPart) {
			SkinData skinData = CustomEntity.sharedState;
			if (skinData != null) {
				SpritePart part = null;
				for (SpritePart f : skinData.skinParts) {
					if (f.name.equals(drawing.animationSkinPart)) {
						part = f;
						break;
					}
				}
				// No part of that name means the wrapper is returned without a root.
				if (part == null)
					return drawingCond;
				try {
					// Unlike the other builders, the cached sprite gets the unscaled unit size.
					var sprite = new CachedSprite(x, y, battleState, battleState.getUnitSize(),
							null, part, combatant);
					// An empty frame list falls through to the bare-instance return at the end,
					// and an exception from the constructor returns the wrapper.
					if (!sprite.getFrames().isEmpty()) {
						sprite.setLoopAtEnd(drawing.animationLoop);
						skillInstance.setRoot(sprite, drawing.xOffset, drawing.yOffset);
						return drawingCond;
					}
				} catch (Exception ignored) {
					return drawingCond;
				}
			}
		}
		// Without a usable skin part the bare instance is returned
		return skillInstance;
	}

	/**
	 * TextDraw and TypeWriterDraw also get position anchors converted by createPositionHolder; a
	 * missing position passes a null anchor.
	 */
	private static Sprite2 createTextDrawing(float x, float y,
											 BattleState battleState,
											 CustomDraneVelDrawings drawing) {
		var skillInstance = new SkillInstance(x, y, battleState, null, new ArrayList<>(),
				drawing.animationRate, drawing.scale, drawing.xOffset, drawing.yOffset);
		var drawingCond = new DelegatingSprite(skillInstance,
				createCondition(drawing.startCondition),
				createCondition(drawing.stopCondition));

		switch (drawing.animation) {
			case TextDraw:
				skillInstance.setRoot(new DrawTextObject(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, drawing.parameters,
						AttackBehaviours.createPositionHolder(drawing.positionX),
						AttackBehaviours.createPositionHolder(drawing.positionY)), drawing.xOffset, drawing.yOffset);
				break;
			case TypeWriterDraw:
				skillInstance.setRoot(new TypewriterObject(x, y, battleState,
						battleState.getUnitSize() * drawing.scale, null, drawing.parameters,
						AttackBehaviours.createPositionHolder(drawing.positionX),
						AttackBehaviours.createPositionHolder(drawing.positionY)), drawing.xOffset, drawing.yOffset);
				break;
			default:
				break;
		}
		return drawingCond;
	}
}
