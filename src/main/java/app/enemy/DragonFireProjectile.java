/*
 * Collision circle with no motion of its own: onUpdate is empty, and DragonBase sets its position
 * and collision radius every frame through setTarget. It is recycled rather than removed, and
 * parking it at (-100, -100) takes it off screen.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;

public class DragonFireProjectile extends Sprite2
{

    public DragonFireProjectile(float y, float x, BattleState state, float scale, int size,float rotation)
    {
        super(y, x, state, scale, size);

        // The trailing constructor argument only sets the facing.
        this.setFacingDegrees(rotation);
        this.resetOnFrame=true;

    }

    public void setTarget(float x,float y,float radius)
    {
        this.x=x;
        this.y=y;
        this.collisionRadius=radius;

    }

    @Override
    public String getName() {
        return "DragonFireProjectile";
    }

    @Override
    public void onUpdate(float deltaTime)
    {

    }


}
