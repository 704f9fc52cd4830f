package app.pet;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Multi-stage boss pattern: the box sinks, a first wave spawns while it rises back,
 * a gap bar opens and closes, then the box is resized and a bouncing sprite keeps
 * spawning enemies.
 */
public class BounceSpawner extends BossArena {
	private float beatTimer=0;
	private float beatInterval=15;
	private PetSpawner currentBeat;
	
	private int spawnCount=10;
	
	private float lowNote,midNote,highNote;
	private Bitmap sprite;
	boolean blinking;
	private boolean started;
	private boolean allDone;
	private float bobOffset;
	private int frame;
	private boolean bobUp=true;
	
	/** Controls how fast the gap bar fills/empties during the entry/exit animation. */
	private float ramp=.5f;
	private float progress;
	private float nextDelay;
	private float riseAccum;
	private float riseRate=70;
	private float riseSpeed=20;
	
	private boolean active;
	private boolean charging;
	private boolean dropping;
	
	private float holdTimer;
	
	/** Horizontal range for random enemy X placement. */
	private float spawnSpace;
	
	/** Sinking speed of the box at the start. */
	private float dropDistance=80;
	
	private float riseDistance=60;
	
	/** Delay before spawning goes on. */
	private float cooldown=-1;

	/**
	 * Current spawn queue, filled by buildQueue().
	 */
	private LinkedList queue;
	private boolean pendingRelease;
	private float outlineWidth=1.7f;
	private Rect clipRect;
	private float halfSize;
	private Paint paint;

	/** Spawn mode for buildQueue(): 0 = fixed spawns, 1 = random X spawns, 2 = one pause entry, then mode 1. */
	private int phase;
	private boolean rising;
	private boolean canDrop;
	private float targetY;
	private int height;
	private boolean jumping;
	private float floorY;
	private int spawnTotal;
	/** The user, when it is a MuffetBoss. */
	private MuffetBoss owner;
	/** Remaining spawn beats before attackDone; -1 = unlimited. */
	private int remaining=-1;
	/** Timer for the hold at full width and for the spawn beats. */
	private float phaseTimer=0;

	/**
	 * Scene effects 0 to 2 must exist and unbox as Floats. owner stays null unless the user is a
	 * MuffetBoss, and setAnimating is skipped in that case.
	 */
	public BounceSpawner(float x, float y, float scale, Combatant user, BattleState engine, int attack) {
		super(x, y, scale, user, engine);
		spawnTotal=attack;
		queue=new LinkedList();
		spawnSpace=100;
		targetY=20;
		height=70;
		rising=false;
		canDrop=true;
		ArrayList effects=engine.getSceneEffects();
		highNote=((Float)effects.get(2));
		midNote=((Float)effects.get(1));
		lowNote=((Float)effects.get(0));
		floorY=engine.getCombatBox().getY()-100*scale;
		sprite=engine.getViewport().getMuffetSprites().getGapSprite();
		clipRect=new Rect();
		halfSize=scale/2;
		paint=new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		if(user instanceof MuffetBoss) {
			owner=(MuffetBoss)user;
		}
	}

	/**
	 * Frames 0 to 3 pick a jump sprite, and any other value keeps the current one. bobOffset falls
	 * 10 units per call until below -15, which also resets frame to 0, then climbs 30 per call
	 * until above 20.
	 */
	private void updateFrame() {
		switch(frame){
		case 0:
			sprite=battle.getViewport().getMuffetSprites().getJumpFrame0();
			break;
		case 1:
			sprite=battle.getViewport().getMuffetSprites().getJumpFrame1();
			break;
		case 2:
			sprite=battle.getViewport().getMuffetSprites().getJumpFrame2();
			break;
		case 3:
			sprite=battle.getViewport().getMuffetSprites().getJumpFrame3();
			break;
		}
		if(bobUp) {
			bobOffset-=unscaleValue(10);
			if(bobOffset<-15) {
				bobUp=false;
				frame=0;
			}
		}
		else {
			bobOffset+=unscaleValue(30);
			if(bobOffset>20) {
				bobUp=true;
			}
		}
	}
	
