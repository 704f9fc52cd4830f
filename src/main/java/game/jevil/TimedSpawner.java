/*
 * Base for attacks that add bombs from createBomb on a timer: 16 bombs in all. The wait starts at
 * 60 and drops by 2 after each bomb, but is never counted as below 35. getProjectiles collects
 * every bomb's shards through toList. After the last bomb the timer is reset, and postUpdate sets
 * attackDone once no spawns are left and the timer is positive and an exact multiple of 60.
 */
package game.jevil;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public abstract class TimedSpawner extends TextActor {

    private int spawnsLeft = 16;
    private int spawnInterval = 60;
    private float spawnTimer = 0;
    protected int bombTier;


    public TimedSpawner(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle, int level) {
        super(x,y,width,height,depth,jevil,battle);
        // The level argument is kept as the tier that subclasses pass to their bombs.
        bombTier = level;
        jevil.pause();
    }

    @Override
    protected void updateAttack(float dt)
    {

        spawnTimer+=getDelta();

        if (spawnTimer > Math.max(35,spawnInterval) && spawnsLeft > 0)
        {
            // Subtracting the clamped wait keeps the leftover time. The waits run 60, 58, … 36 for
            // the first 13 bombs, then 35 for the last three.
            spawnTimer -= Math.max(35,spawnInterval);
            spawnsLeft--;
            spawnInterval -= 2;

            children.add(createBomb());

            if (spawnsLeft <=0)
            {
               // Resetting after the last bomb starts the timer that postUpdate checks from zero.
               spawnTimer = 0;
            }

        }
    }

    @Override
    public void postUpdate(float dt) {

        if (spawnsLeft <= 0)
        {
            if (spawnTimer>0&& spawnTimer %60==0) {


                attackDone =true;
            }

        }

    }

    @Override
    public List getProjectiles() {
        List output = new ArrayList();
        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            output.addAll(s.toList());
        }

        return output;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // A square box of spacing*scale, centred on the screen.
        battle.getCombatBox().setSizeAndCenter(spacing*scale,spacing*scale,battle.getScreenWidth()/2,battle.getScreenHeight()/2);

    }

    protected abstract BombBase createBomb();

    protected float pickSideX() {
        if (battle.getRandom().nextBoolean()) {
            // On a coin toss, picks x between 130 and 159 scaled units to the left or to the right
            // of getX().
            return getX()-(130+battle.getRandom().nextInt(30))*scale;
        } else {

            return getX()+(130+battle.getRandom().nextInt(30))*scale;
        }
    }
}
