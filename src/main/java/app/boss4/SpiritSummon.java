/*
 * Runs a boss intro attack once the combat box settles. Five rounds of paired OniIntroFire start
 * their intro, and then the boss drops its shield and fires at a point above the box target. Ten
 * rounds of paired OniFireMissile follow, and after 3 s the boss dialogue is shown. The attack
 * ends when that text box finishes.
 */
package app.boss4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.audio.BattleState;

import app.layer.DrawQueue;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.enemy.OniIntroFire;
import app.enemy.OniFireMissile;

import app.game.kimiko.KimikoBoss;

import app.scene.CaptionObject;

import app.timeline.Timeline;

public class SpiritSummon extends CaptionObject {
	private Timeline timeline;
	private boolean finished;
	private float cooldown = 40f;
	private float targetX;
	private float targetY;
	/**
	 * The draw layer the attack asks for; applyDrawLayer keeps it as set, nothing else reads it.
	 */
	protected int drawLayer;

	public SpiritSummon(float px, float py, float pbl, Combatant pvo, BattleState pk) {
		super(px, py, pbl, pvo, pk);
		pk.playAnimation(7);
		drawLayer = 5;
		applyDrawLayer();
		pk.setHudShown(false);
		pvo.setWeaponPosition(-500, -500);
		// capacity is passed as 0 to every fire and missile created below.
		capacity = 0;
	}
	protected void applyDrawLayer() {
	}
	@Override
	protected void updateAttack(float delta) {
		// Nothing advances until the combat box has settled, and that includes the cooldown.
		if (battle.getCombatBox().isAtTarget()) {
			// finished is set by the finish event, and attackDone waits further for the dialogue
			// text box to finish.
			if (finished) {
				if (textBox.isFinished()) {
					attackDone = true;
				}
			}
			if (timeline != null) {
				timeline.update(delta);
			}
			if ((cooldown -= getDelta()) > 0) {
				// The build happens on the first settled frame while cooldown is still positive;
				// after that, timeline is no longer null and is not rebuilt.
				if (timeline == null) {
					buildAttackSequence((KimikoBoss) level, battle);
				}
			}
		}
	}
	private void buildAttackSequence(final KimikoBoss boss, final BattleState pk) {
		timeline = new Timeline(0, false, true);
		
		// Each round adds two fires, one with the flag true and one with it false, 0.5 s apart.
		for (int i = 0; i < 5; i++) {
			timeline.appendEvent("FireBalls", () -> {
				battle.getEffectsEngine().playSound667();
				children.add(new OniIntroFire(
					x, y,
					pk, scale, capacity, true, boss));
				children.add(new OniIntroFire(
					x,
					y,
					pk,
					scale,
					capacity,
					false , boss));
			}).addPause(0.5f);
		}
		timeline.appendEvent("start tracking", () -> {
			// The cast holds only because children contains just OniIntroFires at this point. The
			// missiles are appended later.
			for (Sprite2 i : (Iterable<Sprite2>) children) {
				((OniIntroFire) i).startIntro();
			}
		}).addPause(0.1f).appendEvent("Command spirit", () -> {
			
			targetX = battle.getCombatBox().getTargetX();
			// Aims 15*scale above the combat box target.
			targetY = battle.getCombatBox().getTargetY() - scale * 15;
			boss.dropShield();
			battle.getEffectsEngine().playSound705();
			boss.launchProjectile(targetX, targetY, 0.2f,6.5f, false,1.6f, true);
		}).addPause(2f);
		
		
		// Ten missile rounds of two, 0.3 s apart, after the 2 s pause that follows the boss's
		// projectile.
		for (int i = 0; i < 10; i++) {
			timeline.appendEvent("FireBalls", () -> {
				battle.getEffectsEngine().playSound667();
						children.add(new OniFireMissile(
								x, y,
								pk, scale, capacity, boss));
						children.add(new OniFireMissile(
								x,
								y,
								pk,
								scale,
								capacity , boss));
					}).addPause(0.3f);
		}
		timeline.addPause(3).appendEvent("finish", () -> {
			finished = true;
			textBox.showTextColored(boss.getDialogue().text, Color.BLACK);
		});

	}
	@Override
	public void draw(DrawQueue pw, Canvas pc, Paint pp) {
		super.draw(pw, pc, pp);
		if (timeline != null) {
			timeline.drawAsync(pw, pc, pp, 40, 400);
		}
	}
	@Override
	protected void onDrawContent() {
		// Drops the boss shield when the level's boss is a KimikoBoss.
		if(level instanceof KimikoBoss){
			((KimikoBoss) level).dropShield();
		}
	}
}
