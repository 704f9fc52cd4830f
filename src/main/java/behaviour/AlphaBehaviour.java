/*
 * Drives a unit's alpha from behaviour parameters, with an optional fade. The constructor reads a
 * start alpha, a target and a duration, and builds a Timeline tween that writes into the alpha
 * field only when the duration is positive. onRunning then pushes that field to the unit and
 * advances the tween each frame.
 */
package behaviour;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;
import app.timeline.Timeline;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

public class AlphaBehaviour extends Behavior {

    private float alpha;
    private float alphaTarget;
    private float alphaTargetTime;

    private Timeline fader;

    public AlphaBehaviour(DynamicParameters dynamicParameters, Trigger start, Trigger end) {
        super(start, end);

        // A null or empty parameter set is swapped for the defaults, so Alpha starts at 255 and
        // AlphaTarget and AlphaTargetTime at 0, which leaves fading off.
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = defaultParameters();
        }

        this.alpha = dynamicParameters.getParameterInteger("Alpha");
        this.alphaTarget = dynamicParameters.getParameterInteger("AlphaTarget");
        this.alphaTargetTime = dynamicParameters.getParameterDecimal("AlphaTargetTime");

        // With a duration of 0 or less, fader stays null and alpha changes only through the effect
        // below.
        if (this.alphaTargetTime > 0F) {
            fader = new Timeline(0, true, true);
            var self = this;
            fader.addTween1DAt(
                    0F,
                    "fade",
                    alphaTargetTime, alpha, alphaTarget,
                    val -> self.alpha = val
            );
        }

        var self = this;
        addEffect(dynamicParameters.getVariableName("Alpha"), val -> {
            self.alpha = val;
        }, dynamicParameters.getParameterDecimal("Alpha"));
    }

    public static DynamicParameters defaultParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();

        dynamicParameters.addParameter(new ParameterMetadata("Alpha", ParameterType.Integer, true, "255", true));
        dynamicParameters.addParameter(new ParameterMetadata("AlphaTarget", ParameterType.Integer, false, String.valueOf(0)));
        dynamicParameters.addParameter(new ParameterMetadata("AlphaTargetTime", ParameterType.Decimal, false, String.valueOf(0)));

        return dynamicParameters;
    }

    @Override
    protected void onRunning(float dt, Unit observer) {
        // The unit gets the alpha left by the previous update and the tween advances afterwards,
        // so a value written by fader shows on the next frame.
        observer.setAlpha(alpha);
        if(fader != null) fader.update(dt);
    }
}
