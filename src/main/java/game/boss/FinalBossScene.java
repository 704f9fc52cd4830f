/*
 * Plays a scripted finishing cutscene instead of a normal attack. The constructor pauses the
 * combatant, opens the menu, queues the calm track, builds the first sprites and starts a
 * Timeline. That timeline swaps sprites in and out by time stamp, drives their fades and poses
 * through tweens, and ends by putting the player in the Oni pose and setting attackDone.
 * beforeUpdate advances every live sprite and then the timeline. draw paints a black backdrop with
 * whichever sprites are currently non-null, plus a white flash when screenAlpha is above 0. Fields
 * are nulled and replaced during the sequence, so every use is null-checked.
 */
package game.boss;

import app.audio.BattleState;

import app.actor.Combatant;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.timeline.Timeline;
import app.timeline.TweenEvent;

import app.scene.CaptionObject;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.game.kimiko.ClubSwinger;
import app.game.kimiko.FadeSprite;
import app.game.kimiko.FadingSprite;
import app.game.kimiko.KimikoBoss;
import app.game.kimiko.KimikoPose;
import app.game.kimiko.PlayState;
import app.game.kimiko.SparkNote;
import app.game.kimiko.TintedSprite;

public class FinalBossScene extends CaptionObject {

	private TintedSprite clubSprite;
	private SparkNote naviSprite;
	private ClubSwinger eyesSprite;
	private FadeSprite jumpSprite;
	private Timeline timeline;
	/**
	 * Alpha of the white full-screen flash, from 0 to 255. It rises over 16.2–16.5 and falls from
	 * 17.2, so the 17.2 sprite swap happens under a fully white screen.
	 */
	private float screenAlpha = 0;
	private FadingSprite navi;
	private KimikoBoss player;
	/**
	 * Set when the timeline itself queues the Oni track. onDrawContent reads it so the track is
	 * not queued a second time.
	 */
	private boolean finished;

	public FinalBossScene(float x, float y, float scale, Combatant c, BattleState parent) {
		super(x, y, scale, c, parent);
		cutSceneEnabled = true;
		player = (KimikoBoss) c;
		parent.setMenuOpen(true);
		parent.setPendingTargetAndFlag(parent.getEffectsEngine().getKimikoCalmTrack(), true);
		// Vertical centre of the screen, moved down by 50 scaled units. Every sprite in the scene
		// is anchored at this height.
		float playerY = parent.getScreenHeight() / 2f + 50 * this.scale;

		c.pause();
		clubSprite = new TintedSprite(x, playerY, parent, scale);
		clubSprite.setPhase(PlayState.Playing);

		eyesSprite = new ClubSwinger(x, playerY, parent, scale * 2);
		eyesSprite.rescale();
		eyesSprite.collapse();
		eyesSprite.setArmsRaised(true);

		// The constructor's x is passed as both x and playerX, so the sprites and the later
		// particle burst share one horizontal position.
		buildTimeline(x, scale, parent, playerY, x).start();
	}

