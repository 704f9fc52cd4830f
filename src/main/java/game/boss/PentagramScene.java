/*
 * Plays a cut scene from one Timeline built in the constructor and advanced in updateAttack. The
 * player is locked, orbs spawn for a while, and a pentagram fades in, shrinks and spins up. It
 * then explodes into chase enemies and particles before the lock is released. While locked is set,
 * updateAttack pins the crop to the combat box centre and draw queues four orange guide lines.
 */
package game.boss;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.game.kimiko.ChaseEnemy;
import app.game.kimiko.Pentagram;
import app.game.kimiko.TintedSprite;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.scene.CaptionObject;
import app.timeline.Timeline;
import particles.ParticleSystem;

/**
 * Cut scene: a pentagram appears, spins, and explodes into orbs and particles.
 */
public class PentagramScene extends CaptionObject {

    private Timeline timeline;
    private Pentagram pentagram;
    private float pentagramScale = 5;
    /**
     * True from the "Lock player" event until "remove pentagram"; it drives both the crop pinning
     * and the guide lines.
     */
    private boolean locked;

    public PentagramScene(float cx, float cy, float size, Combatant owner, BattleState combat) {
        super(cx, cy, size, owner, combat);
        combat.playAnimation(1);
        combat.setHudShown(false);

        timeline = new Timeline(0, false, true)
                .appendEvent("start playing", () -> {
                    if (owner.getBody() instanceof TintedSprite) ((TintedSprite) owner.getBody()).startPlaying();
                })
                .appendEvent("Lock player", () -> {
                    locked = true;
                    combat.getEffectsEngine().playSound681();
                }).appendEvent("Pentagram", () -> {
                    pentagram = new Pentagram(cx, cy, combat, size, capacity);
                    pentagram.setScale(pentagramScale);
                    pentagram.setAlpha(0);
                    // Toggled here and toggled again in "remove pentagram", so the two events must
                    // stay paired.
                    pentagram.toggleActive();
                    children.add(pentagram);
                }).addTween1DAt(.5f, "orange stuff", 2, 0, 0, v -> {
                    if (combat.getRandom().nextInt(3) == 0) spawnOrb();
                }).addEventAt(7, "remove orange", () -> {
                    // Clearing children drops every orb and any chase enemies added by the
                    // explosion; the pentagram is added back so it stays among the children.
                    children.clear();
                    children.add(pentagram);
                }).addTween1DAt(2.2f, "show pentagram", 1.5f, 0, 255, (v) -> {
                    pentagram.setAlpha(v);
                    pentagram.applyAlpha();
                }).addEventAt(2.3f, "sound", () -> {
                    combat.getEffectsEngine().playSound650();
                }).addTween2DAt(2.3f, "move pentagram", 3,
                        () -> new PointF(pentagramScale, 0),
                        () -> new PointF(.5f, 360 * 8),
                        (s, a) -> {
                            // One 2D tween drives two properties. x is the scale, going from 5 to
                            // 0.5, and y is the speed, going from 0 to 2880 (eight turns of 360).
                            // Both end at 5.3, when the following events stop the spin.
                            pentagram.setScale(s);
                            pentagram.setSpeed(a);
                        })
                .addEventAt(5.3f, "pentagram reset", () -> pentagram.setSpeed(0))
                .addEventAt(5.3f, "pentagram stop follow", () -> pentagram.setEnabled(false))
                .addEventAt(5.3f, "Orange soul", () -> combat.playAnimation(7))
                .addEventAt(5.3f, "explode", () -> {
                    combat.getEffectsEngine().playSound666();
                    // Steps of 20 give 18 chase enemies; each is created off screen, moved to the
                    // screen centre and sent out along its own angle.
                    for (int angle = 0; angle < 360; angle += 20) {
                        ChaseEnemy p = new ChaseEnemy(-100, -100, combat, size, 10);
                        p.setX(combat.getHalfWidth());
                        p.setY(combat.getHalfHeight());
                        p.startDying(angle, 1f);
                        children.add(p);
                    }
                    // Steps of 18 give 20 particles, and the loop angle is not passed on. Each
                    // particle gets a random direction, a size of one or two times size, and other
                    // random values.
                    for (int angle = 0; angle < 360; angle += 18) {
                        ParticleSystem particles = combat.drawer;
                        particles.spawn(combat.getHalfWidth(), combat.getHalfHeight(),
                                (combat.getRandom().nextInt(2) + 1) * size,
                                (float) Math.toRadians(combat.getRandom().nextInt(360)),
                                combat.getRandom().nextInt(15), SoulRenderer.ColorPalette.orange,
                                combat.getRandom().nextInt(100), combat.getRandom().nextInt(100));
                    }
                })
                .addPause(1.3f)
                .appendEvent("remove pentagram", () -> {
                    // Clears the lock and undoes the earlier toggle, then refreshes the scene.
                    combat.setMenuOpen(false);
                    pentagram.toggleActive();
                    locked = false;
                    combat.refreshScene();
                })
                .appendEvent("Stop playing", () -> {
                    if (owner.getBody() instanceof TintedSprite) ((TintedSprite) owner.getBody()).stopPlaying();
                })
                .addPause(4)
                .appendEvent("end", () -> attackDone = true);
    }

