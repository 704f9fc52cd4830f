/*
 * A falling sprite that starts at rest and speeds up on each update until it reaches its default
 * speed. It marks itself removed once it passes below the bottom of the combat box. Golden carrots
 * get a yellow tint.
 */
package game.enemy;

import app.audio.BattleState;
import app.actor.Sprite2;
import app.geom.SoulRenderer;

public class Carrot extends Sprite2{
	public Carrot(float x, float y,BattleState Battle,float scale,int layer,boolean golden) {
		super(x,y,Battle,scale,layer);
		this.moveSpeed = 0f;
	    // Shrinks whatever size override the base sprite set to 60% of that value.
	    this.sizeOverride*=0.6f;
	    this.image = Battle.getViewport().getSmallEnemySprites().getBitmap();
	    
	    if(golden) {
	        this.colorSet = true;
	        this.color = SoulRenderer.ColorPalette.yellow;
	    }
	}
	@Override
	public void onUpdate(float delta) {
        // moveSpeed starts at 0 and grows toward defaultMoveSpeed. Each distance step comes from the
        // current moveSpeed.
        if(moveSpeed < defaultMoveSpeed) {
        	moveSpeed+=scaleWidth(defaultMoveSpeed);
        }
		this.y+=this.unscaleValue(this.moveSpeed);
        if(y>battle.getCombatBox().getBottom()) {
			removed = true;
		}	
	}
	@Override
	public String getName() {
		return "Carrot";
	}
}
