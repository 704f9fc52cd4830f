/*
 * Plays a scripted defeat sequence for a boss body. The first update stops the swing and sets the
 * battle title, and every later update advances a single timeline. That timeline waits, spawns a
 * ShakingDrop child and knocks the body back, grounds the body with a sound and a screen shake,
 * and bursts three bands of 200 particles. It then collapses the body and, after a pause, calls
 * onDrawContent to mark the battle dirty. ShakingDrop runs its own pair of timelines: a drop with
 * sparks and shards, which then restarts a short fall-and-tilt tween.
 */
package app.boss4;

import android.graphics.Color;
import android.graphics.PointF;

import app.audio.BattleState;

import app.scene.CaptionObject;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.game.kimiko.ClubSwinger;

import app.timeline.Timeline;

import particles.Particle;

import app.attack.AttackTuning;

import modifier.DirectionConstants;
import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;

public class BossFinale extends CaptionObject {
	/**
	 * Set by the drop event and stays null until that event runs with a ClubSwinger body.
	 */
	private ShakingDrop dropObject;
	/**
	 * False until the first updateAttack, which spends that frame starting the finale, so the
	 * timeline only advances from the second call on.
	 */
	private boolean finaleStarted;
	private Timeline timeline;
	public BossFinale(
			float px, float py, float pbl,
			final Combatant pvo, 
			final BattleState pk) {
		super(px, py, pbl, pvo, pk);
		// Each body step checks for ClubSwinger, so another body type skips the body calls but
		// still gets the sounds, particles and the final dirty flag.
		if (pvo.getBody() instanceof ClubSwinger) {
			((ClubSwinger) pvo.getBody()).setSwingEnabled(false);
		}
		timeline = new Timeline(0, false, true)
		.addPause(4.5f)
		.appendEvent("drop", () -> {
			if (pvo.getBody() instanceof ClubSwinger) {

				// The drop starts at the body's position, and ShakingDrop then shifts itself right
				// and down by its own scaled offsets.
				dropObject = new ShakingDrop(
					pvo.getBody().getX(),
						pvo.getBody().getY(), pk, pbl, 10);
				children.add(dropObject);
				((ClubSwinger) pvo.getBody()).knockBack();

			}
		}).addPause(
			1.5f
		)
		.appendEvent("kneel",
			() -> {
			if (pvo.getBody() instanceof ClubSwinger) {
				((ClubSwinger) pvo.getBody()).moveToGround();
				((ClubSwinger) pvo.getBody()).setSwingEnabled(false);
			}
			// Sound and shake sit outside the ClubSwinger check, so they run for any body.
			pk.getEffectsEngine().playSound681();
				pk.getViewport().shake(true);
			}
		)
		.addPause(1f).
			appendEvent("upperFade", 
			()->{
				// The three fade events follow one another with no pause between them. They differ
				// only in color and in the y argument: y, y+25*pbl and y+50*pbl.
				for (int i = 0; i < 200; i++) {
					pk.drawer.spawn(
							scaleForZoom(x,25*pbl),
							scaleForZoom(y,25*pbl),
						scale*1f,
							scaleForZoom(Sprite2.PI,
						(float)Math.toRadians(10))
						, 5
						, Color.argb(100, 179, 22, 22)				
						, 60
						, 40
						);
				};
			})
		.appendEvent("middleFade", 
				()->{
					for (int i = 0; i < 200; i++) {
						pk.drawer.spawn(
								scaleForZoom(x,25*pbl),
								scaleForZoom(y+25*pbl,10*pbl),
								scale*1f
							,
								scaleForZoom(Sprite2.PI,
							(float)Math.toRadians(10))
							, 5
							, Color.argb(100, 239, 160, 42)
							, 60
							, 40
							);
					};
				})
		.appendEvent("lowerFade", 
				()->{
					for (int i = 0; i < 200; i++) {
						pk.drawer.spawn(
								scaleForZoom(x,25*pbl),
								scaleForZoom(y+50*pbl,10*pbl),
							scale*1f
							,
								scaleForZoom(Sprite2.PI,
							(float)Math.toRadians(10))
							, 5
							, Color.argb(100, 179, 22, 22)
							, 60
							, 40
							);
					};
				})
		.appendEvent("hide", 
				()->{
					// After the collapse there is a 3 second pause before the victory event.
					pk.getEffectsEngine().playSound704();
					if (pvo.getBody() instanceof ClubSwinger) {
						((ClubSwinger) pvo.getBody()).collapse();
					}
				})
		.addPause(3f)
		.appendEvent("victory", ()-> onDrawContent());
	}
	
