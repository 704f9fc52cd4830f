/*
 * Fragment that spirals away from its start point. Each update grows travel and offset, with
 * offset changing in the direction of side, and x and y are recomputed from both through
 * MathUtil.polarX and polarY around startX and startY. Once travel passes limit times scale, the
 * part fades and is removed when its alpha reaches zero.
 */
package game.enemy3;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class MBulletPart extends Sprite2 {
    private float travel, limit = 350, offset;
    private int side;

    public MBulletPart(float x, float y, BattleState battle, float height, int width, float angle, int side) {
        super(x,y,battle,height,width);
        image = battle.getViewport().getTorneliaNeoSprites().getBulletPart();
        // side -1 picks the mirrored image; side also flips the sign of the starting rotation and
        // the direction in which offset grows.
        if(side < 0){
            image = battle.getViewport().getTorneliaNeoSprites().getBulletPartMirrored();
        }
        rotates = true;
        rotation = angle*side;
        travel = 0;
        offset = rotation;
        // Only this random start from 0 to 254 survives; the rotation-based value above is
        // overwritten.
        offset = battle.getRandom().nextInt(0xff);
        this.side = side;
        collisionRadius = 3;
    }

    @Override
    public void onUpdate(float delta) {
        if(!removed){
            // Moves at moveSpeed until travel passes 350, then at a third of that.
            if(travel <= limit){
                travel += scaleWidth(moveSpeed);
            } else {
                travel += scaleWidth(moveSpeed/3);
            }

            rotation += scaleWidth(1);
            // This threshold is scaled while the speed switch above is not, so at scale 2 the part
            // slows after 350 but starts fading only after 700.
            if(travel > limit*scale){
                fading = true;
                if(alpha <= 0){
                    removed = true;
                }
            }
            offset += scaleWidth(moveSpeed/3)*side;
            x = MathUtil.polarX(offset,travel,startX);
            y = MathUtil.polarY(offset,travel,startY);
        }
    }

    @Override
    public String getName() {
        return "GunMBulletPart";
    }
}
