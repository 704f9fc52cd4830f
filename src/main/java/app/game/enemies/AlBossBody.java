/*
 * Moves and draws the Al boss body: a central sprite with left and right parts whose sprites
 * follow the counts passed to setParts. Each update it bobs around startY. While chasing, it steps
 * toward a target X on the far side of the screen centre and picks a new target on arrival, so it
 * sweeps side to side. markFinished may play a voice line once per active cycle, and markActive
 * restores full parts.
 */
package app.game.enemies;

import app.actor.Entity;
import app.audio.BattleState;
import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class AlBossBody extends Entity {

	private Bitmap bodyImage;
	private Bitmap leftPart;
	private Bitmap rightPart;


	protected float rotation = 0f;

	protected float moveSpeed = 55.0f;
	protected double angle;

	/**
	 * Part anchor offsets in unscaled units, which the bound and side getters multiply by scale:
	 * 13 either side of x and -14 in y.
	 */
	private float partOffsetX;
	private float partOffsetY;

	private float topOffset = 1f;
	private boolean bobbing;
	private boolean movingDown;
	private float bobSpeed = 5.0f;

	private int rightPartType;
	private int leftPartType;

	private boolean chasing = false;
	/**
	 * targetY is only set in the constructor, so chasing steers toward the spawn height.
	 */
	private float targetX;
	private float targetY;
	private boolean onRightSide;

	private boolean attacked;
	private int attackCount = 14;

	public AlBossBody(float x0, float y0, BattleState battle, float scale) {
		super(x0, y0, battle, scale);
		bodyImage = battle.getViewport().getAlSprites().getAlBody();
		leftPart = battle.getViewport().getAlSprites().getAlLeftPart4();
		rightPart = battle.getViewport().getAlSprites().getAlRightPart4();
		
		partOffsetX = 13;
		partOffsetY = -14;
		bobbing = true;
		
		targetX = x0;
		targetY = y0;
		
		chooseSide();
		
		solid = false;
		
	}


	private void updateParts() {
		// Values 0 to 4 select a sprite; any other value leaves the current bitmap in place.
		switch(leftPartType) {
		case 1:
			leftPart = battle.getViewport().getAlSprites().getAlLeftPart1();
			break;
		case 2:
			leftPart = battle.getViewport().getAlSprites().getAlLeftPart2();
			break;
		case 3:
			leftPart = battle.getViewport().getAlSprites().getAlLeftPart3();
			break;

		case 4:
			leftPart = battle.getViewport().getAlSprites().getAlLeftPart4();
			break;

		case 0:
			leftPart = battle.getViewport().getAlSprites().getAlLeftPart0();
			break;
		}
		
		switch(rightPartType) {
		case 1:
			rightPart = battle.getViewport().getAlSprites().getAlRightPart1();
			break;
		case 2:
			rightPart = battle.getViewport().getAlSprites().getAlRightPart2();
			break;
		case 3:
			rightPart = battle.getViewport().getAlSprites().getAlRightPart3();
			break;

		case 4:
			rightPart = battle.getViewport().getAlSprites().getAlRightPart4();
			break;

		case 0:
			rightPart = battle.getViewport().getAlSprites().getAlRightPart0();
			break;
		}
	}
	
	private void chooseSide() {
		// Aims 130 scaled units past the centre on the opposite side. With width 1000, scale 1 and
		// x 600, onRightSide becomes true and targetX 370. Once the body arrives, x 370 gives
		// targetX 630.
		if (x > battle.getScreenWidth()/2f) {
			onRightSide = true;
			targetX = battle.getScreenWidth()/2f-130*scale;

		} else {
			onRightSide = false;
			targetX = battle.getScreenWidth()/2f+130*scale;

		}
	}
	
	@Override
	public float getCenterY() {
		return y-topOffset*scale;
	}

	@Override
	public float getLeftBound() {		
		return getX()-partOffsetX*scale;
	}

	@Override
	public float getLeftSideX() {
		return x-partOffsetX*scale;
	}


	@Override
	public float getLeftCenterY() {
		return getY()+partOffsetY*scale;
	}

	
	@Override
	public float getLeftSideY() {
		return y+partOffsetY*scale;
	}

	@Override
	public float getRightBound() {
		return getX()+partOffsetX*scale;
	}

	@Override
	public float getRightSideX() {
		return x+partOffsetX*scale;
	}


	@Override
	public float getRightCenterY() {
		// Both parts share one vertical offset, so the right side reuses the left values.
		return getLeftCenterY();
	}

	@Override
	public float getRightSideY() {
		return getLeftSideY();
	}
	
	protected void moveByAngle(double angle) {
		// Each call steps unscaleValue(moveSpeed), split into x by the angle's sine and into y by
		// its cosine.
		x += unscaleValue(moveSpeed)*Math.sin(angle);
		y += unscaleValue(moveSpeed)*Math.cos(angle);
	}
	
	protected void steerToward(float tx, float ty) {
		angle = MathUtil.angle(getX(), getY(), tx, ty);
		moveByAngle(angle);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		// Bobbing advances once per update call. y is clamped to startY ± 5 when the direction
		// flips.
		if (bobbing) {
			
			if (movingDown) {
				y -= unscaleValue(bobSpeed);
				if (y < startY-5.0f) {
					movingDown = !movingDown;
					y = startY-5.0f;
				}
			} else {
				y += unscaleValue(bobSpeed);
				if (y > startY+5.0f) {
					movingDown = !movingDown;
					y = startY+5.0f;
				}
			}
		}
		
		if (chasing) {
			// Steps only while the body is farther than 5 scaled units from the target. Distance
			// is checked again after the step, so arriving in the same update already picks the
			// new side.
			if (MathUtil.distance(x, y, targetX, targetY) > 5f*scale) {
				steerToward(targetX, targetY);
			}
			
			if (MathUtil.distance(x, y, targetX, targetY) <= 5f*scale) {
				chooseSide();
			}
		}
	}
	
	@Override
	public void draw(Canvas g, Paint p) {
		// The pivot sits at x plus half the scaled bitmap width and y minus half the scaled
		// height. save and restore keep the rotation from reaching later draws on this canvas.
		float pivotX = (x+bodyImage.getWidth()/2f*scale);
		float pivotY = (y-bodyImage.getHeight()/2f*scale);
		
		g.save();

		g.rotate(rotation, pivotX, pivotY);
		
		drawAligned(g, p, bodyImage, 0, 0);
		drawAligned(g, p, rightPart, -partOffsetX, partOffsetY);
		drawAligned(g, p, leftPart, partOffsetX, partOffsetY);
		
		g.restore();

	}
	
	/**
	 * AlSideShooter passes its shot counts here, which stay in 0 to 4, so each part's sprite
	 * tracks the shots left on that side.
	 */
	public void setParts(int right, int left) {
		this.rightPartType=right;
		this.leftPartType=left;
		updateParts();
	}
	
	@Override
	public void markFinished() {
		
		super.markFinished();
		// Rolls once per active cycle; markActive clears the flag. attackCount must be positive
		// for nextInt. With the 5 set by AlBoss, results 0 to 3 play one of Al's lines and 4
		// plays nothing.
		if (!attacked) {
			attacked = true;
			int attackType = battle.getRandom().nextInt(attackCount);
			switch(attackType) {
			case 0:
				battle.getEffectsEngine().playSound629();
				break;
			case 1:
				battle.getEffectsEngine().playSound637();
				break;
			case 2:
				battle.getEffectsEngine().playSound639();
				break;
			case 3:
				battle.getEffectsEngine().startJokeLoop();
				break;
			}
		}

	}
	


	@Override
	public void markActive() {
		super.markActive();
		// Clears attacked so the next markFinished can roll again, and shows both parts at full
		// count.
		attacked = false;
		rightPartType = 4;
		leftPartType = 4;
		updateParts();
	}
	
	public void setChasing(boolean chasing) {
		this.chasing = chasing;
	}
	
	public void setAttackCount(int attackCount) {
		this.attackCount = attackCount;
	}


}