	private Timeline buildTimeline(float x, float scale, BattleState parent, float playerY,
			float playerX) {
		FinalBossScene scene = this;
		timeline = new Timeline(0, false, false);
		// make eyes fade on
		timeline.addEventAt(4, "eyes show", () -> {
			scene.eyesSprite.showRightEye();
		});
		TweenEvent eyesAlpha = new TweenEvent(4, "Eyes fade", 3, 0, 255,
				alpha -> scene.eyesSprite.setShadowAlpha(alpha));
		timeline.insertEvent(eyesAlpha);

		// make face fade on
		timeline.addEventAt(6, "head show", () -> {
			scene.eyesSprite.showLeftEye();
		});
		TweenEvent headAlpha = new TweenEvent(6, "Head fade", 2, 0, 255,
				alpha -> scene.eyesSprite.setHeadAlpha(alpha));
		timeline.insertEvent(headAlpha);

		// make body fade on
		timeline.addEventAt(7, "body show", () -> {
			scene.eyesSprite.clearHidden();
		});
		TweenEvent bodyAlpha = new TweenEvent(7, "body fade", 2, 0, 255,
				alpha -> scene.eyesSprite.setBodyAlpha(alpha));
		timeline.insertEvent(bodyAlpha);
		timeline.addEventAt(8, "idle", () -> {
			scene.eyesSprite.setSwingEnabled(true);
		});

		// Face grabs the huge club
		TweenEvent grabClub = new TweenEvent(10, "grab club", 2, 0, 8,
				alpha -> scene.eyesSprite.setArmPose(alpha));
		// The arm pose goes 0 to 8 while grabbing (10–12). The swing at 12.5 continues from 8 to
		// 16 within 0.4 seconds.
		timeline.insertEvent(grabClub);
		timeline.addEventAt(11, "stop playing", () -> {
			scene.clubSprite.stopPlaying();
			scene.clubSprite.resetState();
		});

		// face swings club
		TweenEvent clubSwing = new TweenEvent(12.5f, "swing club", 0.4f, 8, 16,
				alpha -> scene.eyesSprite.setArmPose(alpha));
		timeline.insertEvent(clubSwing);
		// The sound starts together with the swing, and the shake at 12.9 lands where the 0.4
		// second swing ends.
		timeline.addEventAt(12.5f, "sound effect", () -> {
			parent.getEffectsEngine().playSound659();
		});
		timeline.addEventAt(12.9f, "shake effect", () -> {
			parent.getViewport().shake(true);
		});

		// From here on eyesSprite is null and jumpSprite exists. Every later tween that touches
		// jumpSprite begins at 14.5 or after, so it never sees null.
		timeline.addEventAt(14, "ready Jump", () -> {
			parent.getEffectsEngine().playSound681();
			scene.jumpSprite = new FadeSprite(playerX, playerY, parent, scale * 2);
			scene.eyesSprite = null;
		});
		TweenEvent fadeIn = new TweenEvent(14.5f, "fade", 0.6f, 0, 255,
				alpha -> scene.jumpSprite.startFade(alpha));
		timeline.insertEvent(fadeIn);
		TweenEvent jumpUpSprite = new TweenEvent(15.4f, "jump up sprite", 0.2f, 0, 3,
				alpha -> scene.jumpSprite.setFrame(alpha));
		timeline.insertEvent(jumpUpSprite);
		TweenEvent jumpUp = new TweenEvent(15.5f, "jump up", 0.2f, 0, -120,
				alpha -> scene.jumpSprite.setYOffset(alpha));
		timeline.insertEvent(jumpUp);
		// The fade-in covers 14.5–15.1. Fading back out starts at 15.6, while the jump tweens are
		// still moving the sprite.
		TweenEvent fadeOutJump = new TweenEvent(15.6f, "unfade", 0.4f, 255, 0,
				alpha -> scene.jumpSprite.startFade(alpha));
		timeline.insertEvent(fadeOutJump);

		TweenEvent attackSprite = new TweenEvent(16.1f, "attack sprite", 0.3f, 3, 5,
				alpha -> scene.jumpSprite.setFrame(alpha));
		timeline.insertEvent(attackSprite);
		// The vertical offset goes 0 to -120 during the jump, then -120 to -40 in the attack drop.
		TweenEvent attackY = new TweenEvent(16.2f, "attack Y", 0.3f, -120, -40,
				alpha -> scene.jumpSprite.setYOffset(alpha));
		timeline.insertEvent(attackY);
		TweenEvent screenFade = new TweenEvent(16.2f, "screenFade", 0.3f, 0, 255,
				alpha -> scene.screenAlpha = alpha);
		timeline.insertEvent(screenFade);
		timeline.addEventAt(16.2f, "club attack sound", () -> {
			parent.getEffectsEngine().playSound717();
		});
		TweenEvent kimikoFade1 = new TweenEvent(16.1f, "kimikoFade", 0.1f, 0, 255,
				alpha -> scene.clubSprite.setFadeAlpha(alpha));
		timeline.insertEvent(kimikoFade1);
		// This tween starts at 16.0, before kimikoFade1, and its setter ignores the value and
		// calls shake instead of changing any alpha.
		TweenEvent kimikoFade2 = new TweenEvent(16.0f, "kimikoFade", 0.3f, 0, 255,
				alpha -> parent.getViewport().shake(true));
		timeline.insertEvent(kimikoFade2);
		// Drops the club and jump sprites and rebuilds eyesSprite and navi, all while the white
		// flash is at full strength.
		timeline.addEventAt(17.2f, "club attack sound", () -> {
			scene.clubSprite = null;
			scene.jumpSprite = null;
			scene.eyesSprite = new ClubSwinger(playerX, playerY, parent, 2 * scale);
			scene.eyesSprite.rescale();
			scene.navi = new FadingSprite(playerX, playerY, parent, scale);

			scene.finished = true;
			// Marks the Oni track as queued here so that onDrawContent skips it.
			parent.setPendingTargetAndFlag(parent.getEffectsEngine().getOniTrack(), true);
		});
		TweenEvent screenUnfade = new TweenEvent(17.2f, "screenUnfade", 0.5f, 255, 0,
				alpha -> scene.screenAlpha = alpha);
		timeline.insertEvent(screenUnfade);

		// The new sprite and its particle burst sit 50 scaled units below the player.
		float naviY = playerY + 50 * scale;
		// navi is only created at 17.2. Moving this event earlier would make disableDraw hit null.
		timeline.addEventAt(21f, "add navi", () -> {
			scene.naviSprite = new SparkNote(x, naviY, parent, scale, 0);
			parent.getEffectsEngine().playSound704();
			scene.navi.disableDraw();
			// burst of particles in a full circle around the new sprite
			for (int i = 0; i < 360; i += 5) {
				parent.drawer.spawn(x, naviY, 3, (float) Math.toRadians(i), 6,
						Color.rgb(163, 240, 255), 100, 65);
			}
		});
		timeline.addEventAt(23.2f, "move sound", () -> {
			parent.getEffectsEngine().playSound705();
			// naviSprite is only created by the 21 second event, so this event has to stay later
			// than that one.
			scene.naviSprite.setEmitting(true);
		});
		// Carries the sprite from naviY up to -250, above the top of the screen, over one second.
		TweenEvent naviFly = new TweenEvent(23.2f, "naviFly", 1, naviY, -250,
				alpha -> scene.naviSprite.setY(alpha));
		timeline.insertEvent(naviFly);
		// Final step: Oni pose, finisher, and attackDone ends the attack.
		timeline.addEventAt(26f, "finish", () -> {
			scene.player.setState(KimikoPose.Oni);
			scene.player.launchFinisher();
			scene.attackDone = true;
		});

		return timeline;
	}