	/**
	 * Returns 9999 when the scene effects list is empty.
	 */
	private float findMinValue() {
		float min=9999;
		ArrayList a=battle.getSceneEffects();
		for(Object o:a) {
			float value=(Float) o;
			if(value<min) {
				min=value;
			}
		}
		return min;
	}
	
	/**
	 * nextInt(arena) gives 0 to arena-1, so randomOffset(3) yields -3, -2 or -1.
	 */
	private float randomOffset(int arena) {
		return battle.getRandom().nextInt(arena)-3;
	}
	
	private float minHeight() {
		return findMinValue();
	}
	
	private float randomNote() {
		if(battle.getRandom().nextBoolean()) {
			return highNote;
		}
		else {
			return lowNote;
		}
	}
	
	/**
	 * Centred on the screen. With space 100 the offset is -50 to 49, times scale. space is
	 * truncated to int and must be at least 1 or nextInt throws.
	 */
	private float randomX(float space) {
		return battle.getScreenWidth()/2+(battle.getRandom().nextInt((int) space)-space/2)*scale;
	}
	
	private float spawnX() {
		return battle.getCombatBox().getLeft()+scale*30;
	}
	
	/**
	 * Builds the spawn queue for the given mode.
	 * Mode 0: spawns at spawnX() at fixed heights.
	 * Mode 1: spawns at random X positions.
	 * Mode 2: a single pause entry, then switches to mode 1.
	 */
	private void buildQueue(int phase) {
		// spawnSpace follows the current box width on every rebuild. Difficulty exactly .5f adds
		// one spawn per wave and passes 20 instead of 0 as the last argument.
		spawnSpace=battle.getCombatBox().getBoxWidth();
		queue.clear();
		float sad;
		if(battle.getSpeed()==.5f) {
			sad=20;
		}
		else {
			sad=0;
		}
		// The third argument is the wait before the next beat. A 0 releases the next entry in the
		// same frame, so mode 1 spawns all its enemies together and then waits height (70).
		if(phase==0) {
			queue.add(PetSpawner.createVariant1(spawnX(),highNote, 1, sad));
			queue.add(PetSpawner.createVariant1(spawnX(),lowNote,20, sad));
			if(battle.getSpeed()==.5f) {
				queue.add(PetSpawner.createVariant1(spawnX(),randomNote(),0, sad));
			}
			queue.add(PetSpawner.createVariant1(spawnX(),midNote,25, sad));
		}
		else if(phase==1) {
			queue.add(PetSpawner.createVariant4(randomX(spawnSpace), 0,0, sad));
			queue.add(PetSpawner.createVariant4(randomX(spawnSpace), 0,0, sad));
			if(battle.getSpeed()==.5f) {
				queue.add(PetSpawner.createVariant4(randomX(spawnSpace), 0,0, sad));
			}
			queue.add(PetSpawner.createVariant4(randomX(spawnSpace), 0,height, sad));
	
		}
		else if(phase==2) {
			// This sets the field, not the parameter, so the next empty queue builds mode 1.
			this.phase=1;
			queue.add(new PetSpawner(height));
		}
	}


