/*
 * Rotating line of bullets anchored at an origin. Its tip sits at spinAngle and the scaled length
 * from that origin, and a DiscoBullet stands every 10 scaled units along it. Each update advances
 * spinAngle, moves the tip, then updates each bullet and hands it the new angle, colour and
 * origin. The owner must call setOrigin each frame to keep the line attached. toList exposes only
 * the bullets, for collision. draw queues a straight line from origin to tip on the projectile
 * layer, then draws the bullets.
 */
package app.battle.attacks;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class DiscoLine extends Sprite2 {
	private float originX, originY;
	private int spinAngle, length;
	private ArrayList segments;
	private int colorType;
	private Paint paint;
	
	public DiscoLine(float x, float y, BattleState state, float scale, int health,
			int spinAngle, int length) {
		super(x, y, state, scale, health);
		this.image = state.getViewport().getTorneliaSpriteLoader().getBulletBitmap();
		this.drawAlpha = 0;
		this.colorType=pickColorType();
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(15);
		
		this.originX=x;
		this.originY=y;
		moveSpeed=25;
		this.spinAngle=spinAngle;
		// The length is stored already scaled: length 70 at scale 2 gives 140.
		this.length=(int)(length*scale);
		
		segments = new ArrayList();
		int c=0;
		hideWhenEmpty=false;
		hideWhenRemoved=false;
		
		// one bullet every 10 scaled units along the line
		while(c<this.length/(10*scale)){
			segments.add(new DiscoBullet(
					getX(),
					getY(),
					state,scale,health, spinAngle,10*scale*c,
					getX(), this.originY));
					
			c++;
		}
		
		this.setPolarPosition(spinAngle, length, originX, originY);
		// Done after construction of the bullets so the stroke uses the colour chosen for
		// colorType.
		paint.setColor(getLineColor());
	}
	
	private int pickColorType(){
		int c;
		// A coin flip picks one of the viewport's two palette colours for the line and all its
		// bullets.
		if(battle.getRandom().nextBoolean()){
			c=battle.getViewport().colors.firstColor;
		}else{
			c=battle.getViewport().colors.secondColor;
		}
		return c;
	}
	
	public int getLineColor(){
		int c;
		// The colour is re-checked against the current palette, so if the viewport colours no
		// longer match, the line draws white.
		if(colorType==battle.getViewport().colors.firstColor
				||colorType==battle.getViewport().colors.secondColor){
			c=colorType;
		}else{
			c=Color.WHITE;
		}
		return c;
	}
	
	public void setOrigin(float x, float y){
		this.originX=x;
		this.originY=y;
	}
	@Override
	public ArrayList toList(){
		ArrayList list = new ArrayList();
		list.addAll(segments);
		return list;
	}
	
	@Override
	public void onUpdate(float delta) {
		// spinAngle is an int, so the compound assignment truncates the unscaled speed to whole
		// degrees. A value over 360 is brought back once: 358 plus 5 becomes 3.
		this.spinAngle+=unscaleValue(moveSpeed);
		if(spinAngle>360)spinAngle-=360;
		this.setPolarPosition(spinAngle,length,originX,originY);
		
		// Bullets are updated before receiving the new angle and origin.
		for(DiscoBullet o: (ArrayList<DiscoBullet>)segments){
			o.update(delta);
			o.setStartX(spinAngle);
			o.setStage(colorType);
			o.setEnd(originX,originY);
		}
	}
	
	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
		DiscoLine line = this;
		// The lambda runs later when the queue is flushed, drawing with the line's position at
		// that moment and its own blue-initialised, recoloured paint.
		queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
			canvas.drawLine(line.originX, line.originY, line.getX(), line.getY(), line.paint);
		});
		for(DiscoBullet o : (ArrayList<DiscoBullet>)segments){
			o.draw(queue, canvas, paint);
		}
	}
	@Override
	public String getName() {
		return "YellowRunDiscoLine";
	}
}
