/*
 * Holds the shared state of a battle sprite (heading, speed, health, fade alpha, tint, overlay
 * animation, child effects and expression modifiers) and drives it through a fixed per-frame
 * update that subclasses extend. Movement uses the sine of the heading for x and the cosine for y,
 * passed through unscaleValue. Collision uses either a square of collisionRadius around the center
 * or the bitmap rect, and when child effects exist they decide hits instead. Both draw paths share
 * one routine that applies rotation, color filters, overlay and alpha, either at once or as a
 * command queued on the sprite's layer.
 */
package app.actor;

import app.audio.BattleState;
import app.audio.EnemyStrings;
import app.effect.Renderable;
import app.effect.Updatable;
import app.effect.Vector2;
import app.expr.EvalContext;
import app.expr.ModifierSource;
import app.expr.PlaceholderEvaluator;
import app.entity2.VariableStore;
import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import app.sprite.AnimatedSprite;
import app.util.MathUtil;
import collision.BaseCollider;
import collision.Collidable;
import game.attack.SpawnerAttack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for battle sprites. update runs once per frame, and drawing happens either directly
 * through draw or deferred through queueDraw. Subclasses supply onUpdate.
 */
public abstract class Sprite2 extends BaseSprite implements Drawable2, Updatable, RenderListener, Renderable, EvalContext {

    /**
     * Float approximations of pi, pi/2, zero and 3pi/2 radians, used as fixed headings.
     */
    public static float PI=       3.14159F;
    public static float HALF_PI=  1.57080F;
    public static float ZERO_ANGLE      =  0.0F;
    public static float THREE_HALF_PI =  4.71239F;
    // Headings (for moveByAngle) from each box edge into the box: up from the bottom, down from
    // the top, right from the left and left from the right.
    public static float BOTTOM_ANGLE = PI;
    public static float TOP_ANGLE = ZERO_ANGLE;
    public static float LEFT_ANGLE = HALF_PI;
    public static float RIGHT_ANGLE = THREE_HALF_PI;
    // The heading opposite to ZERO_ANGLE (a bomb's beam flipped back).
    public static float REVERSED_ANGLE = PI;
    // The soul forms' speed factor until the soul sets its animation speed: unchanged speed.
    public static float defaultSpeedFactor = 1.0F;
    /**
     * removed blocks collision, hides the sprite when hideWhenRemoved is set and is what
     * isFinished reports; kill and remove set it, and teleportTo clears it.
     */
    protected boolean removed;
    protected boolean invulnerable;
    protected boolean fading;
    protected double angle;

    protected float sizeOverride;
    protected boolean collided;
    protected boolean solid;
    protected boolean useBitmapBounds;

    protected boolean hidden;
    protected boolean colorSet;

    protected boolean resetOnFrame;
    protected AnimatedSprite overlay;
    protected float pivotX;
    protected float pivotY;
    protected boolean drawChildren;
    public boolean visible=true;
    /**
     * Layer id that the queued draw uses; defaults to the projectile layer.
     */
    protected int layer=DrawLayer.PROJECTILES.getId();
    /**
     * Child effects, each cast to Collidable when updated, drawn or tested for collision.
     */
    protected ArrayList effects=new ArrayList();
    private int tintColor;
    private boolean hasTint;
    protected boolean overlayEnabled = true;
    /**
     * Sum of tpf values added by update while timed is true; getTotalTime returns it.
     */
    protected float elapsed=0f;
    /**
     * Half-width, before scale, of the square collision box in getBounds; with scale 2 the box
     * reaches 12 on each side of the center.
     */
    protected float collisionRadius=6f;
    protected float drawAlpha=255.f;
    protected boolean frozen=false;
    protected boolean hideWhenRemoved=true;
    protected boolean hideWhenEmpty=true;
    protected boolean rotates=false;
    protected float rotation=0;
    protected PorterDuffColorFilter filter;
    protected float moveSpeed=80f;
    /**
     * Field initializers run in textual order, so this captures moveSpeed's initial 80. growMoveSpeed
     * later changes only moveSpeed; setMoveSpeed changes both.
     */
    protected float defaultMoveSpeed=moveSpeed;
    protected float angleOffset=0f;
    protected float fadeSpeed=700.f;
    protected SpawnerAttack animator;
    protected boolean killOffscreen=false;
    /**
     * Unscaled distance past the screen edges before isOffscreen reports true.
     */
    protected int offscreenMargin=150;
    private boolean destroyed;
    protected boolean timed=true;
    public Sprite2(float x, float y, BattleState s, float scale, int health) {
        super(x, y, s, scale,0,0);
        // Color starts as the palette's player color, and colorSet stays false, so hasColorFilter
        // ignores it until setStage runs.
        SoulRenderer.ColorPalette palette = s.getViewport().colors;
        this.color=palette.PLAYER_COLOR;
        this.health=health;
        this.maxHealth=health;
        baseScale=scale;
    }

