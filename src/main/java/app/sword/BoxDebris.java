/*
 * Animates one box fragment that is tossed upward, slows, and falls with a random sideways drift.
 * It is removed once it drops past the combat box bottom or its life runs out.
 */
package app.sword;

import app.actor.Sprite2;
import app.audio.BattleState;

public class BoxDebris extends Sprite2 {


    private float angularSpeed = 130;
    private float spin = 0;
    private int spread = 200;
    private float drift = 0;
    private float life = 300;
    private float maxSpin = 200;

    public BoxDebris(float x, float y, BattleState gameView, float scale, int pushback) {
        super(x, y, gameView, scale, pushback);
        image = gameView.getViewport().getRoyalGuardSprites().getBoxPartsImage();
        // Starts between -399 and -300, so the piece first moves up before angularSpeed turns it
        // around.
        spin = -(gameView.getRandom().nextInt(100) + 300);
        // Fixed horizontal step per update, between -100 and 99.
        drift = gameView.getRandom().nextInt(spread) - spread / 2;
    }

    @Override
    public void onUpdate(float delta) {
        float adjustedSpeed = unscaleValue(angularSpeed);
        spin += adjustedSpeed;
        // Caps the falling speed at maxSpin.
        if(spin > maxSpin){
            spin = maxSpin;
        }
        if(spin > 0){
            y+=unscaleValue(spin);
        }else {
            y -= unscaleValue(spin * -1);
        }
        x += unscaleValue(drift);

        life -= getDelta();
        if(life <= 0 || y > battle.getCombatBox().getBottom()){
            removed = true;
        }
    }

    @Override
    public String getName() {
        return "BoxParts";
    }

}
