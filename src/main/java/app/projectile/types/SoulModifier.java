/*
 * Lists soul drawing modifiers, each with an id, a title, a required flag and an optional factory
 * for default DynamicParameters. Four constructors fill in defaults, turning a missing flag into
 * false and a missing factory into null. As a result only AlphaModifier and RotationModifier are
 * required, and only Jitter, ColorGlitch and Color return parameters.
 */
package app.projectile.types;

import app.drawing.behaviour.ColorDrawing;
import app.drawing.behaviour.ColorGlitchDrawing;
import app.drawing.behaviour.JitterDrawing;

import app.enums.EnumHelper.IdTitled;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public enum SoulModifier implements  IdTitled {
    AlphaModifier(1, "AlphaModifier", true),
    RotationModifier(2, "RotationModifier", true),
    SoulColorModifier(3, "SoulColorModifier"),
    Jitter(4, "Jitter", JitterDrawing::createParameters),
    ColorGlitch(5, "Color Glitch", ColorGlitchDrawing::createParameters),
    Color(6, "Colorize", ColorDrawing::createParameters),
    NegativeColor(7, "Negative Color");

    private final int id;
    private final String title;
    /**
     * Public, and also returned by isRequired(); both read the same final value.
     */
    public final boolean isRequired;
    private final ParametersSupplier parametersSupplier;

    SoulModifier(int id, String title, boolean isRequired, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.isRequired = isRequired;
        this.parametersSupplier = parametersSupplier;
    }

    SoulModifier(int id, String title) {
        this(id, title, false, null);
    }

    SoulModifier(int id, String title, ParametersSupplier parametersSupplier) {
        this(id, title, false, parametersSupplier);
    }

    /**
     * Chosen over the factory overload when the third argument is a boolean literal such as true,
     * as it is for the first two constants.
     */
    SoulModifier(int id, String title, boolean isRequired) {
        this(id, title, isRequired, null);
    }

    @Override
    public int getId() {
        return id;
    }

    public DynamicParameters getParameters() {
        return parametersSupplier == null ? null : parametersSupplier.get();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return isRequired;
    }

}
