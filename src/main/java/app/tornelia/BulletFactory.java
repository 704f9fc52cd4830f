/*
 * Builds attack sprites for the Tornelia fight. The static helpers fill a Trigger's constructor
 * slots, and createBullet later turns the stored count into one concrete sprite at the stored x
 * and y. The stored speed, visible, solid and x fields are read back through private accessors,
 * and those accessors feed only the LegsAttack case. Only createGroup fills the children list that
 * getChildren hands out.
 */
package app.tornelia;

import java.util.ArrayList;

import app.actor.Sprite2;
import app.actor.Trigger;
import app.audio.BattleState;

public class BulletFactory extends Trigger
{
	/**
	 * Stays empty unless createGroup copies a group into it.
	 */
	private ArrayList children = new ArrayList();

	/**
	 * The argument lands in the count slot, which createBullet switches on. Position, stageArg and
	 * angle are zero, and the factory is marked triggered at once.
	 */
	public BulletFactory(int stageArg) {
		this(0, 0, stageArg, 0, 0, false, false);
		triggered = true;
	}

	public BulletFactory(float x, float y, int count, int stageArg) {
		this(x, y, count, stageArg, 0, false, false);
	}

	public BulletFactory(float x, float y, int count, int stageArg, float angle, boolean isMirrored, boolean isReversed)
	{
		super(x, y, count, stageArg, angle, isMirrored, isReversed);
	}

	private boolean isMirrored()
	{
		return visible;
	}

	private float getSpeed()
	{
		return speed;
	}

	/**
	 * armCount fills the count slot, 6 fills the stageArg slot and color fills the angle slot.
	 */
	public static BulletFactory createRightArm(float x, float y, int armCount, int color)
	{
		return new BulletFactory(x, y, armCount, 6, color, false, false);
	}

	/**
	 * Same slot layout as createRightArm, with 5 as stageArg.
	 */
	public static BulletFactory createLeftArm(float x, float y, int armCount, int color)
	{
		return new BulletFactory(x, y, armCount, 5, color, false, false);
	}

	/**
	 * color fills the count slot and 2 the stageArg slot. The group's items are copied into
	 * children, so later changes to the caller's list do not reach the factory.
	 */
	public static BulletFactory createGroup(float x, float y, int color, ArrayList group)
	{
		BulletFactory b = new BulletFactory(x, y, color, 2);
		b.children.addAll(group);
		return b;
	}

	/**
	 * y is fixed at 0. color goes into count, 7 into stageArg and speed into the angle slot.
	 */
	public static BulletFactory createDisco(float x, boolean isMirrored, boolean isReversed, int color, float speed)
	{
		return new BulletFactory(x, 0, color, 7, speed, isMirrored, isReversed);
	}

	private boolean isReversed()
	{
		return solid;
	}

	private int getCount()
	{
		// Truncates toward zero, so a stored 2.9 gives 2.
		return (int)speed;
	}

	// When reversed, mirrors the stored x on every call.
	private float getAngle()
	{
		// With x at 40 and solid set, the first call stores and returns -40 and the next returns
		// 40, so successive LegsAttack bullets get opposite signs.
		return (solid) ? x *= -1 : x;
	}

	public Sprite2 createBullet(float vX, float vY, BattleState battle, float scale, int color, boolean isAlomost, int sizeModifier) {
		// count picks the sprite class. 2 is BombAttack, 3 MiniTorneliaAttack, 4
		// TorneliaNotDestroyableBlock, 5 LeftCollapseArm, 6 RightCollapseArm and 7 LegsAttack; any
		// other value gives DestroyableBlock.
		switch (count) {
			default:
				return new DestroyableBlock(x, y, battle, scale, color, isAlomost, sizeModifier);
			case 2:
				return new BombAttack(x, y, battle, scale, color, isAlomost, sizeModifier);
			case 3:
				return new MiniTorneliaAttack(x, y, battle, scale, color);
			case 4:
				return new TorneliaNotDestroyableBlock(x, y, battle, scale, color);
			case 5:
				return new LeftCollapseArm(x, y, battle, scale, color, getCount());
			case 6:
				return new RightCollapseArm(x, y, battle, scale, color, getCount());
			case 7:
				// Only this case positions the sprite at the vX and vY arguments; every other case
				// uses the factory's own x and y.
				return new LegsAttack(vX, vY, battle, scale, color, isMirrored(), isReversed(), getAngle(), getSpeed());
		}
	}

	public ArrayList getChildren()
	{
		// Hands back the live list rather than a copy, so callers that modify it change the
		// factory's children.
		return children == null ? new ArrayList() : children;
	}
}