	@Override
	protected void updateAttack(float elapsedTime) {
		// cooldown counts down even while audio is stopped.
		cooldown-=getDelta();
		if(!battle.getCombatBox().isAtTarget()) {
			return;
		}
		if(cooldown>0) {
			return;
		}
		// Sink the box each frame until floorY is reached.
		if(canDrop&&battle.getCombatBox().getY()>floorY) {
			float drop=unscaleValue(dropDistance);
			battle.getCombatBox().setCenterPosition(battle.getCombatBox().getX(), battle.getCombatBox().getY()-drop);
			battle.getPlayer().setCropX(battle.getHalfWidth()-drop);
			if(battle.getCombatBox().getY()<=floorY) {
				// canDrop never turns back on, so the box drops only once. The rise starts with
				// the fixed-position wave.
				canDrop=false;
				rising=true;
				active=true;
				buildQueue(0);
			}
		}
		// This is checked before the charging block, so onBoxChanged runs on the frame after
		// resetPosition resizes the box.
		if(pendingRelease) {
			pendingRelease=false;
			battle.onBoxChanged();
		}
		if(rising&&battle.getCombatBox().getY()<=battle.getCombatBox().getStartY()) {
			float rise=unscaleValue(riseSpeed);
			battle.getCombatBox().setCenterPosition(battle.getCombatBox().getX(), battle.getCombatBox().getY()+rise);
			battle.getPlayer().setCropX(battle.getHalfWidth()+rise);
			riseAccum+=unscaleValue(riseRate);
			battle.getCombatBox().setBoxSize(MathUtil.oscillate(riseAccum, targetY, battle.getCombatBox().getInitialHeight()));
			// Snaps size and Y to their rest values, drops any unspawned first-wave beats, and
			// starts the bar with a fresh timer.
			if(battle.getCombatBox().getY()>=battle.getCombatBox().getStartY()) {
				rising=false;
				active=false;
				queue.clear();
				battle.getCombatBox().setBoxSize(battle.getCombatBox().getInitialHeight());
				battle.getCombatBox().setCenterPosition(battle.getCombatBox().getX(), battle.getCombatBox().getStartY());
				charging=true;
				phaseTimer=0;
			}
		}
		if(charging) {
			// progress stays within 0..1. The clamp sets exactly 1, which the progress==1 test
			// below relies on.
			if(!dropping&&progress<=1) {
				blinking=true;
				progress+=unscaleValue(ramp);
				if(progress>1) {
					progress=1;
				}
			}
			if(dropping) {
				blinking=true;
				progress-=unscaleValue(ramp);
				// Bar fully closed: after a 10-unit cooldown, 20 spawn bursts remain before
				// attackDone.
				if(progress<0) {
					progress=0;
					charging=false;
					dropping=false;
					resetPosition();
					pendingRelease=true;
					if(owner!=null) {
						owner.setAnimating(true);
					}
					jumping=true;
					sprite=battle.getViewport().getMuffetSprites().getJumpFrame0();
					// Throw spawnCount*3 enemies once the bar has closed.
					children.add(new ThrowingPet(battle.getScreenWidth()/2,battle.getCombatBox().getBottom(),battle,scale,3*spawnCount));
					cooldown=10;
					phaseTimer=0;
					remaining=20;
				}
			}
			// Hold at full width: the hold sprite appears from 30 units, and closing starts after
			// 90. phaseTimer also times spawns, hence the resets at each phase start.
			if(progress==1) {
				blinking=false;
				phaseTimer+=getDelta();
				if(phaseTimer>=30) {
					sprite=battle.getViewport().getMuffetSprites().getHoldSprite();
				}
				if(phaseTimer>90) {
					dropping=true;
				}
			}
		}
		if(jumping) {
			beatTimer+=getDelta();
			// Subtracting keeps the leftover time, so frames advance every 15 units without drift.
			// frame wraps from 3 to 0.
			if(beatTimer>=beatInterval) {
				beatTimer-=beatInterval;
				frame++;
				if(frame>3) {
					frame=0;
				}
			}
			updateFrame();
			if(phase==0) {
				// Switch to the pause-then-random spawn mode.
				phase=2;
			}
			active=true;
		}
		if(active&&cooldown<=0) {
			if(!started) {
				started=true;
			}
			phaseTimer+=getDelta();
			if(queue.isEmpty()) {
				buildQueue(phase);
			}
			// A burst fires only once phaseTimer is strictly past the delay of the last popped
			// beat. The remainder carries over.
			if(phaseTimer>nextDelay&&!queue.isEmpty()) {
				phaseTimer-=nextDelay;
				// remaining counts bursts, not enemies, and starts at -1. During the first wave it
				// only goes more negative, so the attack cannot end until it is set to 20.
				remaining--;
				do {
					currentBeat=((PetSpawner) queue.pop());
					if(!currentBeat.isTriggered()) {
						Sprite2 enemy=currentBeat.createEnemyAt(battle,scale,spawnCount,spawnX(),minHeight());
						children.add(enemy);
					}
					nextDelay=currentBeat.getValue();
				} while(!queue.isEmpty()&&nextDelay==0);
			}
			if(remaining==0) {
				attackDone=true;
			}
		}
	}

