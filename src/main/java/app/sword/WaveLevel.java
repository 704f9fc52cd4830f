/*
 * Runs a chain of sword attacks picked at random from three patterns, never the same pattern twice
 * in a row. When a sword finishes, fireFrom picks the next pattern and swings the SwordTransition
 * helper from that sword's pose toward the next start point. Once the children list is empty and
 * the helper is idle, updateAttack spawns that pattern. shotsLeft counts spawns, and the attack
 * ends when a sword finishes after the last spawn. The helper is updated and drawn alongside the
 * children but is not reported as a projectile.
 */
package app.sword;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;
import app.layer.DrawQueue;

import java.util.ArrayList;
import java.util.List;

public class WaveLevel extends TextActor {

    private int spawnDelay = 10;
    /**
     * -1 before the first pick, so the first draw accepts any of 0, 1 or 2.
     */
    private int pattern = -1;
    /**
     * Starting from 4, the spawns lower it to 3, 2, 1 and 0, and the fourth sword's finish ends
     * the attack.
     */
    private int shotsLeft = 4;
    private SwordTransition helper;
    /**
     * Holds finished swords until after the loop, because removing from the ArrayList during its
     * for-each would throw.
     */
    private ArrayList finished;

    public WaveLevel(float x, float y, float scale, Combatant owner, BattleState gameView) {
        super(x, y, scale, owner, gameView);
        if(owner.getBody() instanceof ScrollingBackground){
            ((ScrollingBackground) owner.getBody()).setFading(false, true);
        }
        owner.setBehindBox();

        finished = new ArrayList();
        centerStage();
        // Starts far off screen until its first swing.
        helper = new SwordTransition(-1000, -1000, gameView, scale, spawnDelay);
        // Picks the pattern that the first spawn uses.
        chooseNextPattern();
        textBox.reset();
        if(gameView.getSpeed() == .5f){
            shotsLeft = 5;
        }


    }

    /**
     * Each pattern's class supplies its start point and size through static helpers, so
     * spawnPattern and fireFrom aim at the same spot.
     */
    private void spawnPattern(){
        if(pattern == 0){
            float atX = SwordStabFromBelow.getStartX(battle);
            float atY = SwordStabFromBelow.getSceneHeight(battle);
            float size = SwordStabFromBelow.identity(scale);
            children.add(new SwordStabFromBelow(atX, atY, battle, size, spawnDelay));
        }

        if(pattern == 1){
            float atX = SwordSwipeColorEffect.computeStartOffset(battle);
            float atY = SwordSwipeColorEffect.computeMaxOffset(battle);
            float size = SwordSwipeColorEffect.scaleByRatio(scale);
            children.add(new SwordSwipeColorEffect(atX, atY, battle, size, spawnDelay));
        }

        if(pattern == 2){
            float atX = SwordCrash.getStartX(battle);
            float atY = SwordCrash.getStartY(battle);
            float size = SwordCrash.widen(scale);
            children.add(new SwordCrash(atX, atY, battle, size, spawnDelay));
        }

    }

    private void chooseNextPattern(){
        int previous = pattern;
        int next;
        // Draw until the new pattern differs from the previous one
        do {
            next = battle.getRandom().nextInt(3);
            pattern = next;
        } while (next == previous);
        if(next > 2){
            pattern = 0;
        }
    }

    private void fireFrom(SegmentedEnemy owner){
        chooseNextPattern();

        // The swing begins at the finished sword's position, scale and angle.
        helper.setPositionAndAngle(owner.getX(), owner.getY(), owner.getScale(), owner.getRotation());
        if(pattern == 0){
            float atX = SwordStabFromBelow.getStartX(battle);
            float atY = SwordStabFromBelow.getSceneHeight(battle);
            float size = SwordStabFromBelow.identity(scale);
            // Each pattern has its own arrival angle: 180, 140 or 0.
            float shotAngle = 180;
            helper.setTarget(atX, atY, size, shotAngle);
        }

        if(pattern == 1){
            float atX = SwordSwipeColorEffect.computeStartOffset(battle);
            float atY = SwordSwipeColorEffect.computeMaxOffset(battle);
            float size = SwordSwipeColorEffect.scaleByRatio(scale);
            float shotAngle = 140;
            helper.setTarget(atX, atY, size, shotAngle);
        }

        if(pattern == 2){
            float atX = SwordCrash.getStartX(battle);
            float atY = SwordCrash.getStartY(battle);
            float size = SwordCrash.widen(scale);
            float shotAngle = 0;
            helper.setTarget(atX, atY, size, shotAngle);
        }

        helper.startSwing();
    }

    @Override
    protected void updateAttack(float delta) {

        // Requiring an idle helper means a new sword appears only after the transition swing has
        // ended.
        if(children.isEmpty() && !helper.isActive()){
            spawnPattern();
            helper.resetStagePosition();
            shotsLeft--;
        }

        for(Sprite2 next : (ArrayList<Sprite2>)children){
            if(next.isFinished()){
                SegmentedEnemy segmentedEnemy = (SegmentedEnemy) next;
                fireFrom(segmentedEnemy);
                finished.add(segmentedEnemy);
                // Checked at each finish; after the last spawn shotsLeft is 0, so that sword's
                // finish ends the attack, while fireFrom still starts a swing for it.
                if(shotsLeft <= 0){
                    attackDone = true;
                }

            }
        }
        if(!finished.isEmpty()){
            children.removeAll(finished);
            finished.clear();
        }

        // Advances the helper every frame, after the children list has been updated.
        helper.update(delta);

    }

    @Override
    protected void postUpdate(float visualScale) {

    }

    @Override
    public List getProjectiles() {
        ArrayList toReturn = new ArrayList();
        for(Sprite2 next : (ArrayList<Sprite2>)children){
            // Reports only each sword's segments, not the sword sprites.
            toReturn.addAll(next.toList());
        }
        return toReturn;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setSizeAndCenter(
                (int)(spacing * scale),
                (int)(spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        super.draw(queue, canvas, paint);
        // The helper is drawn after the base, so it appears above the children.
        helper.draw(queue, canvas, paint);
    }

}
