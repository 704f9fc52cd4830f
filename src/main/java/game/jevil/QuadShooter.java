/*
 * Shrinks a scythe image from six times its height down to normal, then moves it up off the screen
 * while its angle turns. Once it is past the top, finished is set, the box becomes a centred
 * square and level is shown. When finished and children is empty, four SpinningScythe shots are
 * added at 0, 90, 180 and 270, and only the first is flagged true. The attack ends when any scythe
 * reports more than hitLimit cycles.
 */
package game.jevil;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;

public class QuadShooter extends TextActor {
    boolean retreating;
    boolean finished;
    float angle;
    protected int shotSize = 20;
    float heightStretch =6;

    int descendSpeed = 140;
    Rect bounds16;
    Bitmap image;
    int hitLimit = 10;
    private float shrinkAmount = 20;

    public QuadShooter(float x, float y, float width, float height, float depth, Combatant jevil, BattleState battle) {
        super(x, y, width, height, depth, jevil, battle);
        battle.getEffectsEngine().playSound692();
        jevil.pause();
        bounds16 = new Rect();
        image = battle.getViewport().getJevilSprites().getScythe();
    }

    private void resizeBox() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        battle.getCombatBox().setSizeAndCenter(spacing*scale,spacing*scale,battle.getScreenWidth()/2,battle.getScreenHeight()/2);

    }


    @Override
    protected void updateAttack(float dt) {

        // The empty check means the four scythes are added only once.
        if (finished && children.isEmpty()) {
            children.add(new SpinningScythe(getX(), getY(), battle, scale, 0, 0, shotSize, 0,true));
            children.add(new SpinningScythe(getX(), getY(), battle, scale, 0, 0, shotSize, 90,false));
            children.add(new SpinningScythe(getX(), getY(), battle, scale, 0, 0, shotSize, 180,false));
            children.add(new SpinningScythe(getX(), getY(), battle, scale, 0, 0, shotSize, 270,false));

        }

        for (Sprite2 s: (ArrayList<Sprite2>) children) {
            if (s instanceof SpinningScythe) {
                // Every scythe is checked, so any single one passing hitLimit ends the attack.
                if (((SpinningScythe)s).getCycles() > hitLimit)
                {
                    attackDone = true;
                }
            }
        }


    }

    @Override
    protected void postUpdate(float dt) {
        if (!finished) {

            if (retreating) {
                // Angle falls by 8 per update and jumps to 360 when it reaches 0 or below, so
                // after each step it is above 0 and at most 360.
                angle-=8;
                if (angle >360) {
                    angle =0;
                }
                if (angle <=0) {
                    angle =360;
                }

                y-=unscaleValue(descendSpeed);


                // Passing above -10*scale ends the intro; the !finished guard skips this whole
                // block from then on.
                if (getY() < -10* scale){
                    finished = true;
                    resizeBox();
                    level.visible = true;
                }


                return;
            }







            // Shrinks by scaleWidth(shrinkAmount) each update; once at 1 or less, the retreat
            // starts on the same update.
            if (heightStretch > 1) {
            heightStretch -= scaleWidth(shrinkAmount);
            }



            if ((heightStretch <= 1)){
                retreating = true;
            }

        }
    }

}
