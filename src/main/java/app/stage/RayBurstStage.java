/*
 * Runs a full-screen charge-and-fire attack. Once the combat box reaches its target, the view
 * shakes and a charge image shows, and at 3.0 on a timeline the image switches to the fire image
 * and firing begins. While firing, rays spawn from random off-screen edges every spawnInterval and
 * are pooled in rays, 40 edge points are re-scattered each frame for the drawn lines, and a white
 * circle grows at an accelerating rate. When its radius passes 300, spawning stops and a second
 * timeline ends the attack and stops the shake. drawProjectiles records the canvas size that
 * updateAttack and spawnShot depend on.
 */
package app.stage;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;
import app.overlay.CombatBox;
import app.timeline.Timeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class RayBurstStage extends TextActor {

    /**
     * Ensures the exit timeline is queued only once.
     */
    boolean exitQueued=false;

    private Point lastPoint;
    /**
     * points holds 40 reused edge points. rays is a pool of shots whose expired members are reset
     * rather than replaced.
     */
    private ArrayList points, rays;
    private CombatBox combatBox;
    private int rayLength=25;
    private int spawnInterval = 10;
    private boolean firing=false;
    private float spawnTimer =0;
    private Rect imageRect;
    private Bitmap image;
    private Timeline timer;
    private boolean active=false;
    /**
     * drawProjectiles fills both sizes; they stay 0 until the first draw.
     */
    private int canvasHeight = 0;
    private int canvasWidth =0;
    private boolean burstFinished=false;
    private boolean charging = false;
    /**
     * Radius of the white circle around the focal point, grown each frame while firing.
     */
    private float circleRadius = 15;
    private float radiusSpeed = 0;
    /**
     * The base acceleration for radiusSpeed; times 200, it is also the extra boost added after the
     * burst.
     */
    private float delay = 2.5f;

    public RayBurstStage(float x, float y, float floorY, float cameraHeight, float cameraWidth, Combatant bandit, BattleState game) {
        super(x, y, floorY, cameraHeight, cameraWidth, bandit, game);
        combatBox = game.getCombatBox();
        imageRect = new Rect(0,0,0,0);
        image = game.getViewport().getAsrielSprites().getChargeImage();
        enableFullScreen();
        rays =new ArrayList<HyperBullet>();
        points =new ArrayList<Point>();
        // The points are created once and only moved afterwards.
        for (int i=0;i<40;i++){
            Point point = (new Point(0, 0));
            points.add(point);
        }
    }

    @Override
    protected void updateAttack(float delta) {
        // The timer advances before the active check, so the charge and exit events fire even on
        // inactive frames.
        if (timer!=null)
            timer.update(delta);
        if (checkActive()){

            // charging guards this block, so the shake and the charge timeline start only once.
            if (!charging && combatBox.isAtTarget()) {
                battle.getViewport().shake(true);
                charging = true;
                final RayBurstStage self = this;
                timer = new Timeline(0, false, true);
                timer.addEventAt(3.0f, "start", () -> {
                    self.image = battle.getViewport().getAsrielSprites().getFireImage();
                    self.firing = true;
                });
            }
            if (firing) {
                spawnTimer += getDelta();
                int i = 0;
                // scatter the ray end points along the four screen edges
                for (i =0;i<points.size();i++){
                    Point point = (Point) points.get(i);
                    lastPoint = point;
                    // Indices 0-9 go to the left edge, 10-19 to the top, 20-29 to the right and
                    // 30-39 to the bottom. nextInt needs a positive bound, so drawProjectiles must already
                    // have set canvasWidth and canvasHeight.
                    if (i<10){
                        point.set(-5, Math.max(1, random.nextInt((canvasHeight))));}
                    else
                    if (i<20){
                        point.set(Math.max(1, random.nextInt((canvasWidth))),-5);}
                    else
                    if (i<30) {
                        point.set(canvasWidth + 2   , Math.max(1, random.nextInt((canvasHeight))));}
                    else
                        point.set(Math.max(1, random.nextInt((canvasWidth))),canvasHeight+2);

                }
                if (!burstFinished){
                    // Subtracting spawnInterval keeps the leftover time, so a spawnTimer of 13
                    // leaves 3 toward the next shot.
                    if (spawnTimer > spawnInterval) {
                        spawnTimer-=spawnInterval;
                        spawnShot();
                    }
                }

                level.setHitbox(new Rect(battle.getScreenWidth() /2 , battle.getScreenHeight() / 2, (int) unscaleValue(30), 0));
            }
            if (firing||burstFinished){
                // Past radius 300 the burst is over. From then on, each frame adds
                // unscaleValue(500) to the speed on top of the usual unscaleValue(2.5).
                if (circleRadius>300) {
                    burstFinished = true;
                    radiusSpeed +=unscaleValue(delay *200);
                }
                // The radius grows by the scaled speed and then the speed rises, so growth
                // accelerates.
                circleRadius += scaleWidth(radiusSpeed);
                radiusSpeed =radiusSpeed + unscaleValue(delay);

                for (HyperBullet shot : (ArrayList<HyperBullet>) rays) {
                    shot.update(delta);
                }
            }
            // burstFinished is set only after firing began, so the charge timeline has already
            // fired by the time this replaces timer.
            if (burstFinished&&!exitQueued){
                final RayBurstStage self = this;
                exitQueued=true;

                timer = new Timeline(0, false, true);
                timer.addEventAt(2.0f, "start", () -> {
                    self.attackDone=true;
                    self.battle.getViewport().shake(false);
                });
            }

        }

    }

    @Override
    protected void postUpdate(float delta) {

    }

    @Override
    public List getProjectiles() {
        // Returns a copy, so callers cannot change the pool.
        return new ArrayList(rays);
    }

    private void spawnShot() {
        // Side 0 is left, 1 top, 2 right and 3 bottom. Each spawn point lies 50*scale beyond that
        // edge at a random position along it.
        int side = random.nextInt(4);
        float spawnX = 0;
        float spawnY = 0;
        if (side ==0){
            spawnX =scale * -50;
            spawnY = (random.nextInt(canvasHeight));
        }
        if (side ==1){
            spawnX = (random.nextInt(canvasWidth));
            spawnY = scale* -50;
        }
        if (side ==2){
            spawnX =canvasWidth + scale* 50;
            spawnY = (random.nextInt(canvasHeight));
        }
        if (side ==3){
            spawnX =  (random.nextInt(canvasWidth));
            spawnY =canvasHeight + scale* 50;
        }

        // atan2 takes the x difference first here, so the angle is measured from the vertical axis
        // toward the screen centre. It is passed only when a shot is reused; new shots get 0.
        double angle = Math.atan2(canvasWidth /2- spawnX, canvasHeight/2 - spawnY);
        HyperBullet newShot;
        // The first shot always creates the pool's first entry.
        if (rays.isEmpty()){
            newShot = new HyperBullet(spawnX, spawnY, battle, scale, canvasWidth /2-4*scale, canvasHeight/2+8*scale, 0, rayLength);

            rays.add(newShot);
        }
        else{
            // reuse an expired shot before creating a new one
            for (HyperBullet shot : (ArrayList<HyperBullet>) rays) {
                if (shot.isExpired()) {
                    shot.reset(spawnX, spawnY, scale, (float) angle, rayLength);
                    // Each reuse also speeds the circle up slightly.
                    radiusSpeed += scaleWidth(0.01F);

                    return;
                }
            }
            // With no expired shot, the pool grows by one.
            newShot = new HyperBullet(spawnX, spawnY, battle, scale, canvasWidth /2-4*scale, canvasHeight/2+8*scale, 0, rayLength);
            rays.add(newShot);
        }
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        // The canvas size is recorded before any early return, so updateAttack has it even before
        // the stage is active.
        canvasHeight = canvas.getHeight();
        canvasWidth = canvas.getWidth();

        if (!active) return;
        if (!combatBox.isAtTarget()) return;
        // The image is drawn centred at 3.2 times its size, with 1.6 of its width and height on
        // each side.
        imageRect.set((int)(canvas.getWidth()/2 - image.getWidth()*1.6), (int)(canvas.getHeight()/2 - image.getHeight()*1.6),
                (int) (canvas.getWidth()/ 2 +image.getWidth()*1.6), (int) (canvas.getHeight()/2 + image.getHeight()*1.6));
        drawBitmapClipped(image, imageRect, canvas, paint);
        // The lines and the circle appear only after the charge timeline has swapped in the fire
        // image.
        if (image==battle.getViewport().getAsrielSprites().getFireImage()){
            for (int i = 0; i < points.size(); i++) {
                lastPoint = (Point) points.get(i);
                // Each line runs from the focal point, 4*scale left of and 8*scale below the
                // centre, to one edge point.
                canvas.drawLine(canvas.getWidth()/2 - 4*scale, canvas.getHeight()/2 + 8*scale, lastPoint.x, lastPoint.y, paint);

            }

            paint.setColor(Color.WHITE);
            canvas.drawCircle(canvas.getWidth()/2 - 4*scale, canvas.getHeight()/2 + 8*scale,
                    circleRadius, paint);

        }

        for (HyperBullet shot : (ArrayList<HyperBullet>) rays) {
            shot.draw(canvas, paint);

        }
    }

    /**
     * Sets active, which drawProjectiles checks; nothing here clears it when the turn ends.
     */
    private boolean checkActive(){
        if (level.isAttackable()){
            level.markAttackActive();
            active = true;
            return true;
        }
        return false;
    }

    private void enableFullScreen(){
        battle.getCombatBox().setFullScreen(true);
    }

}