    protected Bitmap image;
    protected List modifiers=new ArrayList();
    private VariableStore hitbox=new VariableStore();
    /**
     * Initialized before the constructor body while angle is still 0, so the starting velocity is
     * (0, 80): sin 0 feeds x and cos 0 feeds y.
     */
    protected Vector2 velocity=new Vector2(moveSpeed*Math.sin(angle),moveSpeed* Math.cos(angle));
    protected Rect cachedBounds=new Rect();
    /**
     * The overlay's current frame when an overlay exists, else the static image; bounds are sized
     * from this, while the draw methods pass image.
     */
    private Bitmap currentBitmap(){
        return overlay!=null?overlay.getCurrentBitmap():image;
    }

    protected int color;
    protected int health;
    protected int maxHealth;

    /**
     * Each modifier must be a PlaceholderEvaluator or the cast throws; they run in insertion order
     * with the given context and tpf.
     */
    public void runModifiers(EvalContext c,float time) {
        for (Object o: modifiers) {
            PlaceholderEvaluator m=(PlaceholderEvaluator) o;
            m.evaluateAndStore(c,time);

        }
    }

    /**
     * Sets velocity, not position. Angle 0 points along +y; with moveSpeed 80 and angle PI/2 it
     * gives (80, ~0).
     */
    protected void setOrbitPosition(double angle) {
        velocity.set(moveSpeed*Math.sin(angle),moveSpeed* Math.cos(angle));
    }




    protected float baseScale;

    /**
     * Index and type map to different fields: getIndex returns color, while getType and setIndex
     * use health.
     */
    @Override
    public int getIndex() {
        return color;
    }

    /**
     * @return a new empty list; subclasses may override
     */
    public ArrayList toList() {
        return new ArrayList();
    }

    protected void addEffect(Collidable s) {
        effects.add(s);
    }

    public void growMoveSpeed(int amount) {
        moveSpeed+=amount;
    }
    protected void applyTint(Paint paint) {
        // The filter multiplies the bitmap by color and adds the constant, but only for enemy,
        // boss or neutral palette colors set through setStage.
        if(hasColorFilter()) {
            paint.setColorFilter(new LightingColorFilter(color, 0xFF000000));
        }
    }

    /**
     * Draws the image within its bitmap bounds.
     */
    protected void drawSprite(Canvas canvas,  Paint paint){
        drawWithEffects( canvas, paint, image, getBitmapBounds());
    }

    /**
     * Marking colorSet is what lets applyTint consider this color.
     */
    public void setStage(int stage) {
        color=stage;
        colorSet=true;
    }

    /**
     * Order matters: the canvas is saved before rotating so restore undoes it, a setTint filter
     * replaces the stage filter because it is set later, the overlay is drawn beneath the bitmap,
     * and the filter is cleared so the shared paint does not carry it into the next draw.
     */
    protected void drawWithEffects(Canvas canvas, Paint paint, Bitmap bitmap, Rect r) {
        if(rotates) {
            canvas.save();
            applyRotation(canvas);
        }
        applyTint(paint);
        if(hasTint) {
            paint.setColorFilter(new LightingColorFilter(tintColor, 0xFF000000));
        }
        if (overlayEnabled) {
            if (overlay != null) {
                overlay.draw(canvas, paint);
            }
        }
        drawBitmap(bitmap, r, canvas, paint);
        paint.setColorFilter(null);
        if(rotates) {
            canvas.restore();
        }
    }

