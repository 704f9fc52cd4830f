/*
 * A dummy sprite that grows from zero to its given scale and, once angleOffset passes 60, spawns
 * one DummyProjectile as a child. It reports itself removed after all its children finish. Update
 * and draw forward to the children after the sprite's own work.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;

public class ShootingDummy extends DummyActor {
	
	Combatant scene;
	float maxOffset = 0;
	
	
	public ShootingDummy(float x, float y, BattleState battle,
			float s, float limit, float offset, int[] lOrientation, int health, Combatant scene) {
		super(x, y, battle, s, limit, offset, lOrientation, health);
		children = new ArrayList<Sprite2>();
		// maxOffset stores the target size s while scale starts at 0; onUpdate then grows scale by
		// scaleWidth(10) per update and clamps it to s.
		this.maxOffset = s;
		super.scale = 0;
		this.scene = scene;
	}

        @Override
        public void onUpdate(float dt) {
                super.angleOffset += getDelta();
                if (this.scale < maxOffset) {
                        this.scale += scaleWidth(10);
                        if (this.scale > maxOffset){
                        	this.scale = maxOffset;
                        }
                }
                 // fading serves as a one-time guard, so only one projectile is spawned. It takes
                 // the current scale, which may still be growing.
                 if (super.angleOffset > 60 && !fading) {
                         fading = true;
                         children.add(new DummyProjectile(this.getX(),
                                         this.getY(), battle, super.scale, health, scene));
                 }
                 // removed is set true when children exist and cleared by any unfinished child, so
                 // it stays true only if every child is finished. With no children it is left as
                 // it was.
                 if (!children.isEmpty()) {
                     removed = true;
                 }
                 for (Sprite2 spr: (ArrayList<Sprite2>) children) {
                         if (!spr.isFinished()) {
                                 removed = false;
                         }
                         spr.update(dt);
                 }
        }
        
        @Override
        public void draw(Canvas canvas, Paint paint){
                super.draw(canvas, paint);
                
                for (Sprite2 spr: (ArrayList<Sprite2>) children) {
                    spr.draw(canvas, paint);
           }
        }
    
        @Override
        public String getName() {
                return "DummyShootingDummy";
         }
}
