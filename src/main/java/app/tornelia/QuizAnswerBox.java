/*
 * Moving answer tile for a quiz: it carries one AnswerEntry, draws its text on a coloured
 * rectangle and keeps a QuizAnswerHitbox on that rectangle every update. Three bullet hits remove
 * it, darkening the fill by one shade per hit, and the hitbox can also remove it through
 * removeHitbox. Either way, the box stops drawing once removed.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.actor.HitSprite;
import app.actor.YellowBullet;
import app.audio.BattleState;
import com.evsatec.soundtest.engine.BattleContext.ListenerRegistry;

public class QuizAnswerBox extends HitSprite {
	private int hitsLeft = 3;
	private AnswerEntry answer;
	private int answerCols = 25;
	private int answerRows = 8;
	private Paint textPaint;
	private RectF boundsF;
	private int colorFull;
	private int colorMid;
	private int colorLow;
	private Paint fillPaint;
	private Rect boundsRect;
	private QuizAnswerHitbox answerHitbox;

	public QuizAnswerBox(float x, float y, BattleState b, float s, int t, AnswerEntry answerEntry) {
		super(x, y, b, s, t);
		solid = false;
		moveSpeed = 80;
		angle = HALF_PI;
		answer = answerEntry;
		fillPaint = new Paint();
		boundsRect = new Rect();
		colorFull = Color.rgb(250,14,243);
		colorMid = Color.rgb(195,8,189);
		colorLow = Color.rgb(146,7,142);
		fillPaint.setColor(colorFull);
		boundsF = new RectF();
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(10*s);
		answerHitbox = new QuizAnswerHitbox(this, s*5);
		// Registered on construction. It must be unregistered through removeHitbox or the removed
		// check in onUpdate.
		ListenerRegistry.addListener(answerHitbox);
	}

	@Override
	protected void onHit(YellowBullet bullet) {
		bullet.remove();
		hitsLeft--;
		// The colour follows the hits left: 3 is full, 2 is mid and 1 is low; reaching 0 removes
		// the box instead.
		if (hitsLeft == 2) fillPaint.setColor(colorMid);
		if (hitsLeft == 1) fillPaint.setColor(colorLow);
		if (hitsLeft <=0){
			removed = true;
		}
	}

	@Override
	public String getName() {

		return "QuizAnswer";
	}

	public AnswerEntry getAnswer() {
		return answer;
	}

	public void removeHitbox() {
		removed = true;
		ListenerRegistry.removeListener(answerHitbox);
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		moveForward();
		// The rectangle spans answerCols*scale on each side of x and answerRows*scale above and
		// below y, so at scale 2 it is 100 by 32.
		boundsF.set(getX()-answerCols*scale, getY()-answerRows*scale, 
				getX()+answerCols*scale, getY()+answerRows*scale);
		answerHitbox.setBounds(boundsF.left, boundsF.top, boundsF.width(), boundsF.height());
		answerHitbox.update(delta);
		if (removed){
			ListenerRegistry.removeListener(answerHitbox);
		}
	}

	@Override
	public void draw(Canvas c, Paint g){
		if (removed) return;
		c.drawRect(boundsF, fillPaint);
		// The text starts 5*scale inside the left edge, with its baseline 5*scale below the
		// centre.
		c.drawText(answer.text, getX()-answerCols*scale+5*scale, getY()+5*scale, textPaint);
	}
	
	@Override
	public Rect getBounds(){
		// The result is rounded outward from the rectangle built in the last onUpdate, so it is
		// empty until the first update runs.
		boundsF.roundOut(boundsRect);
		return boundsRect;
	}
	

}