	@Override
	protected void postUpdate(float elapsedTime) {
		allDone=true;
		for(Sprite2 baby:(ArrayList<Sprite2>)children){
			if(baby.isFinished()) {
			}
			else {
				allDone=false;
			}
		}
	}

	/**
	 * The paint parameter shadows the field. Rectangles use this.paint, and bitmaps use the
	 * caller's paint.
	 */
	@Override
	protected void drawProjectiles(Canvas canvas, Paint paint) {
		if(charging) {
			float shake=randomOffset(3);
			/////////////////////STROKE AROUND PAGE GAP////////////////////
			this.paint.setColor(Color.WHITE);
			// The gap is sprite width × scale/2 × progress wide. The white rect extends
			// outlineWidth*scale past it at top, right and bottom to form the outline.
			canvas.drawRect(battle.getCombatBox().getLeft(),(int)(battle.getCombatBox().getTop()-outlineWidth*scale+1),
					(int)(battle.getCombatBox().getLeft()+outlineWidth*scale+sprite.getWidth()*halfSize*progress),
					(int) (battle.getCombatBox().getBottom()+outlineWidth*scale), this.paint);
					
			//////////////////PAGE GAP//////////////////////////
			this.paint.setColor(Color.BLACK);
			canvas.drawRect(battle.getCombatBox().getLeft(),battle.getCombatBox().getTop(), 
				(int)(battle.getCombatBox().getLeft()+sprite.getWidth()*halfSize*progress), battle.getCombatBox().getBottom(), this.paint);
			clipRect.set((int)(battle.getCombatBox().getLeft()+shake), (int) (battle.getCombatBox().getTop()+shake), 
					(int)(battle.getCombatBox().getLeft()+shake+sprite.getWidth()*halfSize), (int) (battle.getCombatBox().getBottom()+shake));
			drawBitmapClipped(sprite, clipRect, canvas, paint);
			
			////////////////BLACK SIDE OF GAP///////////////
			if(blinking) {
				this.paint.setColor(Color.BLACK);
				// While the bar moves, a black strip 100*scale wide covers the area just past the
				// outline.
				canvas.drawRect((int)(battle.getCombatBox().getLeft()+outlineWidth*scale+sprite.getWidth()*halfSize*progress), battle.getCombatBox().getTop(), 
						(int)(battle.getCombatBox().getLeft()+outlineWidth*scale+sprite.getWidth()*halfSize*progress+100*scale), battle.getCombatBox().getBottom(), this.paint);
			}
		}
		if(jumping) {	
			// getWidth()/2 is integer division before scaling. The sprite is centred on the box
			// centre x and on bottomPixel minus bobOffset*scale.
			clipRect.set((int)(battle.getCombatBox().getCenterX()-sprite.getWidth()/2*scale), (int) (battle.getCombatBox().getBottom()-bobOffset*scale-sprite.getHeight()/2*scale), 
					(int)(battle.getCombatBox().getCenterX()+sprite.getWidth()/2*scale), (int) (battle.getCombatBox().getBottom()-bobOffset*scale+sprite.getHeight()/2*scale));
			drawBitmapClipped(sprite, clipRect, canvas, paint);
		}
	}

	protected void resetPosition() {
		// Width is x*scale truncated to int and height is 35*scale. The box is centred
		// horizontally, with its centre moved 40*scale up.
		battle.getCombatBox().setSizeAndCenter((int) (x*scale), 35*scale, battle.getScreenWidth()/2, battle.getCombatBox().getCenterY()-40*scale);
	}
	
}
