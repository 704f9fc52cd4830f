/*
 * Runs a multi-stage scythe attack through updateAttack and draws it in drawProjectiles. On the
 * first update it pauses level and loads the scythe image; the scythe then shrinks from six times
 * its height, moves up off the screen while turning, and sets finished. After that, stage 1 drops
 * 50 scythes at random x and stage 2 fires pairs that move in from both edges toward the centre.
 * Stage 3 drops 25 more, and stage 4 draws a large rotated scythe while a white overlay fades in
 * until attackDone. Firing is timed by integer modulo checks on the float time.
 */
package game.jevil;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class SpinningBoss extends TextActor {

    Bitmap image;
    int rotation;
    boolean retreating;
    boolean finished;
    private float time;
    private boolean initialized;
    protected int shotSize = 20;
    float heightStretch =6;
    float descendSpeed = 120;
    /**
     * Shots wait for the integer part of time to be a multiple of this; stages 1 and 3 clamp it to
     * at least 15.
     */
    float fireInterval = 60;
    int shotsLeft = 50;
    int stage = 1;
    float fade = 0;
    int shake = 1;
    private int shotOffset = 20;
    android.graphics.Rect drawBounds = new Rect();

    public SpinningBoss(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle);

    }

    private void fireAt(float x) {
        // Scythes start 20*scale above the top of the screen.
        children.add(new FallingScythe(x, scale *-20, battle, scale, 0, 0, shotSize));
    }

    private void fireRandom() {
        // One shot in five aims at the screen centre x; the rest land anywhere across the width.
        if (battle.getRandom().nextInt(5) == 0) {
            fireAt(battle.getHalfWidth());

        } else {
            fireAt(battle.getRandom().nextInt(battle.getScreenWidth()));

        }
    }

    @Override
    protected void updateAttack(float dt) {

        // Runs once; initialized also tells drawProjectiles that image has been loaded.
        if (!initialized) {
            initialized = true;
            battle.getEffectsEngine().playSound692();
            level.pause();
            image = battle.getViewport().getJevilSprites().getScythe();
        }

        time+=getDelta();

        if (!finished) {

            if (retreating) {
                // Rotation falls by 8 each update and jumps to 360 at 0 or below, so after each
                // step it is above 0 and at most 360.
                rotation -= 8;
                if (rotation > 360) {
                rotation = 0;
                }
                if (rotation <= 0) {
                    rotation = 360;
                }

                y-=unscaleValue(descendSpeed);




                // Moving above -100*scale ends the intro with a sound; the stages below start on
                // the next update.
                if (getY() < -100* scale){
                    finished = true;
                    battle.getEffectsEngine().playSound726();
                }


                return;
            }







            // Each update takes off scaleWidth(20); once at 1 or less, the retreat starts on the
            // same update.
            if (heightStretch > 1) {
                // heightStretch starts at 6 and shrinks to 1. Then the scythe starts rising.
                heightStretch -= scaleWidth(20);
            }



            if ((heightStretch <= 1)){
                retreating = true;
            }

        } else {





            if (stage==1) {

                if (shotsLeft > 0) {
                    // Fires on each update where the integer part of time is a multiple of the
                    // clamped interval; for example, interval 60 fires at integer times 0, 60,
                    // 120.
                    if ((int) time % Math.max(15,fireInterval) == 0) {

                        fireRandom();
                        shotsLeft--;

                        // After the last shot, time resets to 1, so the 90-unit wait below counts
                        // from here.
                        if (shotsLeft <=0) {
                            level.resume();
                            battle.getEffectsEngine().playSound691();
                            time = 1;
                        }

                    }



                    // Each update whose integer time is a multiple of 10 brings firing one unit
                    // sooner.
                    if ((int) time % 10 == 0) {

                        fireInterval -= 1;
                    }






                } else {


                    // Stage 2 starts with level paused, time at 0 and the interval at 10.
                    if ((int) time % 90 == 0) {
                        level.pause();
                        stage++;
                        time = 0;
                        fireInterval = 10;
                    }




                }


            }

            if (stage == 2) {

            // Each volley fires one scythe shotOffset from each edge, then moves the offset in by
            // one scythe width. For example, width 40, scale 1 and screen 800 fire at 20, 60, …
            // 340; then the offset becomes 380, which passes 360, and stage 3 gets 25 shots.
            if ((int)time % fireInterval == 0) {
                fireAt(shotOffset * scale);

                fireAt(battle.getScreenWidth() - shotOffset * scale);

                shotOffset += battle.getViewport().getJevilSprites().getScythe().getWidth();

                if (shotOffset * scale > battle.getScreenWidth() / 2.0f - battle.getViewport().getJevilSprites().getScythe().getWidth() * scale) {
                    stage++;
                    shotsLeft = 25;
                    time = 0;
                }

            }
            }

            if (stage == 3) {



                // Stage 3 waits until integer time passes 90, then fires when the float time is an
                // exact multiple of the clamped interval.
                if ((int)time > 90 && time %Math.max(15,fireInterval) ==0) {

                    fireRandom();
                    shotsLeft--;

                    if (shotsLeft <=0) {
                        stage++;
                    // scale is multiplied by 5 in place here, so every later use of scale in this
                    // object is five times larger.
                    y = -50*(scale*=5);
                    rotation = 200;
                    battle.getEffectsEngine().playSound697();
                    }

                }

            }
            if (stage ==4){

                // The sound repeats at integer times that are multiples of 60 while fade is below
                // 200.
                if ((int)time %60 ==0 && fade  < 200) {

                    battle.getEffectsEngine().playSound725();
                }


                // A random shake from -10 to 9 moves the stage 4 draw bounds on each update.
                shake = battle.getRandom().nextInt(20)-10;

                y += unscaleValue(40);

                // Fade rises by scaleWidth(120) per update; once it passes 255, the attack ends.
                fade += scaleWidth(120);

                if (fade > 255) {
                    attackDone = true;
                }



            }



        }






    }

    @Override
    protected void centerStage() {

        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // The box covers the full screen for this attack.
        battle.getCombatBox().setFullScreen(true);
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        // Before setup, image is null, and after the intro only stage 4 draws here, so both cases
        // return early.
        if (finished || !initialized) {

            if (stage==4) {
                // The bounds span the screen width and twice its height around the scythe, each
                // side pushed out by shake.
                drawBounds.set((int) (getX()-shake - battle.getScreenWidth() / 2), (int) (getY()-shake - battle.getScreenHeight() / 2 * 2), (int) (getX() +shake + battle.getScreenWidth() / 2), (int) (getY()+shake + battle.getScreenHeight() / 2 * 2));
                canvas.save();
                canvas.rotate(rotation,getX(),getY());
                drawBitmapClipped(image, drawBounds, canvas, paint);
                canvas.restore();

                paint.setColor(Color.WHITE);
                paint.setAlpha((int)fade);
                // A white full-screen overlay whose alpha follows fade; alpha is reset to 255
                // afterwards.
                canvas.drawRect(0,0,battle.getScreenWidth(),battle.getScreenHeight(),paint);
                paint.setAlpha(255);

            }

            return;
        }


        // Height is stretched by heightStretch, so the scythe starts six times tall.
        drawBounds.set((int) (getX()- image.getWidth() / 2 * scale), (int) (getY()- image.getHeight() / 2 * scale * heightStretch), (int) (getX()+ image.getWidth() / 2 * scale), (int) (getY()+ image.getHeight() / 2 * scale * heightStretch));
        // The scythe is rotated about its own centre, and restore undoes the rotation for later
        // draws.
        canvas.save();
        canvas.rotate(rotation,getX(),getY());
        drawBitmapClipped(image, drawBounds, canvas, paint);
        canvas.restore();

    }
}
