/*
 * Spawns falling sprites above the right part of the screen at a shrinking interval, then makes
 * one last spawn, and ends the attack once all of them have finished. updateAttack does its work
 * only while checkActive passes: it advances spawnTimer, spawns, and removes finished children
 * through the shared finished list.
 */
package app.stage;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class FallingSpawnStage extends TextActor {
    /**
     * Starts at 60 against a threshold of 90, so the first spawn comes 30 units after activation.
     */
    private float spawnTimer=60f;
    private float spawnThreshold =90f;
    /**
     * Allows 13 regular spawns; the final spawn takes the count to -1, which the end test looks
     * for.
     */
    private int spawnsLeft = 13;
    List finished = new ArrayList();
    public FallingSpawnStage(float x, float y, float floorY, float cameraHeight, float cameraWidth, BattleState play, Combatant bandit) {
        super(x, y, floorY, cameraHeight, cameraWidth, bandit, play);
        random = play.getRandom();
        centerStage();
        scheduleAttackEnd(16);
    }

    private boolean checkActive(){
        boolean active = false;
        active=level.isAttackable();
        if (level.getBody() instanceof PlayerCharacter)
            active= ((PlayerCharacter) level.getBody()).handleKey(25);
        if (active){
            level.markAttackActive();
            return true;
        }
        return false;

    }

    @Override
    protected void updateAttack(float delta) {
        if (checkActive()) {

            spawnTimer+= getDelta();
            // the final spawn comes after the regular ones are used up
            if (spawnsLeft==0 && spawnTimer > spawnThreshold+40f){
                // The final spawn needs 40 more than the current threshold, and its offset from
                // -50 to 49 is not scaled.
                int x = random.nextInt(100) - 50;
                AsrielStarBig edge = new AsrielStarBig(battle.getScreenWidth() + x + 50*scale, -50*scale, scale, battle, true,10, 200f);
                children.add(edge);
                spawnsLeft--;
                spawnTimer = 0;
            }
            if (spawnTimer > spawnThreshold && spawnsLeft>0) {
                spawnTimer = 0;

                // The offset runs from -150 to 149, is scaled, and is measured from the screen
                // width.
                int x = random.nextInt(300) - 150;
                AsrielStarBig edge = new AsrielStarBig(battle.getScreenWidth() + x*scale, -50*scale, scale, battle, false,10, 200f);
                children.add(edge);

                spawnsLeft--;

                // The threshold shrinks after a spawn only while it is above 11.
                if (spawnThreshold > 11) {
                    spawnThreshold-= scaleWidth(400f);

                }

            }
            if (spawnsLeft == -1 && (children.isEmpty()))
                attackDone=true;

            for (Sprite2 sprite : (ArrayList<Sprite2>) children) {
                if (sprite.isFinished())
                    finished.add(sprite);
            }
            // finished is a field reused every frame, so it is cleared after the removal.
            children.removeAll(finished);
            finished.clear();
        }

    }

    @Override
    protected void postUpdate(float delta) {

    }

    @Override
    public List getProjectiles() {
        // Collects every child's hitboxes into a new list on each call.
        List hitboxes = new ArrayList();
        for (Sprite2 sprite : (ArrayList<Sprite2>)children) {
            hitboxes.addAll(sprite.toList());
        }
        return hitboxes;
    }

    @Override
    protected void centerStage(){
        // Sets the box width to 50*scale and keeps its initial height.
        battle.getCombatBox().setBaseSize((int) (50*scale), battle.getCombatBox().getInitialHeight());
    }

}
