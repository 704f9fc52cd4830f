package app.projectile.parameters;

import java.util.LinkedHashMap;

public class ParameterOptions {
    public LinkedHashMap<String, String> suggestions = new LinkedHashMap<>();
    public String helpText = "";
    public String name = "";
    public boolean textBoxEditable = true;
    public String validationRegex = ""; // Regex used for validation
    public String errorMessage = ""; // Error message to show if regex validation fails
    /**
     * Float is boxed so a bound can be null, and unboxing a null bound throws
     * NullPointerException.
     */
    public Float minValue = null; // Minimum value for numeric validation
    public Float maxValue = null; // Maximum value for numeric validation
}
