/*
 * Draws a score panel near the screen centre with a white border, a black or flashing fill, the
 * current score, the high score when positive, a stem down to the combat box top and a row of five
 * animated spiders above it. The panel position is computed lazily from the battle state's screen
 * size and cached. update only ticks the spiders; setScore and setFlashFrames change what the next
 * draw shows.
 */
package game.levels;

import app.audio.BattleState;

import app.effect.Updatable;

import app.geom.BaseSprite;
import app.geom.Drawable2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class ScoreMeter extends BaseSprite implements Drawable2, Updatable {
    private float textScale=10;
    private float textX =0f;
    private float baseY=0f;
    private float meterHeight=60;
    private int score;
    private int flashFrames;
    private int highScore;
    private Paint mTextPaint;
    private ArrayList items;

    /**
     * Caches only a positive result, so a non-positive centre is recomputed on every call.
     */
    private float getTextX() {
        if (textX >0)
            return textX;
        textX =(battle.getScreenWidth()/2f)-28*scale;
        return textX;
    }

    /**
     * Half the screen height, cached the same way as getTextX.
     */
    private float getBaseY() {
        if (baseY >0)
            return baseY;
        baseY=battle.getScreenHeight()/2;
        return baseY;
    }

    public ScoreMeter(float x, float y, BattleState scaler, float scale, int highScore) {
        super(x, y, scaler, scale);
        this.highScore=highScore;
        mTextPaint=new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(textScale *scale);
        items=new ArrayList();
        this.y=getBaseY();
        // Spiders sit 68 scaled units above baseY, 16 units apart, from 32 left to 32 right of x.
        items.add(new DancingSpider(x-32*scale,getBaseY()-(meterHeight +8)* scale,scaler,scale,1));
        items.add(new DancingSpider(x-16*scale,getBaseY()-(meterHeight +8)* scale,scaler,scale,1));
        // The middle spider is 1.2 times larger and 2 units higher than the others.
        items.add(new DancingSpider(x,getBaseY()-(meterHeight +10)* scale,scaler,scale*1.2f,1));
        items.add(new DancingSpider(x+16*scale,getBaseY()-(meterHeight +8)* scale,scaler,scale,1));
        items.add(new DancingSpider(x+32*scale,getBaseY()-(meterHeight +8)* scale,scaler,scale,1));
    }

    public void onSelect(int i) {

    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFlashFrames(int flashFrames) {
        this.flashFrames = flashFrames;
    }

    @Override
    public void update(float delta) {
        for (int i=0;i<items.size();i++) {
            ((DancingSpider)items.get(i)).update(delta);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(Color.WHITE);
        // The white rectangle spans 66 units wide and 61 tall; the inner fill drawn after it is 1
        // unit smaller on each side, leaving a 1-unit border.
        canvas.drawRect(textX -8*scale,getBaseY()-(meterHeight +1)* scale, getTextX()+58*scale,getBaseY()+1*scale,paint);
        canvas.drawRect(textX +20*scale,getBaseY()-meterHeight * scale,textX +22*scale,battle.getCombatBox().getTop(),paint);
        // Counts down once per draw, so setFlashFrames(3) gives three frames of random colour,
        // then black.
        if (flashFrames--> 0) {
            paint.setColor(battle.randomColor());
        } else {
            paint.setColor(Color.BLACK);
        }
        canvas.drawRect(textX -7*scale,getBaseY()-meterHeight * scale, getTextX()+57*scale,getBaseY(),paint);
        mTextPaint.setColor(Color.WHITE);
        // With meterHeight 60 the four text baselines sit 45, 35, 20 and 10 scaled units above
        // baseY.
        canvas.drawText("Score", getTextX(),getBaseY()-(meterHeight-15)* scale,mTextPaint);
        canvas.drawText(score+"", getTextX(),getBaseY()-(meterHeight-25)* scale,mTextPaint);
        if (highScore>0) {
            canvas.drawText("High Score", getTextX(),getBaseY()-(meterHeight-40)* scale,mTextPaint);
            canvas.drawText(highScore+"", getTextX(),getBaseY()-(meterHeight-50)* scale,mTextPaint);
        }

        for (int i=0;i<items.size();i++) {
            ((DancingSpider)items.get(i)).draw(canvas,paint);
        }
    }


}
