/*
 * Collects a colour fade setup from parameters and hands it to the scene overlay each time the
 * behaviour starts. The colour, the three durations and the alpha target are read once in the
 * constructor into fields, then packed into a new FadeConfig in onStart.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.effect.FadeConfig;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.parameters.ParameterType;

public class FadeColorBehaviour extends Behavior {

    /**
     * Stays -1 when the ColorRgb text is empty; otherwise it holds whatever ColorParser returns
     * for that text.
     */
    public int colorRgb = -1;
    /**
     * These three durations are public and onStart reads them fresh, so changing one after
     * construction changes the next fade that is started.
     */
    public float fadeInDuration = 0;
    public float fadeOutDuration = 0;
    public float stayDuration = 0;

    /**
     * Read from fadeAlphaTarget, default 255, and passed as the last FadeConfig argument.
     */
    private int alphaTarget = 255;

    public FadeColorBehaviour(DynamicParameters dynamicParameters, Trigger startCondition) {
        super(startCondition, null);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }

        // With the default parameters this text is "#ffffff", which is handed to ColorParser.
        String color = dynamicParameters.getParameterString("ColorRgb");
        if (!color.isEmpty()) {
            colorRgb = ColorParser.parseColor(color);
        }

        fadeInDuration = dynamicParameters.getParameterDecimal("fadeInDurationSeconds");
        fadeOutDuration = dynamicParameters.getParameterDecimal("fadeOutDurationSeconds");
        stayDuration = dynamicParameters.getParameterDecimal("stayFadedDuration");

        alphaTarget = dynamicParameters.getParameterInteger("fadeAlphaTarget");

    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, true, "#ffffff"));

        dynamicParameters.addParameter(new ParameterMetadata("fadeInDurationSeconds", ParameterType.Decimal, true, "1"));
        dynamicParameters.addParameter(new ParameterMetadata("fadeOutDurationSeconds", ParameterType.Decimal, true, "1"));
        dynamicParameters.addParameter(new ParameterMetadata("stayFadedDuration", ParameterType.Decimal, true, "0"));

        dynamicParameters.addParameter(new ParameterMetadata("fadeAlphaTarget", ParameterType.Integer, true, "255"));

        return dynamicParameters;
    }


    @Override
    public void onStart(Unit owner) {
        // Every start hands a new fade to the battle's overlay.
        scene.setOverlay(new FadeConfig(colorRgb, fadeInDuration, fadeOutDuration, stayDuration, alphaTarget));
    }
}