    protected void drawBitmap(Bitmap bitmap, Rect r, Canvas canvas, Paint paint) {
        if(bitmap == null){
            return;
        }
        drawBitmapClipped(bitmap, r, canvas, paint);
    }

    protected void applyRotation(Canvas canvas) {
        canvas.rotate(getRotation(),getX(),getY());
    }

    @Override
    public int getType() {
        return health;
    }

    protected double getAngleRadians(){
        return angle;
    }

    protected float getRotation() {
        return rotation;
    }

    protected float getSizeScale() {
        // A positive sizeOverride replaces scale for the bitmap rect only; the collision square
        // still uses scale.
        return sizeOverride>0?sizeOverride:scale;
    }

    public void startFading() {
        fading=true;
    }

    public boolean isFading() {
        return fading;
    }

    protected boolean isInView() {
        return !battle.getCombatBox().isOutside(x,y);
    }
    protected boolean isOffscreen() {
        // With scale 2 and the default margin of 150, the sprite counts as offscreen once it is
        // more than 300 units past any screen edge.
        return x>battle.getScreenWidth()+offscreenMargin*scale||
                x<-offscreenMargin*scale||
                y>battle.getScreenHeight()+offscreenMargin*scale||
                y<-offscreenMargin*scale;
    }
    /**
     * Besides marking removed, the crop is pushed far off and the onKilled hook runs, which does
     * nothing here.
     */
    public void kill() {
        removed=true;
        setCropX(-5000f);
        setCropY(-5000f);
        onKilled();
    }


    /**
     * Called from update(float) every frame, after the modifiers have run.
     */
    public abstract void onUpdate(float tpf);

    @Override
    public final void update(float tpf) {
        // Steps run in a fixed order: time, offscreen removal, modifiers, the subclass hook, fade,
        // overlay, health reset, then child effects; being removed does not skip the rest of the
        // frame.
        if(timed){
        elapsed+=tpf;}
        if (isOffscreen()&&killOffscreen){

            removed=true;

        }
        runModifiers(this, tpf);
        onUpdate(tpf);

        // drawAlpha moves by scaleWidth(fadeSpeed) each frame toward 0 while fading, else toward 255,
        // and is clamped to [0, 255].
        if (fading) {
            if (drawAlpha>=0) {
                if((drawAlpha-=scaleWidth(fadeSpeed))<0){
                    drawAlpha=0;
                }
            }
        }else {
            if(drawAlpha<=255) {
                if ((drawAlpha+=scaleWidth(fadeSpeed)) > 255) {
                    drawAlpha = 255;
                }
            }
        }
        if(overlay!=null) {
            overlay.update(tpf);
        }
        // With resetOnFrame set, health is back at maxHealth at the end of every update, undoing
        // damage taken during it.
        if(resetOnFrame ){
            health=maxHealth;
        }


        // Update any child effects so they move/tick
        for (Object obj : effects) {
            Collidable c = (Collidable) obj;
            updateEffect(tpf, c);
        }
    }

    protected void setPolarPosition(double angle, float radius, float originX, float originY) {
        x=MathUtil.polarX((float)angle,radius,originX);
        y=MathUtil.polarY((float)angle,radius,originY);
    }

    protected void moveForward() {
        moveByAngle(angle);
    }

    public boolean isFinished() {
        return removed;
    }

