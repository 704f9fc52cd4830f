/*
 * Immutable description of one parameter: name, numeric type, optional flag, unit and hint text.
 * The four-argument constructor passes type 0. All fields are final, are stored exactly as given
 * (nulls included), and are only read through getters.
 */
package widgets;

public class ParameterSpec {
    private final String name;
    private final String unit;
    private final String hint;
    private final boolean optional;
    private final int type;

    public ParameterSpec(String name, boolean optional, String unit, String hint) {
        this(name, 0, optional, unit, hint);
    }

    public ParameterSpec(String name, int type, boolean optional, String unit, String hint) {
        this.name = name;
        this.type = type;
        this.optional = optional;
        this.unit = unit;
        this.hint = hint;
    }

    public String getHint() { return hint; }
    public int getType() { return type; }

    public String getName() { return name; }

    public String getUnit() { return unit; }
    public boolean isOptional() { return optional; }
}
