/*
 * Builds a multi-part dragon enemy from a hidden body bitmap and head, jaw, neck and tail frame
 * sprites, which all share the bob and wobble loop animators. onUpdate advances those animators.
 * While the head frame index is between 2 and 14 it also spawns particles at regular intervals and
 * lines up one DragonFireProjectile per segment frame along the neck direction; outside that
 * window every projectile is parked at (-100, -100). draw queues one command that draws the body
 * and jaw under `rotation` and then runs drawBody under `neckAngle`, and afterwards lets each
 * projectile queue itself. fireAt restarts the head animation, and setAngleInt sets the rotation
 * that applyPose reads to pick neck length and offsets.
 */
package app.enemy;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.sprite.FrameListSprite;

import app.animation.Animator2;
import app.animation.LoopAnimator;

import particles.Particle;

import app.modifier.FadeEffect;
import app.modifier.PositionedAttack;

import app.attack.AttackTuning;

import app.util.MathUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class DragonBase extends Sprite2
{
    private FrameListSprite headSprite;
    private FrameListSprite jawSprite;

    private FrameListSprite neckSprite;
    private FrameListSprite tailSprite;
    /**
     * Swing interval in getDelta() units. Each time swingAccumulator passes it, the head mirror
     * flips and one spark plus one attack particle are spawned.
     */
    private float maxSwing=4f;
    private ArrayList<Sprite2> fireballs=new ArrayList<>();
    private float swingAccumulator;
    /**
     * Either 1 or -1. drawHead uses it as the horizontal canvas scale, so each swing mirrors the
     * head.
     */
    private int direction=1;

    /**
     * Spacing between successive projectiles along the neck. It is multiplied by the projectile
     * index and by scale.
     */
    private float headScale=17f;
    private float bodyOffsetY=55f;
    private float bodyOffsetX=-2f;

    private float offsetX;
    private float offsetY;

    private Animator2 bobAnim;
    private float bobAmplitude=50f;
    private float bobSpread=5f;
    private float bobSpeed=0.5f;

    private float neckAngle=0;
    /**
     * Added to neckAngle whenever a projectile or particle is placed. applyPose sets it to 90 for
     * each rotation it handles.
     */
    private float angleOffset5=90f;

    private float jawX;
    private float jawY;
    private float neckX;
    private float neckY;
    private float neckLength=55f;
    private float tailX;
    private float tailY;

    private int colorR=224;
    private int colorG=156;
    private int colorB=9;
    private Bitmap headBitmap;
    private Animator2 wobbleAnim;
    private float wobble;

    /**
     * Its size sets how many fireballs the constructor creates. onUpdate reuses it as the loop
     * count when indexing fireballs, so both lists must stay the same length.
     */
    private ArrayList segmentFrames;


    public DragonBase(float y, float x, BattleState state, float scale, int seed)
    {
        super(y, x, state, scale, seed);
        // Halved after super, so every child sprite and every scale-multiplied offset below uses
        // the halved value. The head alone is enlarged to 1.2 times it.
        this.scale/=2;

        this.hidden=true;
       this.image = state.getViewport().getWaterfallSprites().getBodyBitmap();
        this.headBitmap=state.getViewport().getWaterfallSprites().getHeadBitmap();
        // Oscillates between 45 and 55 (50 ± 5). Its value is added to the vertical offset of the
        // body bitmap, neck, tail and head.
        this.bobAnim=new LoopAnimator(bobSpeed,bobAmplitude-bobSpread,bobAmplitude+bobSpread,true,true);
        segmentFrames=state.getViewport().getWaterfallSprites().getSegmentFrames();
        headSprite=new FrameListSprite(y,x,state,this.scale*1.2f,
                this,
                segmentFrames,3f);
        // Frames 10 to 14 lie inside the 2..14 window in which onUpdate places projectiles and
        // spawns particles.
        headSprite.setLoop(10,14,5);
        headSprite.setLoopAtEnd(false);
        headSprite.restart(false);

        jawSprite = new FrameListSprite(y,x,state,this.scale,
                this,
                state.getViewport().getWaterfallSprites().getJawFrames(),30f);

        neckSprite = new FrameListSprite(y,x,state,this.scale,
                this,
                state.getViewport().getWaterfallSprites().getNeckFrames(),30f);

        tailSprite = new FrameListSprite(y,x,state,this.scale,
                this,
                state.getViewport().getWaterfallSprites().getTailFrames(),30f);


        // Each projectile gets the constructor's raw scale argument, not the halved field.
        for(int i=0;i<segmentFrames.size();i++)
        {


            DragonFireProjectile dragonFire=new DragonFireProjectile(-100f,-100f,state,scale,seed,0f);


            fireballs.add(dragonFire);
        }
        state.getEffectsEngine().playSound664();



        // These offsets go to drawFrame unscaled, unlike bodyOffsetX and bodyOffsetY, which are
        // multiplied by scale.
        jawX=-22f;
        jawY=-54f;
        neckX=-34f;
        neckY=15f;
        tailX=24f;
        tailY=13f;
        // Ranges from -2 to 2. The body bounds receive it as offsetZ and the jaw Y subtracts it,
        // so both shift together.
        wobbleAnim=new LoopAnimator(1f,-2f,2f,true,true);
    }


    /**
     * The mirror pivot is the head sprite's X plus the scaled bodyOffsetX. Flipping `direction`
     * therefore swaps the head in place instead of moving it across the body.
     */
    private void drawHead(Canvas canvas,Paint paint)
    {
        if(headSprite.isActive()) {
            canvas.save();

            canvas.scale(direction, 1f, headSprite.getX() + bodyOffsetX * scale, headSprite.getY());
            headSprite.drawFrame(canvas, paint, bodyOffsetX * scale, bodyOffsetY * scale + bobAnim.getValue());
            canvas.restore();

        }


    }

    private void drawBody(Canvas canvas, Paint paint)
    {

        canvas.save();

        // Rotates about the body anchor lowered by the current bob, so neck, tail and head swing
        // around the same point they bob with.
        canvas.rotate(neckAngle, x, y+bobAnim.getValue());



        // ---- draw body ----
       drawWithEffects(canvas, paint,headBitmap, computeBounds(headBitmap,0f,bobAnim.getValue(),0f));

       neckSprite.drawFrame(canvas, paint, neckX, neckY+bobAnim.getValue());

       tailSprite.drawFrame(canvas, paint, tailX, tailY+bobAnim.getValue());

        drawHead(canvas, paint);
        canvas.restore();

    }

    /**
     * Both helpers start from the body anchor moved by (bodyOffset - 5) * scale plus offset *
     * scale, then rotate by angleDeg at distance. Example at rotation 0 and scale 1: the X base is
     * x + (-2 - 5) = x - 7.
     */
    private float calcX(float angleDeg,float distance,float offset)
    {
        return MathUtil.rotatePointX(angleDeg,distance,x+((bodyOffsetX-5f)*scale)+offset*scale);
    }
    private float calcY(float angleDeg,float distance,float offset)
    {
        return MathUtil.rotatePointY(angleDeg,distance,this.y+((bodyOffsetY-5f)*scale)+offset*scale);
    }
    /**
     * Folds the head frame index into a projectile count. Indexes up to 13 pass through unchanged,
     * and higher ones count back down: 14 gives 13 and 15 gives 12.
     */
    private int currentFrame()
    {
        int index=headSprite.getFrameIndex();

        if(index<=13)
        {
            return index;
        }

        return 14-(index-13);


    }

    private int randomColor()
    {
        // Each channel of (224, 156, 9) is jittered by 15 using the battle's shared random source.
        int r=(int)MathUtil.jitter(colorR,15,battle.getRandom());
        int g=(int)MathUtil.jitter(colorG,15,battle.getRandom());
        int b=(int)MathUtil.jitter(colorB,15,battle.getRandom());
        return Color.rgb(r,g,b);
    }

    /**
     * Set the body position variables based on rotation
     */
    private void applyPose()
    {


        // Rotation 0 uses neck length 55 with no offset. Rotations 90 and 270 both use neck length
        // 90 with offsetY -20. Any other rotation keeps whatever values were set last.
        if(rotation==0)
        {
            bodyOffsetY=55f;
            bodyOffsetX=-2f;
            angleOffset5=90f;
            neckLength=55f;
            offsetX=0;
            offsetY=0;

        }
        if(rotation==270)
        {
            bodyOffsetY=55f;
            bodyOffsetX=-2f;
            angleOffset5=90f;
            neckLength=90f;
            offsetX=0;
            offsetY=-20;


        }
        if(rotation==90)
        {

            bodyOffsetY=55f;
            bodyOffsetX=-2f;
            angleOffset5=90f;
            neckLength=90f;
            offsetX=0;
            offsetY=-20;

        }

    }

    @Override
    public ArrayList toList() {
        // Returns a new list holding the fire projectiles only, not the head, jaw, neck or tail
        // sprites.
        return new ArrayList(fireballs);
    }

    @Override
    public String getName()
    {
        return "DragonBase";
    }

    public float getAngle()
    {
        return neckAngle;
    }

    protected Rect computeBounds(Bitmap bitmap,
                                 float offsetX,
                                 float offsetY,
                                 float offsetZ)
    {
        if(bitmap==null)
        {
            return null;
        }
        // The rectangle is centred on getX()/getY() plus the scaled offsets, with half-extents of
        // half the bitmap size times getSizeScale(). offsetZ moves only the top edge, so wobble
        // stretches the body vertically. The result is the shared cachedBounds, which the next
        // call overwrites.
        cachedBounds.set(
                (int)(getX() + (offsetX * scale) - (bitmap.getWidth()/2 * getSizeScale())),
                (int)(getY() - (offsetZ * scale)+(offsetY * scale) - (bitmap.getHeight() / 2 * getSizeScale())),
                (int)(getX() + (offsetX * scale) + (bitmap.getWidth()/2 * getSizeScale())),
                (int)(getY() + (offsetY * scale) + (bitmap.getHeight() /2 * getSizeScale()))
        );
        return cachedBounds;
    }
    public void setAngle(float angle)
    {
        this.neckAngle=angle;
    }
    public void setAngleInt(int i)
    {
        // Unlike setAngle, this also sets rotation. That makes applyPose switch pose and changes
        // the body's draw rotation.
        this.neckAngle=i;
        rotation=i;
    }


    @Override
    public void onUpdate(float deltaTime)
    {
        /* Animation loops*/
        bobAnim.update(deltaTime);
        headSprite.update(deltaTime);
        jawSprite.update(deltaTime);
        neckSprite.update(deltaTime);
        tailSprite.update(deltaTime);
        wobble=wobbleAnim.update(deltaTime);

        // Outside frames 2..14, every projectile is parked at (-100, -100) with radius 6.
        // Projectiles still update and the pose is still applied, but the swing and particle logic
        // is skipped.
        if(headSprite.getFrameIndex()<2 || headSprite.getFrameIndex()>14)
        {
            for(int i=0;i<segmentFrames.size();i++)
            {
                ((DragonFireProjectile)fireballs.get(i)).setTarget(-100f,-100f,6f);
            }
            for (Sprite2 fire : this.fireballs ) {
                fire.update(deltaTime);
            }
            applyPose();
            return;
        }



        // -- update dragon fire---//
        swingAccumulator=swingAccumulator+getDelta();
        // Any excess carries over. With maxSwing 4, an accumulator of 4.5 flips direction and
        // keeps 0.5.
        if(swingAccumulator>maxSwing)
        {
            direction*=-1;
            swingAccumulator=swingAccumulator-maxSwing;

            // The spark appears 14 * scale beyond the neck tip. Its heading is -neckAngle jittered
            // by 15 degrees, converted to radians.
            battle.drawer.spawn( calcX(neckAngle+angleOffset5,neckLength*scale+14f*scale,offsetX),
                    calcY(neckAngle+angleOffset5,neckLength*scale+14*scale,offsetY),
                    3f*scale,
                    (float)Math.toRadians(-MathUtil.jitter(neckAngle,15,battle.getRandom())),
                    MathUtil.jitter(10f,1f,battle.getRandom()),
                    this.randomColor(),10,10);
            // The attack particle starts 5 * scale inside the neck tip. It uses the AttackTuning
            // renderer and fades over the same 10 units it travels for.
            Particle particle=battle.drawer.spawnWithRenderer(
                    calcX(neckAngle+angleOffset5,neckLength*scale-5f*scale,offsetX),
                    calcY(neckAngle+angleOffset5,neckLength*scale-5*scale,offsetY),
                    5,
                    new AttackTuning(
                            battle.getViewport().getOniSprites().getTuningTexture(),
                            scale));
            particle.addModifier(new PositionedAttack(10f,
                    (float)Math.toRadians(-MathUtil.jitter(neckAngle,20,battle.getRandom()))));
            particle.addModifier(new FadeEffect(10f));
        }


        // Only projectiles with an index below the folded head frame are placed. Each sits at
        // neckLength * scale + i * headScale * scale along the neck with radius 8. Example at
        // rotation 0 and scale 1: projectile 2 sits 55 + 34 = 89 from the base.
        for(int i=0;i<segmentFrames.size();i++)
        {
            if(i<this.currentFrame())
            {
                DragonFireProjectile wave=(DragonFireProjectile)fireballs.get(i);

                wave.setTarget(
                        calcX(neckAngle+angleOffset5,neckLength*scale+i*headScale*scale,offsetX),
                        calcY(neckAngle+angleOffset5,neckLength*scale+i*headScale*scale,offsetY),8f);

            }else{
                DragonFireProjectile wave=(DragonFireProjectile)fireballs.get(i);
                wave.setTarget(-100f,-100f,6f);
            }
        }
        for (Sprite2 fire : this.fireballs ) {
            fire.update(deltaTime);
        }

        applyPose();

    }

    public void resetHead()
    {
        // Drops the head's loop setting so the animation can run past frames 10..14.
        headSprite.clearLoop();
    }


    public void fireAt(int layer)
    {
        battle.getEffectsEngine().playSound663();
        // Restarts the head animation, which moves it back into the frame window where the fire
        // runs. The argument becomes the loop count.
        this.headSprite.restart(true);
        headSprite.setLoopCount(layer);
    }


    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint)
    {
        // The queued command runs later, so it reads the field values current at that time, not at
        // queue time.
        DragonBase self= this;
        // Body and jaw use rotation. drawBody runs after the restore, so it uses neckAngle instead.
        q.addCommandOnLayer(DrawLayer.PROJECTILES,()->{

           canvas.save();
            canvas.rotate(self.rotation,self.x,self.y);

        // ---- draw body ----
        self.drawWithEffects(canvas, paint,self.image, self.computeBounds(self.image,0f,0f,self.wobble));

         self.jawSprite.drawFrame(canvas, paint, self.jawX, self.jawY-self.wobble);

         canvas.restore();
         self.drawBody(canvas,paint);

        });

        // Projectiles queue their own commands after the dragon's command.
        for (Sprite2 fire : this.fireballs )
        {
            fire.draw(q,canvas,paint);
        }
    }


}
