/*
 * A bone hazard that slides horizontally across the combat box and is drawn from three bitmaps: a
 * cap, a stretched body and a base. The constructor anchors it to the top or bottom edge and to
 * the left or right side. onUpdate moves it and, when it oscillates, changes its section count;
 * draw queues a layer command that renders the pieces at the current count. getBounds and the
 * queued drawing both write into the same cachedBounds Rect, so its contents depend on whichever
 * ran last.
 */
package bone;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public class BoneBase extends Sprite2 {

    protected boolean rising = true;
    protected boolean oscillates =true ;
    /**
     * Sign of horizontal travel: 1 moves toward smaller x and -1 toward larger x, because onUpdate
     * subtracts moveSpeed times facing.
     */
    protected int facing = 1;
    private boolean tinted = true;
    private float swaySpeed = 5;

    private boolean inverted = false;
    /**
     * Upper oscillation limit, sections + 2 capped at 8, paired with minSections, which is
     * sections - 2 floored at 0; e.g. sections 7 gives limits 5..8.
     */
    private float maxSections = 0;

    private boolean skipFirstDraw = false;

    private Bitmap topBitmap ;
    private Bitmap bodyBitmap ;
    private Bitmap baseBitmap ;

    private float sectionHeight;
    protected float sections ;
    private float minSections ;


    public void setTintColor(int color)
    {
        this.color = color;
    }
    public void setVisibleFlag(boolean visible)
    {
        this.resetOnFrame = visible;
    }
    public BoneBase(BattleState engine, float scale, float variation, boolean invert, boolean right, boolean oscillating, int health, int speed, boolean tinted) {
        super(0, 0, engine, scale, health);

        topBitmap = engine.getViewport().getPapyrusSprites().getTopBitmap();
        bodyBitmap = engine.getViewport().getPapyrusSprites().getBodyBitmap();
        baseBitmap = engine.getViewport().getPapyrusSprites().getBaseBitmap();

        sectionHeight = bodyBitmap.getHeight()*scale;

        // One body section is a tenth of the tile size times scale; e.g. tile size 80 and scale 2
        // give 16 px per section.
        sectionHeight = engine.getTileSize()/(float)10 *scale;

        sections = variation;
        inverted = invert;

        this.oscillates = oscillating;
        this.health = health;
        moveSpeed = speed;
        this.tinted = tinted;
        if(tinted)
        {
            this.color = engine.getViewport().colors.defaultColor;
        }


        // Inverted bones stand with their base on the combat box bottom and grow upward; the
        // others hang from the top edge and grow downward.
        if(invert)
        {
            this.y = engine.getCombatBox().getBottom()-baseBitmap.getHeight()*scale;
        }
        else
        {
            this.y = engine.getCombatBox().getTop();
        }

        // A left-side bone gets facing -1, so onUpdate increases x and it crosses to the right; a
        // right-side bone starts one body width inside the right edge and moves left.
        if(!right)
        {
            this.facing = -1;
            this.x = engine.getCombatBox().getLeft() ;
        }
        else
        {
            this.x = engine.getCombatBox().getRight() -bodyBitmap.getWidth()*scale;
        }

        maxSections = Math.min(sections+2,8);
        minSections =Math.max(sections-2,0);

        if (oscillates&&!inverted)
        {
            rising = false;
        }

    }

    /**
     * Binds the Speed and Sections parameters through addModifier with their decimal values; the
     * Sections callback also recomputes both limits, so the oscillation range follows the new
     * length.
     */
    public void applyParameters(DynamicParameters parameters) {
        BoneBase self = this;
        addModifier(parameters.getVariableName("Speed"), (speed) -> {
            self.moveSpeed = speed;
        }, parameters.getParameterDecimal("Speed"));

        addModifier(parameters.getVariableName("Sections"), (value) -> {
            self.sections = value;
            self.maxSections = Math.min(self.sections+2,8);
            self.minSections =Math.max(self.sections-2,0);

        }, parameters.getParameterDecimal("Sections"));

    }

    @Override
    public void onUpdate(float deltaTime) {

        if(!removed)
            {
                // Moves by moveSpeed once per call; deltaTime does not enter the step.
                this.x = this.x - unscaleValue(moveSpeed) * facing;
                // Marks the bone removed once x is more than 5 scale units past either side of the
                // combat box; draw hides it only when hideWhenRemoved is set.
                if(this.x>battle.getCombatBox().getRight()+scale*5||this.x<battle.getCombatBox().getLeft()-scale*5)
                {
                    removed = true;
                }

                // grow and shrink the bone between its section limits
                if(oscillates)
                {
                    if(!rising)
                    {
                        sections = sections - scaleWidth(swaySpeed);
                        if(sections<=minSections)
                        {
                            rising = true;
                        }
                    }
                    else
                        {
                            sections = sections + scaleWidth(swaySpeed);
                            // Both limit checks run after the step, so the count can pass a limit
                            // by up to one step; e.g. limits 1..5 with a step of 0.5 from 3 reach
                            // 5.5 before turning.
                            if(sections>maxSections)
                            {
                                rising = false;
                            }
                        }

                }
            }


    }

    @Override
    public void draw(DrawQueue currentQueue,Canvas canvas,Paint paint)
    {
        if(hideWhenRemoved&&removed)
        {
            return;
        }

        if(isOffscreen())
        {
            return;
        }


      // The first call that gets past the checks above only sets the flag and returns, so nothing
      // appears until the second such call.
      if(!skipFirstDraw)
      {
          skipFirstDraw = true;
          return;
      }


        // Alpha moves by scaleWidth(10) per draw call, toward 0 while fading and toward 255
        // otherwise, clamped at both ends; it keeps changing even when the next check hides the
        // bone.
        if(fading)
        {
            if(drawAlpha>=0)
            {
                drawAlpha = drawAlpha - scaleWidth(10);
                if(drawAlpha<0)
                {
                    drawAlpha = 0;
                }
            }
        }
        else
            {
                if(drawAlpha<=255)
                {
                    drawAlpha = drawAlpha + scaleWidth(10);
                    if(drawAlpha>255)
                    {
                        drawAlpha = 255;
                    }
                }
            }


        if(hideWhenEmpty&&health<=0)
        {
            return;
        }

            BoneBase self = this;

            // Rendering is deferred: the lambda runs when the queue draws the PROJECTILES layer,
            // with this call's canvas and paint and the bone's state at that moment.
            currentQueue.addCommandOnLayer(DrawLayer.PROJECTILES,
                    () -> {

                        // LightingColorFilter multiplies each pixel's RGB by the tint; the add
                        // color has zero RGB, so nothing is added.
                        if(self.color!=battle.getViewport().colors.noTint)
                        {
                            paint.setColorFilter(new LightingColorFilter(self.color, 0xFF000000));
                        }




                        // Inverted layout: the base runs down from y, and the body and cap stack
                        // above y by sectionHeight times sections; e.g. y 500, section height 16
                        // and sections 3 put the body at 452..500, with the cap ending at 452.
                        if(self.inverted)
                        {
                            self.cachedBounds.set((int)self.getX(),(int)self.getY()
                                    ,(int)(self.getX()+self.baseBitmap.getWidth()*self.scale)
                                    ,(int)(self.getY()+self.baseBitmap.getHeight()*self.scale));

                            drawBitmapClipped(self.baseBitmap, self.cachedBounds, canvas, paint);
                            self.cachedBounds.set((int)self.getX(),(int)(self.getY()-self.sectionHeight*(self.sections)-self.topBitmap.getHeight()*self.scale)
                                    ,(int)(self.getX()+self.topBitmap.getWidth()*self.scale)
                                    ,(int)(self.getY()-self.sectionHeight*(self.sections)));
                            drawBitmapClipped(self.topBitmap, self.cachedBounds, canvas, paint);
                            self.cachedBounds.set((int)self.getX(),(int)(self.getY()-self.sectionHeight*(self.sections))
                                    ,(int)(self.getX()+self.bodyBitmap.getWidth()*self.scale)
                                    ,(int)(self.getY()));
                            drawBitmapClipped(self.bodyBitmap, self.cachedBounds, canvas, paint);
                        }
                        else
                        {

                            // Hanging layout: the cap starts at y, the base starts sectionHeight
                            // times sections below y, and the body fills the space from y to that
                            // point, drawn last so it covers the cap.
                            self.cachedBounds.set((int)self.getX(),(int)(self.getY()),(int)(self.getX()+self.topBitmap.getWidth()*self.scale)
                            ,(int)(self.getY()+self.topBitmap.getHeight()*self.scale));
                            drawBitmapClipped(self.topBitmap, self.cachedBounds, canvas, paint);
                            self.cachedBounds.set((int)self.getX(),(int)(self.getY()+self.sectionHeight*(self.sections))
                            ,(int)(self.getX()+self.baseBitmap.getWidth()*self.scale)
                            ,(int)(self.getY()+self.sectionHeight*(self.sections)+self.baseBitmap.getHeight()*self.scale));
                            drawBitmapClipped(self.baseBitmap, self.cachedBounds, canvas, paint);
                            self.cachedBounds.set((int)self.getX(),(int)self.getY()
                            ,(int)(self.getX()+self.bodyBitmap.getWidth()*self.scale)
                            ,(int)(self.getY()+self.sectionHeight*(self.sections)));
                            drawBitmapClipped(self.bodyBitmap, self.cachedBounds, canvas, paint);


                        }

                        paint.setColorFilter(null);
                    });
        }


@Override
public String getName()
{
    return "BoneBase";
}


    /**
     * The hitbox spans the middle half of the body width, using integer division of the bitmap
     * width; e.g. width 22 and scale 2 give x+10 to x+32. Vertically it runs from the cap to the
     * base, trimmed by 3 scale units at the cap end when inverted and at the base end otherwise.
     * The returned Rect is the shared cachedBounds.
     */
    @Override
    public Rect getBounds() {

        if(cachedBounds==null)
        {
            return new Rect();
        }
        if(inverted)
        {
            this.cachedBounds.set((int)(this.getX()+this.bodyBitmap.getWidth()/4*this.scale), (int)(this.getY()-this.sectionHeight*(this.sections)-this.topBitmap.getHeight()*this.scale+this.scale*3)
                                ,(int)(this.getX()+this.bodyBitmap.getWidth()/4*this.scale+this.bodyBitmap.getWidth()/2*this.scale)
                                ,(int)(this.getY()+this.baseBitmap.getHeight()*this.scale));
        }
        else
            {
                this.cachedBounds.set((int)(this.getX()+this.bodyBitmap.getWidth()/4*this.scale), (int)(this.getY())
                        ,(int)(this.getX()+this.bodyBitmap.getWidth()/4*this.scale+this.bodyBitmap.getWidth()/2*this.scale)
                        ,(int)(this.getY()+this.sectionHeight*(this.sections)+this.baseBitmap.getHeight()*this.scale-this.scale*3));
            }
        return this.cachedBounds;
    }
}
