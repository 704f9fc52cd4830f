/*
 * Base for a sprite that steps a shot counter up or down on a timer, then either auto-fires or
 * idles. onUpdate drives three states. While moving, stepTimer gathers frame deltas, and each full
 * stepInterval moves shotsFired toward burstSize (inBurst) or toward 0 and calls onBurstStep;
 * moving stops when the counter reaches its bound. With moving off, waiting plus autoFire count
 * delayCounter down and then call fire, and otherwise updateIdle runs. initialize starts a
 * count-up, and startBurst or resetShot start a count-down; subclasses supply targeting, stepping,
 * firing and idle behaviour.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.actor.Combatant;
import app.audio.BattleState;
import game.battle2.TorneliaSprite;

import android.graphics.Canvas;

/**
 * Multi step burst shooter
 */
public abstract class BurstShooter
	extends Sprite2
{

	protected boolean inBurst;
	protected boolean moving;
	protected float stepTimer = -40;
	protected float maxRange = 200;
	protected float detectRange = 300;
	protected int rotateSpeed = 100;
	protected int burstSize = 3;
	protected float stepInterval = 5;
	protected boolean waiting;
	protected float pivotX = 5;
	protected float pivotY = 9;
	protected int shotsFired = 0;
	protected Combatant owner;
	protected boolean autoFire;
	protected float recoil = 0;
	private int delayCounter = 0;
	private int defaultDelay = 15;
	private boolean notified;

	public BurstShooter(float x, float y, BattleState battle, float scale, int animationId, Combatant owner)
	{
		super(x, y, battle, scale, animationId);
		this.owner = owner;
		// Starts a count-up burst with waiting off, so a new shooter steps shotsFired up to
		// burstSize before it goes idle.
		initialize(false);
		rotates = true;
		hideWhenEmpty = false;
		resetOnFrame = true;
		colorSet = true;
	}

	abstract protected void updateTarget();

	abstract protected void onBurstStep();

	abstract protected void fire();

	abstract protected void updateIdle();

	protected void resetShot()
	{
		inBurst = false;
		moving = true;
		stepTimer = 0;
	}

	/**
	 * Returns the owner's current speed if its body is a BoostCharacter, or its height limit if a
	 * TorneliaSprite, and 0 with no owner or any other body; the BoostCharacter check runs first.
	 */
	protected float getOwnerBonus()
	{

		if (owner != null)
		{
			if (owner.getBody() instanceof BoostCharacter)
			{
				BoostCharacter bc = (BoostCharacter) owner.getBody();
				return bc.getCurrentSpeed();
			}
			if (owner.getBody() instanceof TorneliaSprite)
			{
				TorneliaSprite ms = (TorneliaSprite) owner.getBody();
				return ms.getHeightLimit();
			}
		}
		return 0;
	}

	public boolean isReady()
	{
		return !moving && !waiting && rotation == 0;
	}

	public void initialize(boolean forEnemy)
	{
		inBurst = true;
		moving = true;
		stepTimer = 0;
		waiting = forEnemy;
		rotation = 0;
		// Re-arms the auto-fire delay and the one-time sound; notified is set true only here, so
		// the sound plays at most once per initialize.
		delayCounter = defaultDelay;
		notified = true;
	}

	protected void resetRotation()
	{
		rotation = 0;
		this.color = battle.getViewport().colors.DEFAULT;
	}

	protected void startBurst()
	{
		rotation = rotateSpeed;
		resetShot();
		waiting = false;
	}

	@Override
	public void onUpdate(float deltaTime)
	{
		// Health is restored every frame, so damage never accumulates on this sprite.
		health = maxHealth;
		updateTarget();
		if (moving)
		{
			stepTimer += getDelta();
			// Leftover time carries over: with stepInterval 5 and deltas of 2, the timer reads 2,
			// 4, then 6, which takes one step and leaves 1.
			if (stepTimer > stepInterval)
			{
				stepTimer -= stepInterval;
				if (inBurst)
				{
					shotsFired += 1;
					if (shotsFired >= burstSize)
					{
						shotsFired = burstSize;
						moving = false;
					}
				}
				else
				{
					shotsFired -= 1;
					if(shotsFired<=0)
					{
						shotsFired = 0;
						moving = false;
					}
				}
				onBurstStep();
			}
		}
		else if (waiting)
		{
			if (autoFire)
			{
				// Post-decrement: with defaultDelay 15 the checks see 15 down to 0, so fire first
				// runs on the 16th waiting frame and then every frame after as the counter goes
				// negative.
				if (delayCounter-- <= 0)
				{
					if (notified)
					{
						notified = false;
						battle.getEffectsEngine().playSound741();
					}
					fire();
				}
			}
		}
		else
		{
			updateIdle();
		}
		if (recoil > 0)
		{
			recoil -= getDelta();
			if (recoil < 0)
				recoil = 0;
		}
	}

	public void setLayer(int layer)
	{
		this.color = layer;
	}

	@Override
	protected void applyRotation(Canvas canvas)
	{
		// Rotates about a pivot placed pivotX right of and pivotY above (x, y), both scaled.
		canvas.rotate(rotation, getX() + pivotX * scale, getY() - pivotY * scale);
	}
}
