/*
 * Moves the sprite by unscaleValue(moveSpeed) per unit of joystick direction on each update, and
 * snaps it to a combat box edge chosen by the pointer number when it is swiped.
 */
package app.combat;

import app.audio.BattleState;
import app.overlay.Joystick;

import app.battle.BoneAnchor;

public class DirectionalEnemy extends GameSprite{

    private float dx, dy;

    public DirectionalEnemy(float x, float y, BattleState state, float scale) {
        super(x, y, state, scale);

        this.bitmap = state.getViewport().getBattleSprites().getDirectionalSprite(state.isInvincible());

    }

    /**
     * Pointer 3 maps to the top side, 2 to left, 4 to right, and any other number to bottom.
     */
    private BoneAnchor getSide(int i) {
        switch (i) {
            case 3:
                return BoneAnchor.TOP;
            case 2:
                return BoneAnchor.LEFT;
            case 4:
                return BoneAnchor.RIGHT;
            default:
                return BoneAnchor.BOTTOM;
        }
    }
    /**
     * Only the coordinate for the chosen side changes; BOTTOM is also the fallback.
     */
    private void moveSprite(BoneAnchor side){
        switch(side){
            case RIGHT:
                x=  battle.getCombatBox().getRight();
                break;
            case LEFT:
                x=  battle.getCombatBox().getLeft();
                break;
            case TOP:
                y=  battle.getCombatBox().getTop();
                break;
            default:
            case BOTTOM:
                y=  battle.getCombatBox().getBottom();
                break;

        }
    }

    @Override
    public void update(Joystick joystick, float dT) {

        // There is no length clamp here, so a diagonal input such as (1, 1) moves about 1.41 times
        // as far as a straight one.
        dx = unscaleValue(moveSpeed) * joystick.getDirectionVector()[0];
        x += dx;
        dy = unscaleValue(moveSpeed) * joystick.getDirectionVector()[1];
        // The value is subtracted because screen y grows downward, so a positive vertical input
        // moves the sprite up.
        y -= dy;
        moved = joystick.getDirectionVector()[0] != 0 || joystick.getDirectionVector()[1] != 0;

        // The parent update runs after the move and the moved flag are set, so it sees the new
        // position.
        super.update(joystick, dT);
    }


    @Override
    public void onSwipe(int pointerNum) {
        super.onSwipe(pointerNum);

        BoneAnchor side = getSide(pointerNum);
        moveSprite(side);
    }

}
