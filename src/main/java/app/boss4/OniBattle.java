/*
 * Runs a sweep attack in which a RunningOni crosses the screen, first left to right and then right
 * to left, bursting OniClub obstacles as its band reaches them. The constructor picks delays,
 * durations, club count and repeat count by speed setting before the timeline is built from them.
 * Each sequence starts a phase, which sets the crop, adds a new wall and clubs and launches a
 * projectile. It then tweens the wall across, sweeps the band's other edge after it and clears the
 * children. Each frame advances the timeline, bursts passed clubs and emits sparks, and the
 * timeline's end sets attackDone.
 */
package app.boss4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import app.audio.BattleState;

import app.util.MathUtil;

import app.layer.DrawQueue;

import app.effect.TextActor;

import app.actor.Combatant;
import app.actor.Sprite2;

import app.enemy.OniClub;
import app.enemy.RunningOni;

import app.game.kimiko.ClubSwinger;
import app.game.kimiko.KimikoBoss;

import app.timeline.Timeline;

public class OniBattle extends TextActor {
	/**
	 * The constructor overwrites most of these defaults; only playerRange, obstacleSpacing and the
	 * two colors keep the values set here.
	 */
	private float playerRange = 60.0f;
	private float obstacleSpacing = 40f;
	private int highlightColor = Color.rgb(220, 120, 120);
	private float moveDuration = 8.0f;
	private float wallDuration = 1.0f;
	private int obstacleCount = 20;
	private int repeatCount = 2;
	private float initDelay = 1.0f;
	private float moveDelay = 0.1f;
	private float resetDelay = 0.2f;
	private int lightColor = Color.rgb(220, 220, 220);

	private Timeline timeline;
	private boolean facingRight;
	private RunningOni wall;

	public OniBattle(float px, float py, float pbl, Combatant pvo, BattleState pk) {
		super(px, py, pbl, pvo, pk);
		initDelay = 1.0f;
		moveDelay = 0.1f;
		resetDelay = 0.3f;

		wallDuration = 0.4f;
		moveDuration = 7f;
		obstacleCount = 16;
		repeatCount = 1;

		if (pk.isSlowSpeed()) {
			initDelay = 0.5f;
			moveDelay = 0.1f;
			resetDelay = 0.3f;
			moveDuration = 5f;
			obstacleCount = 16;
			repeatCount = 1;
		}
		// The fast check runs after the slow one, so if both flags were set the fast values would
		// win.
		if (pk.isFastSpeed()) {
			initDelay = 1.3f;
			moveDelay = 0.2f;
			resetDelay = 0.3f;
			moveDuration = 7f;
			obstacleCount = 15;
			repeatCount = 0;
		}

		// enterStage reads facingRight while it is still false, so the weapon is placed at
		// -100*scale on the left, at mid-height.
		enterStage(pvo, pk);
		// Must come after the speed settings, because buildSequence passes initDelay,
		// moveDuration, wallDuration and the other values into the timeline as plain floats when
		// it appends each step.
		initTimeline();
	}

	private void enterStage(Combatant pvo, final BattleState pk) {
		if (pvo.getBody() instanceof ClubSwinger) {
			((ClubSwinger) pvo.getBody()).grabClub();
			pk.getEffectsEngine().playSound659();
		}
		float lo;
		if (facingRight) {
			lo = battle.getScreenWidth() + scale * 100;
		} else {
			lo = -100 * scale;
		}
		level.setWeaponPosition(lo, battle.getScreenHeight() / 2.0f);
		centerStage();
		pk.playAnimation(7);
	}

	private void clearObjects() {
		// Removes the wall and every club together; the wall field still holds the old RunningOni
		// until the next startPhase replaces it.
		children.clear();
		level.clearWeapon();
	}

	private void spawnObstacle() {
		// Allows up to 5 rejections. A rejected position is replaced and checked again from the
		// first child, and if the fifth try also fails the club is not added, so a phase can have
		// fewer than obstacleCount clubs.
		OniClub target = new OniClub(randomX(), randomY(), battle, scale, 10);
		int r = 5;
		boolean cont = false;
		// Retry a few random positions until the club is clear of everything else
		while (r > 0 && !cont) {
			cont = true;
			for (Sprite2 i : (Iterable<Sprite2>) children) {
				// The player and spacing checks sit inside the loop over children, so they only
				// run when at least one child exists; startPhase adds the wall before any club.
				if (app.util.MathUtil.distance(
						target.getX(), target.getY(),
						i.getX(), i.getY()
				) < scale * 35 || isNearPlayer(target.getX(), target.getY())
						|| isNearObstacle(
						target.getX(), target.getY()
				)) {
					target.setX(randomX());
					target.setY(randomY());
					cont = false;
					break;
				}
			}
			if (!cont) {
				r--;
			}
		}
		if (cont) {
			children.add(target);
		}
	}

	/**
	 * Each point's first component is 0 and unused; the second is the wall's x, which the callback
	 * receives as its second argument. With width 1000 and scale 2, a backward move goes from -100
	 * to 1090.
	 */
	private Timeline moveOniTween(final boolean backward) {
		return timeline.appendTween2D(
				"Move Oni", moveDuration, 
				() -> {
					float stx;
					if (backward) {
						stx = -50 * scale;
					} else {
						stx = (float) battle.getScreenWidth() + 45 * scale;
					}
					return new PointF(0, stx);
				}, 
				() -> {
					float edx;
					if (backward) {
						edx = battle.getScreenWidth() + 45 * scale;
					} else {
						edx = -45 * scale;
					}
					return new PointF(0, edx);
				}, 
				(y, x) -> {
					wall.setX(x);
					if (backward) {
						// During the move, the band edge nearest the wall trails it by 30*scale;
						// wallFollowTween later sweeps the opposite edge after it.
						wall.bandBounds.right = (int)(x - 30 * scale);
					} else {
						wall.bandBounds.left = (int)(x + 30*scale);
					}
				});
	}

