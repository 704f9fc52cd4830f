/*
 * Like IceBarrierDebris, except the bitmap is replaced by one of four status sprites picked at
 * random. It keeps the parent's random rotation, speed of 130 and offscreen culling.
 */
package christmas;

import app.audio.BattleState;

/**
 * describes a random ice block shard debris
 */
public class IceBarrierShard extends IceBarrierDebris {

    public IceBarrierShard(float x, float y, BattleState state, float scale, int health) {
        super(x, y, state, scale, health);

        // nextInt(4) yields only 0 to 3, so one of the four cases always replaces the image the
        // parent constructor chose.
        switch (state.getRandom().nextInt(4)) {
            case 0:
                image = state.getViewport().getEntitySprites().getStatusA();
                break;
            case 1:
                image = state.getViewport().getEntitySprites().getStatusB();
                break;
            case 2:
                image = state.getViewport().getEntitySprites().getStatusC();
                break;
            case 3:
                image = state.getViewport().getEntitySprites().getStatusD();
                break;
        }

        collisionRadius = 2;
    }

    @Override
    public String getName() {
        return "IceBarrierShard";
    }
}
