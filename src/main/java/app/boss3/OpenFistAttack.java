/*
 * A fist that fades in, pauses, then launches GasterRingAttack rings while jittering around its
 * start point and turning toward the screen centre. It owns the rings: it updates and draws them
 * and returns them from toList. Each ring reads the fist's position and getRotation2 on every
 * update, so the rings follow its jitter. When the ring count runs out, every ring is released and
 * the fist waits until all report finished, then sets fading.
 */
package app.boss3;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;
import app.util.MathUtil;

/**
 * Phases: 1 waits for drawAlpha to reach 255, 2 holds for 50 time units, then 3 spawns rings and 4
 * releases them and waits.
 */
public class OpenFistAttack extends Sprite2 {

	float solidX;

	float delayTimer;
	float spawnTimer;

    List rings;

    int phase = 1;
    
    protected double aimAngle = 0;

    boolean mirrored = true;
    
    int ringsLeft = 15;
    int ringInterval = 40;

    boolean finalWave;

	public OpenFistAttack(float x, float y,
						  BattleState scaler, float scale, int health, float solidX, boolean finalWave) {
		super(x, y, scaler, scale, health);

		rotates = true;
		moveSpeed = 300;
		drawAlpha = 0;
		
    	rings = new ArrayList();

        this.finalWave = finalWave;

        // Compound assignment casts back to int, so 40 * 1.4f gives 56.
        if(finalWave)
            ringInterval *= 1.4f;

		scaler.getEffectsEngine().playSound668();
				
		this.solidX = solidX;

		// Spawning left of solidX selects the mirrored tile and leaves mirrored true. Rings get
		// mirrored as leftSide, so their angle offset is 0; otherwise it is 180.
		if (x < solidX)
	        image = scaler.getViewport().getGasterSprites().getMirroredAttackTileAt75x349();
		else {
	        image = scaler.getViewport().getGasterSprites().getAttackTileAt75x349();
			mirrored = false;
			}

		hideWhenRemoved = false;
		
		rotates = true;
		rotation = (float) -Math.toDegrees(aimAngle);
	}
	
	private int randomOffset() {
		// nextInt(80) - 40 gives -40 to 39, scaled.
		return (int) ((float) (battle.getRandom().nextInt(80) - 40) * scale);
	}

	private void shiftPosition() {
		// Offsets are taken from the start point each time, so the jitter never drifts away from
		// it.
		x = startX + randomOffset();
		depth = startY + randomOffset();
	}

	public double getRotation2()
	{
		return rotation;
	}
	
	@Override
	public ArrayList toList() {

        ArrayList list = new ArrayList();

		list.addAll(rings);
		
		return list;
	}
	
	@Override
	public void onUpdate(float elapsedFrames) {

		if(!this.removed)
		{
			if (phase == 1 && drawAlpha >= 255)
			{
				phase = 2;
			}

			// Short-circuit evaluation means delayTimer only grows while phase is 2.
			if (phase == 2 && (delayTimer += getDelta()) > 50)
			{
				if (x < solidX)
			        image = battle.getViewport().getGasterSprites().getMirroredAttackTileAt149x349();
				else
			        image = battle.getViewport().getGasterSprites().getAttackTileAt149x349();
				
				delayTimer = 0;
				phase = 3;
			}

			if (phase == 3)
			{
				delayTimer += getDelta();
				spawnTimer += getDelta();

				aimAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());

				if (x < solidX)
					rotation = (float) -Math.toDegrees(aimAngle) + 70;
				else
					rotation = (float) -Math.toDegrees(aimAngle) - 70;

				if (delayTimer > 30)
				{
					delayTimer -= 30;

					shiftPosition();
				}

				// The first ring appears as soon as phase 3 begins and does not decrement
				// ringsLeft. The default 15 therefore yields 16 rings.
				if(rings.isEmpty())
					rings.add(new GasterRingAttack(getX(), getY(), battle, scale, health, this, mirrored, finalWave));

				if (spawnTimer > ringInterval && ringsLeft > 0)
				{
					spawnTimer -= ringInterval;
					rings.add(new GasterRingAttack(getX(), getY(), battle, scale, health, this, mirrored, finalWave));

					ringsLeft--;
				}

				// Release happens in the same update that spawns the last ring. That ring is still
				// at scale 0.1, so release removes it at once whenever the fist's scale exceeds
				// 0.1.
				if(ringsLeft == 0)
				{
					phase = 4;

					if(finalWave)
						battle.getEffectsEngine().playSound726();

					for(Object o : rings){
						Sprite2 s = (Sprite2)o;

						((GasterRingAttack)s).release();
					}

					delayTimer = 0;
				}
			}

			if (phase == 4) {
				delayTimer += getDelta();

				aimAngle = MathUtil.angleBetween(getX(), getY(), battle.getHalfWidth(), battle.getHalfHeight());

				if (x < solidX)
					rotation = (float) -Math.toDegrees(aimAngle) + 70;
				else
					rotation = (float) -Math.toDegrees(aimAngle) - 70;

				if (delayTimer > 30) {
					delayTimer -= 30;

					shiftPosition();
				}

                // Only done once every ring has finished.
                removed = true;
                
                // Any ring not finished clears removed again, so the fist only ends after every
                // ring has.
                for(Object o : rings){
                	Sprite2 s = (Sprite2)o;

                	if(!s.isFinished())removed = false;
                	}

                if(removed)
                	fading = true;
	        }
	
            
            // Rings are updated after the fist's own logic, so they read this update's position
            // and rotation.
            for (Object o : rings){
            	Sprite2 s = (Sprite2) o;
                s.update(elapsedFrames);
            }
        }
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        
        for(Object o : rings){
        	Sprite2 s = (Sprite2)o;
            s.draw(queue, canvas, paint);
        }
        
		super.draw(queue, canvas, paint);
	}

	@Override
	public String getName()
	{
		return "GasterOpenFist";
	}
}
