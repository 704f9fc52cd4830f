/*
 * Clamps an alpha value from the parameters to 0–255 and turns it into a text command wrapped in
 * braces. That command goes to the unit on start and on every update, and to the boss's active
 * attack when an event arrives. The constructor also registers an effect that can overwrite alpha
 * from a variable, and applyDelta rebuilds the command each update so a changed alpha reaches the
 * unit.
 */
package app.projectile.behaviour;

import app.boss.CustomEntity;
import app.actor.SoulCommands;
import app.entity2.Behavior;
import app.entity2.EventListener;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class AlphaBehaviour extends Behavior implements EventListener {

    private int alpha;
    private String colorCode;

    public AlphaBehaviour(DynamicParameters parameters, Trigger startTrigger) {
        super(startTrigger, null);

        DynamicParameters resolved = parameters;
        if(resolved == null || !resolved.haveParameters()) {
            resolved = createParameters();
        }

        int initial = resolved.getParameterInteger("Alpha");
        // Clamp to the byte range: -20 becomes 0 and 300 becomes 255.
        if(initial < 0){initial = 0;}
        if(initial > 255){initial = 255;}

        this.alpha = initial;
        // Built here so that onStart and onEvent have a command to send before the first
        // applyDelta.
        this.colorCode = "{" + SoulCommands.SET_ALPHA + alpha + "}";

        String key = resolved.getVariableName("Alpha");
        // The effect starts from the decimal form of the same parameter and writes each later
        // value, truncated to int, straight into alpha; the clamp above runs only once, here.
        addEffect(key, value -> alpha = (int) value, resolved.getParameterDecimal("Alpha"));
    }

    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("Alpha", ParameterType.Integer, true, "0", true));
        return parameters;
    }

    @Override
    public void applyDelta(float delta, Unit unit) {
        super.applyDelta(delta, unit);
        // Rebuilt after the base update, so the command carries whatever alpha holds at that
        // point.
        this.colorCode = "{" + SoulCommands.SET_ALPHA + alpha + "}";
        unit.notifyFlag(this.colorCode, false);
    }

    @Override
    public void onEvent(CustomEntity boss) {
        boss.sendTextToActiveAttack(this.colorCode, false);
    }

    @Override
    public void onStart(Unit unit) {
        unit.notifyFlag(this.colorCode, false);
    }
}
