/*
 * Bubble projectile that bounces off the edges of the combat box and is removed after six wall
 * hits. It starts at a random angle on its orbit. Each update reflects the velocity per axis,
 * moves, then checks the hit budget.
 */
package enemies;

import app.actor.Sprite2;
import app.audio.BattleState;

public class Bubble extends Sprite2 {

    private int hitsRemaining = 6;

    public Bubble(float x, float y, BattleState battle, float scale, int radius){
        super(x,y,battle,scale,radius);
        angle = battle.getRandom().nextInt(360);
        image = battle.getViewport().getSmallEnemySprites().getBubbleImage();
        rotates = true;
        this.scale*= 0.7f;
        setOrbitPosition(this.angle);
    }

    @Override
    public void onUpdate(float dt){
        // A top or bottom hit and a side hit in the same update both count, so a corner costs two
        // hits.
        if(y > battle.getCombatBox().getBottom() || y < battle.getCombatBox().getTop()){
            velocity.negateY();
            hitsRemaining--;
        }
        if(x > battle.getCombatBox().getRight() || x < battle.getCombatBox().getLeft()) {
            velocity.negateX();
            hitsRemaining--;
        }

        applyVelocity();

        //Set the bubble to be removed after it contains 0 hits left
        if(hitsRemaining <= 0){
            removed = true;
        }
    }

    @Override
    public String getName() {
       return "Bubble";
    }
}
