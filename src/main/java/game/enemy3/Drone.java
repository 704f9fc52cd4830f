/*
 * Boss drone that descends from above the screen, bobs in place, flies to a home point and runs
 * missile, ring and aimed-bullet patterns. Deployment is driven from outside: launch, or
 * tickLaunchDelay after a death, shows it, and startAttack, attack or attackRandom pick a pattern
 * through performAttack. updateAttacks spends those counters and timers only while the combat box
 * is at its target. Death or startRetreat begins an 80-unit shake and minion-spawning phase, after
 * which the drone calls the carrier's rebuild, parks above the screen and waits for the next
 * launch. It updates and draws its own projectile and ProjectileTrail lists.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.actor.HealthSprite;
import app.actor.Combatant;
import app.actor.YellowBullet;
import app.audio.BattleState;
import app.effect.ProjectileTrail;
import geom.GeometryUtils;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public class Drone
	extends HealthSprite
{

	/**
	 * Set only when the owner is a FinalBoss; the death volley passes it to each missile and
	 * retreat ends call rebuild on it.
	 */
	private FinalBoss carrier;
	/**
	 * Right gun bitmap, whose frame tracks rightShots (0–4).
	 */
	private Bitmap topSprite;
	/**
	 * Left gun bitmap, whose frame tracks leftShots (0–4).
	 */
	private Bitmap baseSprite;
	private float spawnInterval = 5;
	private boolean firstDeploy = true;
	private boolean retreating;
	private float bobSpeed = 5;
	private boolean bobbingDown;
	private boolean reachedLimit;
	private boolean deployed;
	private float cruiseSpeed;
	private float gunOffsetX;
	private float gunOffsetY;
	/**
	 * Every bullet and missile this drone fires; cleared by a choice-0 reset.
	 */
	private ArrayList projectiles;
	private float burstTimer;
	private float spreadTimer;
	private float laserTimer;
	private int laserCharges;
	private float shutdownTimer = 0;
	private int leftShots = 0;
	private int rightShots = 0;
	private boolean approaching = true;
	private int burstInterval;
	private int spreadInterval;
	private int laserInterval;
	private float homeX;
	private float homeY;
	/**
	 * Missiles still to fire in the death volley; onDeath sets it to 8.
	 */
	private int burstCount = 0;
	/**
	 * Rings left to fire; choices 2 and 4 share this counter.
	 */
	private float spinShots = 0;
	private int spinAngle = 0;
	private float restSpeed = 100;
	/**
	 * Pool of ProjectileTrail effects that spawnMinion reuses once they finish.
	 */
	private ArrayList minions;
	private float phaseTimer;
	private float recoverTimer;
	private boolean ready = true;
	private boolean facingLeft;
	/**
	 * Calls of tickLaunchDelay left before relaunch; onDeath sets it to 5 or 6.
	 */
	private int launchDelay;

	public Drone(float x, float y, BattleState battle, float scale, int animationId, Combatant owner)
	{
		super(x, y, battle, scale, animationId, 100);
		this.image = battle.getViewport().getTorneliaNeoSprites().getDroneBody();
		this.topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun0();
		this.baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun0();
		hidden = true;
		if (owner instanceof FinalBoss)
		{
			this.carrier = (FinalBoss) owner;
		}
		moveSpeed = 15;
		cruiseSpeed = 15;
		gunOffsetX = 26;
		gunOffsetY = 1;
		projectiles = new ArrayList();
		barOffsetY = 30;
		homeX = x;
		homeY = y;
		bobSpeed = 1 * scale;
		this.y = -50 * scale;
		rotates = true;
		minions = new ArrayList();
		layer=DrawLayer.PROJECTILES.getId()+1;
	}

	private void spawnMinion()
	{
		// Picks a random point inside the body bitmap's footprint, centred on (x, y).
		float xx = x - (image.getWidth() / 2) * scale + battle.getRandom().nextInt(image.getWidth()) * scale;
		float yy = y - (image.getHeight() / 2) * scale + battle.getRandom().nextInt(image.getHeight()) * scale;
		ProjectileTrail pt;
		// Reuses the first finished trail instead of allocating, so the list grows only when every
		// trail is busy.
		for (Iterator i = minions.iterator(); i.hasNext();)
		{
			pt = (ProjectileTrail) i.next();
			if (pt.isFinished())
			{
				pt.teleportTo(xx, yy);
				return;
			}
		}
		minions.add(new ProjectileTrail(xx, yy, battle, scale, 1));
	}

	private void updateAttacks(float deltaTime)
	{
		TargetedMissile targetedMissile;
		// Death volley: each burstInterval spends one burstCount and fires from a randomly chosen
		// gun, passing carrier to the missile.
		if (burstCount > 0)
		{
			burstTimer += getDelta();
			if (burstTimer > burstInterval)
			{
				burstCount--;
				burstTimer -= burstInterval;
				if (carrier != null)
				{
					if (battle.getRandom().nextBoolean())
					{
						// Right muzzle: the body's right edge minus gunOffsetX, 3 scaled units
						// above its top; the left muzzle mirrors it.
						targetedMissile = new TargetedMissile(x + (image.getWidth() / 2f) * scale - (gunOffsetX * scale), y - (image.getHeight() / 2f) * scale - 3 * scale, battle, scale / 2, carrier, Sprite2.HALF_PI);
						projectiles.add(targetedMissile);
						battle.getEffectsEngine().playSound712();
					}
					else
					{
						targetedMissile = new TargetedMissile(x - (image.getWidth() / 2f) * scale + (gunOffsetX * scale), y - (image.getHeight() / 2f) * scale - 3 * scale, battle, scale / 2, carrier, Sprite2.THREE_HALF_PI);
						projectiles.add(targetedMissile);
						battle.getEffectsEngine().playSound712();
					}
				}
			}
		}
		if (!retreating&&deployed)
		{
			if (rightShots > 0 || leftShots > 0)
			{
				burstTimer += getDelta();
				// burstTimer is shared with the death volley; here it resets to 0 instead of
				// subtracting, so leftover time is dropped.
				if (burstTimer > burstInterval)
				{
					burstTimer=0;
					// Each gun with shots left fires at a 1-in-3 chance per interval, so 4 shots
					// take about 12 intervals per gun on average.
					if (rightShots > 0 && battle.getRandom().nextInt(3) == 0)
					{
						targetedMissile = new TargetedMissile(x + (image.getWidth() / 2f) * scale - (gunOffsetX * scale), y - (image.getHeight() / 2f) * scale - 3 * scale, battle, scale / 2, health, Sprite2.HALF_PI);
						projectiles.add(targetedMissile);
						rightShots--;
						battle.getEffectsEngine().playSound712();
					}
					if (leftShots > 0 && battle.getRandom().nextInt(3) == 0)
					{
						leftShots--;
						targetedMissile = new TargetedMissile(x - (image.getWidth() / 2f) * scale + (gunOffsetX * scale), y - (image.getHeight() / 2f) * scale - 3 * scale, battle, scale / 2, health, Sprite2.THREE_HALF_PI);
						projectiles.add(targetedMissile);
						battle.getEffectsEngine().playSound712();
					}
				}
			}
			if (spinShots > 0)
			{
				spreadTimer += getDelta();
				if (spreadTimer > spreadInterval)
				{
					spreadTimer = 0;
					// Fires 36 SpinBullets 10 degrees apart from spinAngle, then picks a new
					// random spinAngle so each ring is offset.
					for (int i = spinAngle; i < spinAngle + 360; i += 10)
					{
						SpinBullet multiShot = new SpinBullet(x, y, battle, scale, health, i);
						projectiles.add(multiShot);
					}
					spinShots -= 1;
					spinAngle = battle.getRandom().nextInt(360);
				}
			}
			if (laserCharges > 0)
			{
				laserTimer += getDelta();
				if (laserTimer > laserInterval)
				{
					laserTimer = 0;
					// Each shot aims from the drone toward the screen centre.
					GunBullet laser = new GunBullet(x, y, battle, scale, health, GeometryUtils.angleTo(x, y, battle.getHalfWidth(), battle.getHalfHeight()));
					projectiles.add(laser);
					laserCharges--;
				}
			}
		}
	}

	private void updateSprites()
	{
		// Counts above 4 keep the current bitmap.
		switch (rightShots)
		{
			case 0:
				topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun0();
				break;
			case 1:
				topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun1();
				break;
			case 2:
				topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun2();
				break;
			case 3:
				topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun3();
				break;
			case 4:
				topSprite = battle.getViewport().getTorneliaNeoSprites().getDroneRightGun4();
				break;
			default:
				break;
		}
		switch (leftShots)
		{
			case 0:
				baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun0();
				break;
			case 1:
				baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun1();
				break;
			case 2:
				baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun2();
				break;
			case 3:
				baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun3();
				break;
			case 4:
				baseSprite = battle.getViewport().getTorneliaNeoSprites().getDroneLeftGun4();
				break;
			default:
				break;
		}
	}

	private void updateHomeSide()
	{
		// Moves home to the other half, 130 scaled units past centre; e.g. width 800, scale 1, x
		// 500 gives facingLeft and homeX 270. homeY keeps its constructor value.
		if (x > battle.getScreenWidth() / 2f)
		{
			facingLeft = true;
			homeX = battle.getScreenWidth() / 2f - 130 * scale;
		}
		else
		{
			facingLeft = false;
			homeX = battle.getScreenWidth() / 2f + 130 * scale;
		}
	}

	@Override
	protected Rect getCollisionRect()
	{
		// Fills cachedBounds from the bitmap and shifts it up 10 scaled units; the returned Rect
		// is the shared cachedBounds.
		getBitmapBounds();
		cachedBounds.offset(0, (int) (-10 * scale));
		return cachedBounds;
	}

	@Override
	protected void onHit(YellowBullet damage)
	{
		if (invulnerable || removed)
			return;
		// Hits are ignored while moveSpeed still equals restSpeed (100), as set by performAttack(0).
		// It changes to cruiseSpeed when the drone reaches home or returnHome runs.
		if (moveSpeed == restSpeed)
			return;
		super.onHit(damage);
		battle.getEffectsEngine().playSound750();
		// Starts a short shake only when none is running, so a hit during the 80-unit retreat
		// shake doesn't cut it to 4.
		if (recoverTimer <= 0)
			recoverTimer = 4;
	}

	@Override
	protected void onDeath()
	{
		// Stops repeated death calls from restarting the retreat and volley.
		if (retreating)
		{
			return;
		}
		retreating = true;
		phaseTimer = 80;
		recoverTimer = 80;
		// Volley of 8 missiles, one every 4 units.
		burstCount = 8;
		burstInterval = 4;

		// 5 or 6 tickLaunchDelay calls before relaunch.
		launchDelay = battle.getRandom().nextInt(2) + 5;
	}

	@Override
	public ArrayList toList()
	{
		// Returns a new list holding the current projectiles only; minions are not included.
		ArrayList list = new ArrayList();
		list.addAll(projectiles);
		return list;
	}

	public void startRetreat()
	{
		// Same retreat timers as onDeath but no volley or launchDelay, and no already-retreating
		// check, so a second call restarts the 80-unit phase.
		retreating = true;
		phaseTimer = 80;
		recoverTimer = 80;
	}

	@Override
	public void onUpdate(float deltaTime)
	{
		super.onUpdate(deltaTime);
		// Descent speed is moveSpeed. y is clamped to startY on arrival, so the bob starts exactly
		// there.
		if (!reachedLimit && deployed&&(y<startY))
		{
			y += unscaleValue(moveSpeed);
			if (y > startY)
			{
				y = startY;
				reachedLimit = true;
			}
			// still descending: nothing else is updated this frame
			return;
		}
		if(reachedLimit)
		{
			// Bobs within 5 of startY, reversing direction at each bound.
			if(bobbingDown)
			{
				y-=unscaleValue(bobSpeed);
				if(y<startY-5)
				{
					y=startY-5;
					bobbingDown=false;
				}
			}
			else
			{
				y+=unscaleValue(bobSpeed);
				if(y>startY+5)
				{
					y=startY+5;
					bobbingDown=true;
				}
			}
		}
		if (deployed)
		{
			if (approaching)
			{
				// The approach ends within 5 scaled units of home. moveSpeed then drops to
				// cruiseSpeed, which also lets hits count in onHit.
				if (GeometryUtils.distance(x, y, homeX, homeY) > 5 * scale)
				{
					aimAt(homeX, homeY);
				}
				if (GeometryUtils.distance(x, y, homeX, homeY) <= 5 * scale)
				{
					approaching = false;
					moveSpeed = cruiseSpeed;
				}
			}
		}
		Sprite2 entity;
		// Attack timers advance only once the box has reached its target.
		if (battle.getCombatBox().isAtTarget())
		{
			updateAttacks(deltaTime);
		}
		updateSprites();
		// Projectiles keep updating after the drone stops being deployed, so shots in flight
		// outlive it; only descent frames skip them.
		for (Iterator i = projectiles.iterator(); i.hasNext();)
		{
			entity = (Sprite2) i.next();
			if (entity == null)
				continue;
			entity.update(deltaTime);
		}
		ProjectileTrail pt;
		for (Iterator i = minions.iterator(); i.hasNext();)
		{
			pt = (ProjectileTrail) i.next();
			pt.update(deltaTime);
		}
		// Shake: a random rotation from -5 to 4 each frame until recoverTimer runs out.
		if (recoverTimer > 0)
		{
			recoverTimer -= getDelta();
			rotation = battle.getRandom().nextInt(10) - 5;
			if (recoverTimer <= 0)
			{
				rotation = 0;
			}
		}
		if (retreating && phaseTimer > 0)
		{
			phaseTimer -= getDelta();
			// angleOffset serves here as a spawn clock: one minion and sound every spawnInterval
			// (5) units.
			angleOffset += getDelta();
			if (angleOffset > spawnInterval)
			{
				angleOffset -= spawnInterval;
				spawnMinion();
				battle.getEffectsEngine().playSound647();
			}
			if (phaseTimer <= 0)
			{
				// Retreat ends: the body stops drawing, six minions burst out, and the drone
				// returns to startX above the screen so the next launch descends again.
				deployed = false;
				if (carrier != null)
				{
					carrier.rebuild();
				}
				for (int i = 0; i < 6; i++)
				{
					spawnMinion();
				}
				phaseTimer = 0;
				x = startX;
				y = -50 * scale;
				recoverTimer = 0;
				reachedLimit = false;
				approaching = false;
				rotation=0;
				startAttack(0);
				battle.getEffectsEngine().playSound647();
				// Counts 30 units down to sound 630.
				shutdownTimer = 30;
			}
		}
		if (shutdownTimer > 0)
		{
			shutdownTimer -= getDelta();
			if (shutdownTimer <= 0)
			{
				shutdownTimer = 0;
				battle.getEffectsEngine().playSound630();
			}
		}
	}

	public boolean isAttacking()
	{
		return deployed && !retreating;
	}

	/**
	 * Decrements launchDelay and calls launch() when it reaches 0.
	 */
	public void tickLaunchDelay()
	{
		// Does nothing until onDeath sets a positive delay; with 5, the fifth call launches.
		if (launchDelay > 0)
		{
			launchDelay--;
			if (launchDelay <= 0)
			{
				launch();
			}
		}
	}

	public void launch()
	{
		// Ignored while deployed, so repeated calls don't replay sounds or reset attacks.
		if (deployed)
			return;
		deployed = true;
		retreating = false;
		if (firstDeploy)
		{
			firstDeploy = false;
			battle.getEffectsEngine().playSound627();
		}
		else
		{
			if (carrier != null)
			{
				carrier.rebuild();
			}
			// Cases 0–2 each have a 1/5 chance; default covers 3 and 4 (2/5).
			switch (battle.getRandom().nextInt(5))
			{
				case 0:
					battle.getEffectsEngine().playSound632();
					break;
				case 1:
					battle.getEffectsEngine().playSound633();
					break;
				case 2:
					battle.getEffectsEngine().playSound627();
					break;
				default:
					battle.getEffectsEngine().playSound634();
					break;
			}

		}
		setHidden(false);
		// Choice 0 clears any pattern left from an earlier deployment.
		startAttack(0);
	}
	public void startAttack(int choice)
	{
		performAttack(choice, 150);
	}

	public void performAttack(int choice, int delay)
	{
		// Patterns are ignored while not deployed or while retreating.
		if (!deployed || retreating)
		{
			return;
		}
		// Reset: clears every pattern counter and timer and drops projectiles in flight.
		if (choice == 0)
		{
			leftShots = 0;
			rightShots = 0;
			spinShots = 0;
			burstTimer = 0;
			spreadTimer = 0;
			laserCharges = 0;
			laserTimer = 0;
			burstInterval = 0;
			spreadInterval = 0;
			laserInterval = 0;
			projectiles.clear();
			moveSpeed = 100;
			ready = true;
			// Voice line on later resets: 626 and 625 each 1/10, otherwise 628 at 1/30 (8/300
			// overall).
			if (!firstDeploy)
			{
				int h=battle.getRandom().nextInt(10);
				if (h == 0)
				{
					battle.getEffectsEngine().playSound626();
				}
				else if (h == 1)
				{
					battle.getEffectsEngine().playSound625();
				}
				else if (battle.getRandom().nextInt(30) == 0)
				{
					battle.getEffectsEngine().playSound628();
				}
			}
		}
		// Each pattern starts only when its own counter is empty, so a running pattern isn't
		// restarted.
		if (leftShots == 0 && rightShots == 0 && choice == 1)
		{
			leftShots = 4;
			rightShots = 4;
			// Timer starts at delay: from startAttack (150) it already exceeds the 40 interval, so
			// shots are tried on the first attack tick; from attack (0) it waits a full 40.
			burstTimer = delay;
			burstInterval = 40;
			if (battle.getSpeed() == .5f)
				spreadInterval = 30;
		}
		if (spinShots == 0 && choice == 2)
		{
			spinShots = 100;
			spreadTimer = delay;
			spreadInterval = 43;
			if (battle.getSpeed() == .5f)
				spreadInterval = 30;
			// Half the time the drone also moves to the other side.
			int r=battle.getRandom().nextInt(2);
			if(r==0)
			{
				returnHome();
			}
		}
		if (spinShots == 0 && choice == 4)
		{
			spinShots = 100;
			// delay + 100 exceeds the 45 interval even with delay 0, so the first ring comes on
			// the first attack tick.
			spreadTimer = delay + 100;
			spreadInterval = 45;
			int r=battle.getRandom().nextInt(2);
			if(r==0)
			{
				returnHome();
			}
		}
		if (laserCharges == 0 && choice == 3)
		{
			// With delay 0 the timer starts at 100 of 125, so the first shot comes about 25 units
			// in.
			laserTimer = delay + 100;
			laserInterval = 125;
			if (battle.getSpeed() == .5f)
				laserInterval = 90;
			laserCharges = 80;
			int r=battle.getRandom().nextInt(2);
			if(r==0)
			{
				returnHome();
			}
		}
	}
	public void attack(int choice)
	{
		performAttack(choice, 0);
	}

	public void returnHome()
	{
		if (!deployed)
			return;
		// Restoring cruiseSpeed also makes hits count again in onHit.
		moveSpeed = cruiseSpeed;
		// A new trip starts only when not already approaching, so the home side doesn't flip
		// mid-flight.
		if (!approaching)
		{
			switch (battle.getRandom().nextInt(4))
			{
				case 0:
					battle.getEffectsEngine().playSound635();
					break;
				case 1:
					battle.getEffectsEngine().playSound636();
					break;
				case 2:
					battle.getEffectsEngine().playSound632();
					break;
				case 3:
					battle.getEffectsEngine().playSound638();
					break;
			}
			if (carrier != null)
			{
				battle.playAnimation(4);
			}
			approaching = true;
			updateHomeSide();
		}
	}

	public void attackRandom()
	{
		// Choices 1–4 with no start delay.
		int choice=battle.getRandom().nextInt(4)+1;
		attack(choice);
	}
	@Override
	public void draw(DrawQueue renderer, Canvas canvas, Paint paint)
	{
		// Body and guns draw only while deployed; the projectiles and minions below always draw.
		if (deployed)
		{
			super.draw(renderer, canvas, paint);
			// Guns are queued on the drone's layer and drawn later, turned with the body's shake
			// about its centre; cachedBounds is reused for each gun rect.
			renderer.addCommand(layer, () ->
			{
				Drone drone = this;
				float cx = drone.x + (drone.image.getWidth() / 2f) * drone.scale;
				float cy = drone.y - (drone.image.getHeight() / 2f) * drone.scale;

				canvas.save();
				canvas.rotate(drone.rotation, cx, cy);
				// Right gun centred gunOffsetX in from the body's right edge, where right missiles
				// spawn.
				drone.cachedBounds.set(
					(int) (cx - (drone.gunOffsetX * drone.scale + (drone.topSprite.getWidth() / 2) * drone.scale)),
					(int) (cy + (drone.gunOffsetY * drone.scale - (drone.topSprite.getHeight() / 2) * drone.scale)),
					(int) (cx - (drone.gunOffsetX * drone.scale - (drone.topSprite.getWidth() / 2) * drone.scale)),
					(int) (cy + (drone.gunOffsetY * drone.scale + (drone.topSprite.getHeight() / 2) * drone.scale)));
				drone.drawBitmap(drone.topSprite, drone.cachedBounds, canvas, paint);

				// Left gun centred gunOffsetX in from the body's left edge, where left missiles
				// spawn.
				drone.cachedBounds.set(
					(int) (drone.x - (drone.image.getWidth() / 2f * drone.scale)
						+ (drone.gunOffsetX * drone.scale - (drone.baseSprite.getWidth() / 2) * drone.scale)),
					(int) (cy + (drone.gunOffsetY * drone.scale - (drone.baseSprite.getHeight() / 2) * drone.scale)),
					(int) (drone.x - (drone.image.getWidth() / 2f * drone.scale)
						+ (drone.gunOffsetX * drone.scale + (drone.baseSprite.getWidth() / 2) * drone.scale)),
					(int) (cy + (drone.gunOffsetY * drone.scale + (drone.baseSprite.getHeight() / 2) * drone.scale)));
				drone.drawBitmap(drone.baseSprite, drone.cachedBounds, canvas, paint);

				canvas.restore();
			});
		}
		for (Iterator i = projectiles.iterator(); i.hasNext();)
		{
			Sprite2 entity = (Sprite2) i.next();
			if (entity == null)
				continue;
			entity.draw(renderer, canvas, paint);
		}
		ProjectileTrail pt;
		for (Iterator i = minions.iterator(); i.hasNext();)
		{
			pt = (ProjectileTrail) i.next();
			pt.draw(renderer, canvas, paint);
		}
	}

	@Override
	public String getName()
	{
		return "Drone";
	}
}