    /**
     * Draws directly, when the sprite is not drawn through the queue.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        if ((!hideWhenRemoved || !removed) && !visible) {
            // With hideWhenEmpty set, a sprite at health 0 or below skips its own bitmap but can
            // still draw its children.
            if (!hideWhenEmpty || health > 0){
                getBitmapBounds();

                // drawAlpha is truncated to int for the paint, and the paint is set back to opaque
                // afterwards because it is shared.
                paint.setAlpha((int) drawAlpha);
                drawWithEffects(canvas, paint, image, getBitmapBounds());
                paint.setAlpha(255);
            }
            if (drawChildren ) {
                for (Object s : effects) {
                    Collidable c = (Collidable) s;
                    c.draw(canvas, paint);
                }
            }
        }
    }


    /**
     * Step length is unscaleValue(moveSpeed), with sin driving x and cos driving y as in
     * setOrbitPosition.
     */
    protected void moveByAngle(double angle) {
        x += (float) (unscaleValue(moveSpeed) * Math.sin(angle));
        y += (float) (unscaleValue(moveSpeed) * Math.cos(angle));

    }


    @Override
    public void draw(DrawQueue q, Canvas canvas, Paint paint) {
        // visible is checked when the command is queued, while removed and health are checked when
        // the queue runs it.
        if (visible){
            Sprite2 sprite2=this;
            q.addCommand(layer ,()-> {
                if ((!hideWhenRemoved || !removed)){
                    if (!hideWhenEmpty || health > 0){
                        sprite2.getBitmapBounds();

                        paint.setAlpha((int) drawAlpha);
                        drawWithEffects(canvas, paint, image, sprite2.getBitmapBounds());
                        paint.setAlpha(255);
                    }
                    // Unlike the direct draw, children are also skipped here while hidden is set.
                    if (drawChildren && !hidden) {
                        for (Object s : effects) {
                            Collidable c = (Collidable) s;
                            c.draw(canvas, paint);
                        }
                    }
                }
            });
        }

    }

    /**
     * Turns the heading toward the target and takes one step along it in the same call.
     */
    protected void aimAt(float x3, float y3) {
        angle=MathUtil.angleBetween(getX(),getY(),x3,y3);
        moveForward();
    }

    protected void applyVelocity() {
        x+=unscaleValue(velocity.getX());
        y+=unscaleValue(velocity.getY());
    }

    public void setScale(float newScale) {
        // Zero or negative scales fall back to 1, and baseScale follows the new value.
        if (newScale<=0) newScale=1;
        scale =newScale;
        baseScale=scale;
    }

    public void setAngleDegrees(float v) {
        angle=Math.toRadians(v);
    }

    public void onKilled(){

    }
    /**
     * @return the time accumulated while timed is set
     */
    @Override
    public float getTotalTime() {
        return elapsed;
    }

    /**
     * Null or empty expressions add no evaluator.
     */
    public void addModifier(String exp, ModifierSource source, float multiplier) {
        if(exp!=null&&!exp.isEmpty()){
            PlaceholderEvaluator m=new PlaceholderEvaluator(exp,source,multiplier);
            modifiers.add(m);
        }

    }

    /**
     * Moves and revives the sprite: the start point moves too, health is refilled, and the removed
     * and collided flags are cleared.
     */
    public void teleportTo(float x2, float y2) {
        x=x2;
        y=y2;
        this.startX=x2;
        this.startY=y2;
        health=maxHealth;
        removed=false;
        collided=false;
    }


    @Override
    public void setIndex(int healthIndex) {
        this.health =healthIndex;
    }

    public void resetHealth() {
        health=maxHealth;
    }

    @Override
    public VariableStore getVariables() {
        return hitbox;
    }

    public float randomBetween(float from, float to) {
        // Without a scaler, returns the lower value from unchanged.
        return battle!=null? MathUtil.lerp(from,to, battle.getRandom()):from;
    }
    /**
     * The cast truncates the lerp result toward zero, e.g. from 0 to 3 with a random value of 0.9
     * gives 2.7, returned as 2.
     */
    public int randomBetweenInt(int from, int to) {
        return battle!=null? (int) MathUtil.lerp(from,to, battle.getRandom()):from;
    }
    protected void setFacingDegrees(float v) {
        angle=Math.toRadians(v);
    }

    public void setAlpha(float v) {
        drawAlpha=v;
    }