	/**
	 * Does nothing. The scene advances through the timeline in beforeUpdate.
	 */
	@Override
	protected void updateAttack(float delta) {

	}

	@Override
	protected void beforeUpdate(float delta) {
		// Sprites are updated before the timeline. A sprite created by a timeline event in this
		// frame is first updated in the next frame.
		super.beforeUpdate(delta);
		if (eyesSprite != null)
			eyesSprite.update(delta);
		if (jumpSprite != null)
			jumpSprite.update(delta);
		if (clubSprite != null)
			clubSprite.update(delta);
		if (navi != null)
			navi.update(delta);
		if (naviSprite != null)
			naviSprite.update(delta);
		timeline.update(delta);
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		final Canvas c = canvas;
		final Paint p = paint;
		final FinalBossScene scene = this;
		// The whole-screen black rectangle is drawn first, so the sprites appear over it. Their
		// order here sets their stacking: jump, eyes, club, navi, naviSprite.
		queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
			p.setColor(Color.BLACK);
			c.drawRect(0, 0, scene.battle.getScreenWidth(), scene.battle.getScreenHeight(), p);
			if (scene.jumpSprite != null)
				scene.jumpSprite.draw(c, p);
			if (scene.eyesSprite != null)
				scene.eyesSprite.draw(c, p);
			if (scene.clubSprite != null)
				scene.clubSprite.draw(c, p);
			if (scene.navi != null)
				scene.navi.draw(c, p);
			if (scene.naviSprite != null)
				scene.naviSprite.draw(c, p);
		});
		// The flash command is only queued while it would be visible.
		if (screenAlpha > 0) {
			queue.addCommandOnLayer(DrawLayer.PAUSE_LAYER, () -> {
				p.setColor(Color.WHITE);
				p.setAlpha((int) scene.screenAlpha);
				c.drawRect(0, 0, scene.battle.getScreenWidth(), scene.battle.getScreenHeight(), p);
				// The paint is shared with the other commands, so its alpha goes back to opaque
				// after the flash.
				p.setAlpha(255);
			});
		}
		timeline.drawAsync(queue, canvas, paint, 20, 400);
		super.draw(queue, canvas, paint);
	}

	@Override
	protected void onDrawContent() {
		player.setState(KimikoPose.Oni);
		player.launchFinisher();
		if (!finished) {
			battle.setPendingTargetAndFlag(battle.getEffectsEngine().getOniTrack(), true);
		}
	}

}
