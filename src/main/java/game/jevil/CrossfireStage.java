/*
 * Builds, once its children list is empty, eighteen carousel-horse pieces around the screen
 * centre. There are three rows at cy-rowSpacing, cy and cy+rowSpacing, with three pieces per row,
 * for each of the two horizontalDirection values. All pieces share one random phase from -150 to
 * 149 and are registered with the battle as listeners as well as kept in children. An event at 19
 * on a Timeline, created once and advanced in postUpdate, sets attackDone.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.timeline.Timeline;

import java.util.ArrayList;

public class CrossfireStage extends TextActor {

    private int pieceWidth = 20;
    private int pieceSpacing = 70;
    private int rowSpacing = 60;
    private int phase;
    private CarouselHorseProjectile lastPiece;
    private Timeline startTimer;

    public CrossfireStage(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle);
        children = new ArrayList<>();
        phase = battle.getRandom().nextInt(300)-150;

    }

    /**
     * Three pieces pieceSpacing*scale apart, centred on cx. For example, scale 1 and cx 400 give 330,
     * 400 and 470.
     */
    private void spawnTriple(float cx, float cy, boolean horizontalDirection) {
        children.add(spawnPiece(cx - (pieceSpacing * scale), cy, horizontalDirection));
        children.add(spawnPiece(cx, cy, horizontalDirection));
        children.add(spawnPiece(cx + (pieceSpacing * scale), cy, horizontalDirection));
    }

    private CarouselHorseProjectile spawnPiece(float cx, float cy, boolean horizontalDirection) {
        lastPiece = new CarouselHorseProjectile(cx, cy, battle, scale, 0,0,pieceWidth, pieceSpacing,horizontalDirection,phase);
        battle.addListener(lastPiece);
        return lastPiece;
    }

    @Override
    protected void updateAttack(float dt) {
        // Spawning depends on an empty children list, so once the eighteen pieces are added this
        // block does not spawn again.
        if (children.isEmpty()) {
            float cx = battle.getScreenWidth() / 2;
            float cy = battle.getScreenHeight() / 2;



            spawnTriple(cx, cy, true);
            spawnTriple(cx, cy - rowSpacing * scale, true);
            spawnTriple(cx, cy + rowSpacing * scale, true);
            spawnTriple(cx, cy, false);
            spawnTriple(cx, cy - rowSpacing * scale, false);
            spawnTriple(cx, cy + rowSpacing * scale, false);
            level.pause();
            battle.getEffectsEngine().playSound692();

            // The null check stops a refill of children from creating a second timer.
            if (startTimer == null) {
                CrossfireStage stage = this;
                startTimer = new Timeline(0, false, true);
                startTimer.addEventAt(19f, "start", () -> stage.attackDone =true);
            }
        }
    }

    @Override
    protected void postUpdate(float dt) {
        super.postUpdate(dt);
        if (startTimer != null) {
            // The timeline only advances here, so its 19 is counted in the dt values that
            // postUpdate receives.
            startTimer.update(dt);

        }
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // Box width becomes spacing*scale while the current depth is kept, centred on the screen.
        battle.getCombatBox().setSizeAndCenter((int)(spacing*scale),battle.getCombatBox().depth,battle.getScreenWidth()/2,battle.getScreenHeight()/2);

    }
}
