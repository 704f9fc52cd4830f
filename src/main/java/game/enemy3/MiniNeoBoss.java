/*
 * A boss orb whose radius pulses between minRadius and maxRadius on every update. After
 * beginRetreat it moves forward until it reaches mid-screen height, then becomes visible, sends
 * out rotating debris rings and drones from the screen sides, and widens both radius limits. Past
 * 40% of screen height it stops rotating, detonates the drones and scatters pellets. Past half the
 * screen width it collapses to radius 1 and goes fully open: on the next low point of the pulse it
 * fires one large pellet trail and removes itself after a countdown. Rings, drones and pellets are
 * pooled, so finished ones are reused before new ones are made.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import geom.GeometryUtils;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.effect.ProjectileTrail;
import app.actor.Sprite2;
import app.actor.Combatant;

import java.util.ArrayList;

public class MiniNeoBoss extends Sprite2 {
	
	private Combatant stage;
	private boolean rotating,expanding,retreating,firing, activated, fullyOpen,growing;
	private float growTimer, growLimit=1, growSpeed=1, radius,minRadius,maxRadius,oscillateSpeed=550,ringInterval=2,ringAngle1,ringAngle2,ringAngle3,ringAngle4, ringAngle5=0,ringTimer,
			pelletInterval=12,pelletTimer,lifetime=0,burstInterval=60,projectileTimer, ringSize=50, ringSpin=10;
	private ArrayList rings, drones, pellets;
	private int ringCount=1, spinCounter;
	public MiniNeoBoss(float x, float y, BattleState w, float scl,int layer, Combatant s) {
		super(x, y, w, scl,layer);
		this.hidden = true;
		stage=s;
		this.image = w.getViewport().getTorneliaNeoSprites().getMiniNeo();
		angle = ZERO_ANGLE;
		// The pulse range comes from the image width: a 100-pixel image at scale 1 gives a maximum
		// of 100 and a starting minimum and radius of 70.
		maxRadius = image.getWidth()*scl;
		radius=minRadius=maxRadius*.7f;
		rings = new ArrayList();
		drones = new ArrayList();
		pellets = new ArrayList();
		growing=true;
		ringAngle1 = THREE_HALF_PI;
		ringAngle2 = Sprite2.PI;
		ringAngle3 = Sprite2.HALF_PI;
		ringAngle4 = ZERO_ANGLE;
		// at this difficulty five evenly spaced rings are fired instead of four
		if(w.getSpeed() == 0.5f) {
			ringAngle1 = ZERO_ANGLE;
			ringAngle2 = (float)Math.toRadians(72);
			ringAngle3 = (float)Math.toRadians(144);
			ringAngle4 = (float)Math.toRadians(216);
			ringAngle5 = (float)Math.toRadians(288);
		}
		// With ringCount at 1, spinCounter reaches zero on every rotating update, so the ring
		// angles advance every frame.
		spinCounter = ringCount;
		resetOnFrame = true;
		hideWhenRemoved = false;
	}
	private void fireRings() {
		ExplosionDebris d = obtainOrbiter();
		d.initDirection(ringAngle1);
		d = obtainOrbiter();
		d.initDirection(ringAngle2);
		d = obtainOrbiter();
		d.initDirection(ringAngle3);
		d = obtainOrbiter();
		d.initDirection(ringAngle4);
		if(ringAngle5 > 0) {
			d = obtainOrbiter();
			d.initDirection(ringAngle5);
		}
	}
	private void spawnProjectile()
	{

		  // Each spawn shortens the gap by 0.4 down to a floor of 20, so going from 60 to the
		  // floor takes 100 spawns.
		  burstInterval-=.4;
		  if(burstInterval<20)burstInterval=20;
		 // nextInt(2) gives 0 (just past the right edge) or 1 (just past the left edge), each 10
		 // scaled units off screen, at a random height. The drone is aimed at the screen centre.
		 float spawnX = sideX(battle.getRandom().nextInt(2));
		float spawnY = randomY();
		double angle = GeometryUtils.angleTo(spawnX, spawnY, (battle.getScreenWidth()/2),battle.getScreenHeight()/2);
		Meteor m = obtainDrone();
		m.respawn(spawnX, spawnY,(float)angle,(battle.getRandom().nextInt(3)+1), minRadius, maxRadius);
	}
	
	private void addPellet(float xPos, float yPos) {
		// A finished pellet is moved to the new point and reused; a new trail is added only when
		// none is free.
		for(int i = 0; i < pellets.size(); i++)
		{
			ProjectileTrail p = (ProjectileTrail)pellets.get(i);
			if(p.isFinished())
			{
				p.teleportTo(xPos, yPos);
				return;
			}
		}
		pellets.add(new ProjectileTrail(xPos, yPos, battle, scale, 1));
	}
	private Meteor obtainDrone()
	{
		for(int i = 0; i < drones.size(); i++)
		{
			Meteor m = (Meteor)drones.get(i);
			if(m.isFinished())
			{
				return m;
			}
		}
		
		Meteor m = new Meteor(x,y,battle,scale/2,health,battle.getRandom().nextInt(3), GeometryUtils.angleTo(0,0,battle.getScreenWidth()/2,battle.getScreenHeight()/2));
		m.arm();
		m.disarm();
		drones.add(m);
		return m;
	}
	private float sideX(int sideCode) {
		switch (sideCode) {
		case 0:
			return battle.getScreenWidth()+10*scale;
		case 1:
			return -10*scale;
		}
		return 0;
	}
	private ExplosionDebris obtainOrbiter() {
	for(int i = 0; i < rings.size(); i++)
	{
		ExplosionDebris d = (ExplosionDebris)rings.get(i);
		if(d.isFinished())return d;
	}
	// The initial direction is a placeholder; fireRings always sets the real direction with
	// initDirection right after obtaining the ring.
	ExplosionDebris e = new ExplosionDebris(x,y, battle, scale,health,THREE_HALF_PI);
	rings.add(e);
	return e;
	}
	private float randomY() {
		return battle.getRandom().nextInt(battle.getScreenHeight());
	}
	@Override
	public ArrayList toList() {
		ArrayList list = new ArrayList();
		list.addAll(drones);
		list.addAll(rings);
		return list;
	}
	public void activate()
	{
		this.activated = true;
	}
	public void beginRetreat()
	{
		this.retreating = true;
	}
	@Override
	public void onUpdate(float delta) {
		setAlpha(battle.getAlpha());
		if(growing) {
			// The radius moves by the scaled oscillateSpeed each update. It is clamped to the
			// limits only until fully open; after that it can overshoot freely.
			radius+=scaleWidth(oscillateSpeed);
			if(radius>maxRadius) {
				if(!fullyOpen) {
					radius=maxRadius;
				}
				growing=false;
			}
		} else {
			radius-=scaleWidth(oscillateSpeed);
			if(radius<minRadius) {
				if(!fullyOpen)radius=minRadius;
				growing=true;
		}
			}
		if(retreating) {
			this.moveForward();
			// The retreat ends once the orb passes half the screen height. It snaps there, becomes
			// visible, and starts rotating and expanding together.
			if(y>battle.getScreenHeight()/2)
			{
				y=battle.getScreenHeight()/2;
				retreating = false;
				this.hidden = false;
				this.rotating = true;
				this.expanding = true;
			}
		}
		
		if(rotating)
		{
			spinCounter--;
			ringTimer+=getDelta();
			if(ringTimer>ringInterval)
			{
				ringTimer=ringTimer-ringInterval;
				fireRings();
			}
			if(spinCounter<=0)
			{
				spinCounter = ringCount;
				ringAngle1 += Math.toRadians(scaleWidth(ringSpin));
				ringAngle2 += Math.toRadians(scaleWidth(ringSpin));
				ringAngle3 += Math.toRadians(scaleWidth(ringSpin));
				ringAngle4 += Math.toRadians(scaleWidth(ringSpin));
				if(ringAngle5 > 0) ringAngle5 += Math.toRadians(scaleWidth(ringSpin));
				}
			projectileTimer+=getDelta();
			// The timer keeps any overshoot; each burst spawns one drone, with a 1-in-5 chance of
			// a second.
			if(projectileTimer>burstInterval) {
				projectileTimer=projectileTimer-burstInterval;
				spawnProjectile();
				if(battle.getRandom().nextInt(5) == 0) spawnProjectile();
			}
			// Except at speed 2.5, a new hitbox is pushed to the stage combatant on every rotating
			// update.
			if(battle.getSpeed() != 2.5f)stage.setHitbox(new Rect((int)x,(int)y,(int)scaleWidth(ringSize),0));
		}
		if(expanding) {
			growTimer+=getDelta();
			// Every growLimit units of delta, both radius limits grow by growSpeed. Past the
			// height threshold this becomes 50 every 2 units, which reaches the width check
			// quickly.
			if(growTimer > growLimit)
			{
				growTimer = growTimer-growLimit;
			maxRadius+=scaleWidth(growSpeed);
			minRadius+=scaleWidth(growSpeed);
			// This check runs on every grow step once the threshold is passed, not just once, so
			// the drones are told to explode again each step until the width check ends expansion.
			if(maxRadius>battle.getScreenHeight()*.4f){
				rotating = false;
				if(!activated)battle.setPendingTargetAndFlag(battle.getEffectsEngine().getTorneliaNeo2aTrack(), true);
				firing = true;
				growLimit=2;
				growSpeed=50;
				for(int i = 0; i < drones.size(); i++)
				{
					((Meteor)drones.get(i)).triggerExplosion();
				}
				}
			if(maxRadius>battle.getScreenWidth()/2-10*scale) {
				expanding=false;
				// With both limits at 1, the radius shrinks toward 1, which triggers the
				// fully-open burst below.
				minRadius=maxRadius=1;
				firing = false;
				hidden = true;
				fullyOpen = true;
				}
			}}
		if(fullyOpen)
		{
			// Once the radius is at 1 or less, maxRadius is raised to 10.2 times the screen width
			// so the radius keeps growing without limit, and the 240-unit lifetime starts counting
			// down to removal.
			if(radius<=minRadius) {
				pellets.add(new ProjectileTrail(x,y,battle,scale*3,1));
				battle.getEffectsEngine().playSound679();
				maxRadius=battle.getScreenWidth()*10.2f;
				growLimit=1;
			this.lifetime = 240;
			this.image = null;
			}
			
			if(this.lifetime > 0) {
				lifetime-=getDelta();
				if(lifetime<=0)removed = true;
			}
		}
		if(firing)
		{
			pelletTimer+=getDelta();
			if(pelletTimer>pelletInterval)
			{
				pelletTimer=pelletTimer-pelletInterval;
				// nextInt(60)-30 gives -30 to 29, so pellets land within about 30 scaled units
				// across and 40 scaled units vertically of the centre.
				addPellet(x+(battle.getRandom().nextInt(30*2)-30)*scale,y+(battle.getRandom().nextInt(40*2)-40)*scale);
				battle.getEffectsEngine().playSound679();
			}
			
		}
		for(int i = 0; i < rings.size(); i++)
		{
			((Sprite2)rings.get(i)).update(delta);
		}
		for(int i = 0; i < drones.size(); i++)
		{
			((Sprite2)drones.get(i)).update(delta);
		}
		for(int i = 0; i < pellets.size();i++)
		{
			((ProjectileTrail)pellets.get(i)).update(delta);
		}
		
	}
	
	public String getName() {
		return "miniNeo";
	}
	@Override
	public boolean intersects(Rect r) {
		// A hidden, dead or removed orb never collides. Otherwise a hit means the rectangle's
		// centre is within the current radius.
		if(this.hidden||this.health==0||removed)return false;
		if(this.collisionRadius==0&&solid) return false;
	return GeometryUtils.distance(r.centerX(),r.centerY(),x,y)<radius;
	}
	@Override
	public void draw(DrawQueue r, Canvas c, Paint p) {
		for(int i = 0; i < rings.size(); i++)
		{
			((Sprite2)rings.get(i)).draw(r, c, p);
		}
		final MiniNeoBoss m=this;
		// The three circles are queued on the projectile layer and read the fields through m when
		// the command runs: a red rim 4 scaled units out, a yellow rim at 2, and a white core at
		// the radius.
		r.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {p.setColor(0xFFFF0000);
		c.drawCircle(m.x, m.y, m.radius+4*m.scale, p);
		p.setColor(0xFFFFFF00);
		c.drawCircle(m.x, m.y, m.radius+2*m.scale, p);
		p.setColor(0xFFFFFFFF);
		c.drawCircle(m.x, m.y, m.radius, p);
		});
		super.draw(r,c,p);
		for(int i = 0; i < drones.size(); i++)
		{
			((Sprite2)drones.get(i)).draw(r, c, p);
		}
		for(int i = 0; i < pellets.size();i++)
		{
			((ProjectileTrail)pellets.get(i)).draw(r, c, p);
		}
	}
	
}