	@Override
	protected void updateAttack(float delta) {
		if (!finaleStarted) {
			finaleStarted = true;
			if (level.getBody() instanceof ClubSwinger) {
				((ClubSwinger) level.getBody()).startSwing(false);
			}
			battle.setTitle("music-fadeout");
		} else {
			timeline.update(delta);
		}
		// attackDone is cleared on every frame, so updateAttack never reports this attack as done.
		// The last step of the sequence is the dirty flag set in onDrawContent.
		attackDone = false;
	}
	
	@Override
	protected void onDrawContent() {
		// Reached from the timeline's victory event.
		battle.setDirty(true);
	}
	/**
	 * Falling drop spawned by the finale. Its constructor builds both timelines, and onUpdate
	 * advances them.
	 */
	public class ShakingDrop extends Sprite2 {
		/**
		 * Used as the code does: originX (50) and sparkX (80) are multiplied by scale and added to
		 * x and y, while originY (15) and sparkY (4) are multiplied by pbl and passed as the
		 * second randomBetween argument.
		 */
		float sparkX;
		float originX;
		float sparkY;
		float originY;
		private Timeline fallTimeline;
		private Timeline dropTimeline;
		
		public ShakingDrop(
				float pox, float poy,
				final BattleState pk,
				final float pbl,
				int num) {
			super(pox,poy,pk,pbl,num);
			// Scale is cut to 40% before the offsets, so the 200 and 40 shifts and later tweens
			// use the smaller value.
			scale = scale / 2.5f;
			x += 200 * scale;
			// startY keeps the shifted y as the start of the drop tween, which ends 100*scale
			// lower.
			startY = y += scale * 40;
			hidden = true;
			image = pk.getViewport().getOniSprites().getDropImage();
			rotates = true;
			rotation = 270;
			sparkX = 8 * 10;
			originX = 5 * 10;
			sparkY = 4 * 1;
			originY = 15 * 1;
			// Resets rotation, drops y over 0.2 s, spawns 40 gray sparks and 4 shard particles
			// with motion, fade and direction modifiers, then starts the fall after 0.4 s.
			dropTimeline = new Timeline(0, false, true)
				.appendEvent("reset", () -> {
					rotation = 270;
				})
				.appendTween1D("drop", 0.2f, startY, 
					startY + scale * 100, v -> y = v)
				.appendEvent("shake", () -> {
					for (int i = 0; i < 40; i++) {
						pk.drawer.spawn(
							randomBetween(
								x+originX*scale,
								originY*pbl),
							randomBetween(
								y+sparkX*scale,
								sparkY*pbl),
							scale * 2, 
							randomBetween(
								Sprite2.PI,
								(float) Math.toRadians(90)),
								randomBetweenInt(8, 9),
								Color.GRAY, 
								60, 
								40);
						}
					for (int i = 0; i < 4; i++) {
						Particle target = pk.drawer.spawnWithRenderer(
							randomBetween(
								x+originX*scale,
								originY*pbl),
							randomBetween(
								y+sparkX*scale,
								sparkY*pbl),
							40,
							new AttackTuning(
								pk.getViewport().getOniSprites().getShardImage(),
								scale));
						target.addModifier(
							new PositionedAttack(
								4,
								randomBetween(
									Sprite2.PI,
									(float) Math.toRadians(90))));
						target.addModifier(new FadeEffect(30));
						target.addModifier(
							new DirectionConstants(
								pk.getRandom().nextInt(360), pk));
					}
					pk.getEffectsEngine().playSound681();
					pk.getViewport().shake(true);
				})
				.addPause(0.4f)
				.appendEvent("fallstart", () -> {
					// Resetting before start makes the fall run from its beginning each time this
					// event fires.
					fallTimeline.reset();
					fallTimeline.start();
				})
				.addPause(0.5f);
			// The fallstart lambda reads fallTimeline only when that event runs, which is after
			// this assignment has finished in the constructor.
			fallTimeline = new Timeline(0, false, false) 
				.appendTween2D(
					"fall", 
					0.2f, 
					() -> new PointF(y, 270), 
					() -> new PointF(y + pbl*20, 225),
					(ty, ttheta) -> {
						y = ty; 
						rotation = ttheta;
					});
		}
		@Override
		public void onUpdate(float delta) {
			// The fall timeline is updated every frame alongside the drop; the fallstart event
			// resets and starts it.
			dropTimeline.update(delta);
			fallTimeline.update(delta);
		}
		@Override
		public String getName() {
			return "";
		}
	}

}