	/**
	 * Order per pass: start the phase, wait initDelay, move the wall, wait moveDelay, play a
	 * sound, sweep the trailing edge, clear the objects, then wait resetDelay.
	 */
	private void buildSequence(final boolean backward) {
		timeline.appendEvent("init", () -> {
			startPhase(backward);
		}).addPause(initDelay);
		moveOniTween(backward).addPause(moveDelay).appendEvent("sound", () -> {
			battle.getEffectsEngine().playSound719();
		});
		wallFollowTween(backward).appendEvent("reset", () -> clearObjects()).addPause(resetDelay);
	}

	private void spawnSparks() {
		for (int i = 0; i < 5; i++) {
			int color = lightColor;
			if (battle.getRandom().nextBoolean()) {
				color = highlightColor;
			}
			// x is the left edge plus a random offset below the right-edge value. Math.max keeps
			// the bound at 1 or more, since nextInt throws on a bound of zero or less.
			battle.drawer.spawn(
					wall.bandBounds.left+battle.getRandom()
							.nextInt(Math.max(1,wall.bandBounds.right)),
					battle.getRandom().nextInt(wall.bandBounds.bottom),
					6,
					Sprite2.PI+(float) Math.toRadians(MathUtil.jitter(20, 30, battle.getRandom())),
					6,
					color,
					60, 35);
		}
	}

	/**
	 * With width 1000 and scale 2, the edge moves between -5 and 1180 over wallDuration.
	 */
	private Timeline wallFollowTween(final boolean backward) {
		return timeline.appendTween1D(
				"wall follow",
				wallDuration, 
				backward ? -5 : battle.getScreenWidth() + 90 * scale, 
				backward ? battle.getScreenWidth() + 90 * scale : -5, v -> {
					if (backward) {
						wall.bandBounds.left = (int)v;
					} else {
						wall.bandBounds.right = (int)v;
					}
				});
	}

	private void triggerPassedWalls() {
		// Smash the clubs the wall has already reached
		for (Sprite2 i : (Iterable<Sprite2>) children) {
			if (i instanceof OniClub) {
				// Left-to-right passes test the band's right edge and right-to-left passes its
				// left edge, which is the edge moveOniTween drives behind the wall.
				if (!i.isFinished() && facingRight && i.getX() < wall.bandBounds.right
						|| !facingRight && i.getX() > wall.bandBounds.left) {
					((OniClub) i).burst();
				}
			}
		}
	}

	private float randomX() {
		// nextInt gives 0 up to width minus one.
		return (float) battle.getRandom().nextInt(battle.getScreenWidth());
	}

	private float randomY() {
		return (float) battle.getRandom().nextInt(battle.getScreenHeight());
	}

	/**
	 * The crop goes on the side the wall starts from. The projectile aims at the opposite side, at
	 * a y jittered around mid-height by 125*scale.
	 */
	private void startPhase(boolean pbackward) {
		facingRight = pbackward;
		float lx;
		if (facingRight) {
			lx = scale*20;
		} else {
			lx = battle.getScreenWidth() - scale * 20;
		}
		battle.setCropX(lx);
		float ly;
		if (pbackward) {
			ly = -200*scale;
		} else {
			ly = battle.getScreenWidth() + 90 * scale;
		}
		wall = new RunningOni(
				ly, 
				battle.getScreenHeight()-60*scale,
				battle, scale, 20, pbackward);
		// The wall is added before the clubs so their spacing checks also keep clear of it.
		children.add(wall);
		for (int i = 0; i < obstacleCount; i++) {
			spawnObstacle();
		}
		float targetX;
		if (facingRight) {
			targetX = battle.getScreenWidth() - scale * 20;
		} else {
			targetX = scale * 20;
		}
		battle.getEffectsEngine().playSound719();
		level.launchProjectile(
			targetX,
			app.util.MathUtil.jitter(
				battle.getScreenHeight()/2.0f,
				125*scale, 
				battle.getRandom()
			),
			2,999,
			false, 1.3f, false);
			if (level instanceof KimikoBoss) {
				((KimikoBoss)level).tryFireball();
			}
		
	}

	private void initTimeline() {
		timeline = new Timeline(repeatCount, false, true);
		// The backward (left to right) pass is appended first, then the forward pass.
		buildSequence(true);
		buildSequence(false);
		timeline.onEnd(() -> {
			attackDone = true;
		});
        
	}

	private boolean isNearPlayer(float ox, float oy) {
		// Measures from the screen center; with playerRange 60 and scale 2, a club within 120 of
		// the center is rejected.
		return MathUtil.distance(ox, oy, battle.getHalfWidth(), battle.getHalfHeight()) < playerRange * scale;
	}

	private boolean isNearObstacle(float ox, float oy) {
		for (Sprite2 i : (Iterable<Sprite2>) children) {
			float d = MathUtil.distance(i.getX(), i.getY(), ox, oy);
			if (d < obstacleSpacing * scale) {
				return true;
			}
		}
		return false;
	}

	@Override
    protected void updateAttack(float delta) {
		// The timeline moves the band edges first, so this frame's burst test and sparks use the
		// new bounds.
		timeline.update(delta);
		triggerPassedWalls();
		// wall stays null until the first init event runs.
		if (wall != null) {
			spawnSparks();
		}
        
    }

	@Override
    public void draw(DrawQueue pw, Canvas pc, Paint pp) {
        super.draw(pw, pc, pp);
		if (timeline != null) {
			timeline.drawAsync(pw, pc, pp, 40, 200);
		}

    }
}