    /**
     * Reuses a finished orb if there is one, otherwise adds a new orb.
     */
    public void spawnOrb() {
        // The cast requires every child to be a Sprite2. Only the first finished chase enemy is
        // reused; it goes back to (-100, -100) and no new orb is added.
        for (Sprite2 p : (ArrayList<Sprite2>) children) {
            // Reuse freed ChaseEnemy objects instead of filling the scene with dead projectiles.
            if (p.isFinished() && p instanceof ChaseEnemy) {
                ((ChaseEnemy) p).teleportTo(-100, -100);
                return;
            }
        }
        ChaseEnemy p = new ChaseEnemy(-100, -100, battle, scale, 10);
        children.add(p);
    }

    @Override
    protected void updateAttack(float deltaTime) {
        timeline.update(deltaTime);

        if (locked) {
            // Set again on every update, so the crop stays on the combat box centre for as long as
            // the lock lasts.
            battle.setCropX(battle.getCombatBox().getCenterX());
            battle.setCropY(battle.getCombatBox().getCenterY());
        }
    }

    /**
     * While locked, draws lines from the four corners of the box to the center.
     */
    @Override
    public void draw(DrawQueue drawer, Canvas g, Paint p) {
        super.draw(drawer, g, p);
        timeline.drawAsync(drawer, g, p, 40, 200);

        if (locked) {
            // The command runs later, when the queue draws the UI_CUT_SCENE layer, using the
            // captured canvas and paint. The lines end at the screen centre, not at the box
            // centre.
            drawer.addCommandOnLayer(DrawLayer.UI_CUT_SCENE, () -> {
                p.setColor(SoulRenderer.ColorPalette.orange);
                g.drawLine(battle.getCombatBox().getLeft(), battle.getCombatBox().getTop(), battle.getHalfWidth(), battle.getHalfHeight(), p);
                g.drawLine(battle.getCombatBox().getRight(), battle.getCombatBox().getTop(), battle.getHalfWidth(), battle.getHalfHeight(), p);
                g.drawLine(battle.getCombatBox().getLeft(), battle.getCombatBox().getBottom(), battle.getHalfWidth(), battle.getHalfHeight(), p);
                g.drawLine(battle.getCombatBox().getRight(), battle.getCombatBox().getBottom(), battle.getHalfWidth(), battle.getHalfHeight(), p);

                // The same Paint object is passed in from outside, so its colour is set back to
                // white after the orange lines.
                p.setColor(Color.WHITE);
            });
        }
    }
}