    protected Rect getBitmapBounds() {
        if (currentBitmap() == null) {
            // Without a bitmap, the bounds last stored are returned unchanged.
            return cachedBounds;
        }
        else {
            // Width and height are halved with integer division before scaling: a 33-wide bitmap
            // at scale 2 spans 32 on each side, 64 in total.
            float sc = getSizeScale();
            cachedBounds.set(
                (int) (getX() - (currentBitmap().getWidth() / 2) * sc),
                (int) (getY() - (currentBitmap().getHeight() / 2) * sc),
                (int) (getX() + (currentBitmap().getWidth() / 2) * sc),
                (int) (getY() + (currentBitmap().getHeight() / 2) * sc)
            );
            return cachedBounds;
        }

    }
    @Override
    public Rect getBounds() {
        // Fallback if cachedBounds is null
        if (cachedBounds == null) {
            return new Rect();
        }

        // useBitmapBounds switches to the image rect; otherwise a square of collisionRadius times
        // scale around the center is used, e.g. at (100, 50) with radius 6 and scale 2 the box
        // runs from 88, 38 to 112, 62.
        if (useBitmapBounds) {
            // Update cachedBounds with the bitmap bounds
            getBitmapBounds();  // This method will update and set cachedBounds
            return cachedBounds;
        } else {
            // Calculate the collision bounds based on current position and scale
            cachedBounds.set(
                (int) (getX() - collisionRadius * scale),
                (int) (getY() - collisionRadius * scale),
                (int) (getX() + collisionRadius * scale),
                (int) (getY() + collisionRadius * scale)
            );
            return cachedBounds;
        }
    }

    protected void setTint(int i) {
        hasTint=true;
        tintColor=i;
    }

    protected void updateEffect(float tpf, Collidable object) {
        // Effects get null as the second argument, and BaseCollider effects take the sprite's
        // heading in degrees as their rotation.
        object.update(tpf,null);

        if (object instanceof BaseCollider){
            ((BaseCollider)object).setRotation((float)Math.toDegrees(getAngleRadians()));
        }
    }

    public void markCollided() {
        collided=true;
    }
    /**
     * Tested against the scene bounds, whereas isInView uses the combat box.
     */
    public boolean isTouched() {
        return Rect.intersects(getBounds(), battle.getSceneBounds());
    }
    public void remove() {
        removed=true;
    }
    @Override
    public boolean intersects(Rect r) {

        // && binds tighter than ||, so the last test rejects only when collisionRadius is 0 and
        // solid is set; hidden, removed or zero-health sprites are never hit.
        if(hidden || health ==0 ||removed||collisionRadius==0 && solid == true){
            return false;
        }
        // Compared by reference, so only that exact Rect instance is skipped.
        if(r== EnemyStrings.outsetBounds){
            return false;
        }
        // When effects exist they alone decide the hit, and the sprite's own bounds are not
        // tested.
        if (!effects.isEmpty()){

            for (Object o: effects){
                Collidable c=(Collidable) o;
                if (c.collidesWith(r)){
                    return true;
                }
            }
            return false;}
        if (r.intersect(getBounds())){
            return true;
        }



        return false;
    }



    public void setMoveSpeed(float r) {
        moveSpeed=r;
        defaultMoveSpeed=r;
    }

    public void setPivot(float x, float y) {
        pivotX=x;
        pivotY=y;
    }

    public void setAnimator(SpawnerAttack att) {
        animator=att;
    }

    public void setHidden(boolean h) {
        hidden=h;
    }



    @Override
    public boolean wasDestroyed() {
        return destroyed;
    }

    /**
     * @return true if the color of this item requires a filter
     */
    protected boolean hasColorFilter() {
        return colorSet &&
            (color== battle.getViewport().colors.ENEMY_COLOR ||
            color== battle.getViewport().colors.BOSS_COLOR||
            color== battle.getViewport().colors.NEUTRAL_COLOR);
    }

    public void stopFading() {
        fading=false;
    }

    @Override
    public void destroy() {
            // destroyed is separate from removed and is only reported through wasDestroyed.
            destroyed=true;

    }
}
