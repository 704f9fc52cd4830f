/*
 * Scythe that circles the screen centre while its radius swings in and out between 130 and 1,
 * spinning as it goes. Until drawAlpha reaches 255, neither spin nor orbit advances, though the
 * position is still set on the circle every update. Each completed outward swing counts a cycle
 * for getCycles, refills health and toggles a small extra orbit speed.
 */
package game.jevil;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.util.MathUtil;

public class SpinningScythe
        extends Sprite2 {
    /**
     * This is protected so FallingScythe can start already faded in.
     */
    protected boolean fadedIn;
    protected float offset = 0.0f;
    /**
     * The spin direction: 1, or -1 chosen at random in the constructor.
     */
    protected int direction = 1;
    protected float rotateSpeed = 100.0f;
    private boolean reversing = true;
    private float angleSpeed = 30.0f;
    private int sweepMax = 130;
    private int sweepMin = 1;
    private float wobble = 0.0f;
    private float sweepStep = 30.0f;
    private float orbitAngle;
    private float sweep;
    private boolean triggersEvent;
    private int cycles;
    private float travelRange;

    public SpinningScythe(float x, float y, BattleState battleState, float scale, float speedX, float speedY, int health, int startAngle, boolean triggerEvents) {
        super(x, y, battleState, scale, health);
        image = battleState.getViewport().getJevilSprites().getScythe();
        orbitAngle = startAngle;
        sizeOverride = scale / 1.5f;
        // The swing starts at sweepMax with reversing true, so the first movement is inward.
        sweep = 130.0f;
        triggersEvent = triggerEvents;
        if (battleState.getRandom().nextBoolean()) {
            direction = -1;
        }
        rotates = true;
        hideWhenEmpty = false;
        resetOnFrame = true;
        travelRange = 200.0f;
        // Starts invisible. Spin and orbit wait until drawAlpha reaches 255.
        drawAlpha = 0.0f;
        moveSpeed = 130.0f;
    }

    public int getCycles() {
        return cycles;
    }

    @Override
    public void onUpdate(float deltaTime) {
        if (removed) {
            return;
        }
        if (fadedIn) {
            // This runs before fadedIn is set below, so the first update at full alpha does not
            // spin yet.
            rotation += unscaleValue(rotateSpeed)*direction;
        }
        if (drawAlpha >= 255.0f) {
            fadedIn = true;
        }
        if (fadedIn) {
            // circle the screen centre while the radius swings in and out
            orbitAngle += unscaleValue(angleSpeed+wobble);
            if (reversing) {
                // The inward swing is 1.5 times faster, unscaleValue(45) against unscaleValue(30)
                // outward. Dropping under 1 turns the swing outward and, if triggersEvent is set,
                // plays the sound.
                if ((sweep -= unscaleValue(1.5f*sweepStep)) < sweepMin) {
                    reversing = false;
                    if (triggersEvent) {
                        battle.getEffectsEngine().playSound726();
                    }
                }
            } else if ((sweep += unscaleValue(sweepStep)) >= sweepMax) {
                reversing = true;
                cycles++;
                health = maxHealth;
                // The exact comparison holds because wobble is only ever set to 0 or 0.3, which
                // changes the orbit step between angleSpeed 30 and 30.3.
                if (wobble == 0.3f) {
                    wobble = 0.0f;
                } else {
                    wobble = 0.3f;
                }
            }
        }
        // The radius is sweep * scale around the screen centre, for example 130 * 2 = 260 pixels
        // at the widest.
        x = MathUtil.orbitX(orbitAngle, sweep*scale, battle.getScreenWidth()/2);
        y = MathUtil.orbitY(orbitAngle, sweep*scale, battle.getScreenHeight()/2);
    }

    @Override
    public String getName() {
        return "JevilSpinningScythe";
    }
}
