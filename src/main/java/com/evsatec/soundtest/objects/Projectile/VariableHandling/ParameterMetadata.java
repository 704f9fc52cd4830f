/*
 * Holds one parameter's definition together with its current value: name, type, required flag,
 * default, optional bound variable name, validation mode and a transient name-to-string suggestion
 * map. Reads go through getValue, which returns the default whenever no non-empty value is stored.
 * Turning variable support on always switches the validation mode to MATH_EXPRESSION. A non-empty
 * variable name makes getHasVariableSupport report true even when the flag is off.
 */
package com.evsatec.soundtest.objects.Projectile.VariableHandling;

import app.projectile.parameters.ParameterOptions;
import app.projectile.parameters.ParameterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ParameterMetadata {
    private String defaultValue;
    private boolean hasVariableSupport;
    private String name;
    private boolean required;
    /**
     * The initializer lets the suggestion getters work on any new instance; setSuggestions can
     * replace it, and a null there would make those getters throw.
     */
    private transient ParameterOptions suggestions = new ParameterOptions();
    private ParameterType type;
    private String value;
    private ParameterMode validationMode;
    private String variableName;
    /**
     * Tells a stored value from an absent one; setValue keeps it false for null or empty input.
     */
    private boolean isValueSet;


    /**
     * All other fields keep their Java defaults, so getValue returns null until a default or a
     * value is set.
     */
    public ParameterMetadata() { this.validationMode = ParameterMode.NONE; }

    public ParameterMetadata(String name, ParameterType type, boolean required, String defaultValue) {
        this(name, type, required, defaultValue, false);
    }

    public ParameterMetadata(String name, ParameterType type, boolean required, String defaultValue, boolean hasVariableSupport) {
        this(name, type, required, defaultValue, hasVariableSupport, ParameterMetadata.ParameterMode.NONE);
    }

    /**
     * Sets isValueSet to true without going through setValue, so an empty value still falls back
     * in getValue but a null value is returned as null.
     */
    public ParameterMetadata(String name, ParameterType type, boolean required, String defaultValue, String value, String variableName) {
        this.validationMode = ParameterMode.NONE;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.required = required;
        this.value = value;
        this.variableName = variableName;
        this.isValueSet = true;
    }

    /**
     * The mode is assigned before setHasVariableSupport runs, so passing true replaces the given
     * mode, e.g. (CONDITION_EXPRESSION, true) ends as MATH_EXPRESSION.
     */
    public ParameterMetadata(String name, ParameterType type, boolean required, String defaultValue, boolean hasVariableSupport, ParameterMode validationMode) {
        this.validationMode = ParameterMode.NONE;
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.required = required;
        this.validationMode = validationMode;
        setHasVariableSupport(hasVariableSupport);
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    // A bound variable name also counts as variable support.
    public boolean getHasVariableSupport() {
        // E.g. flag false with variableName "x" gives true; flag false with null or "" gives
        // false.
        if ( !this.hasVariableSupport ) {
            String varName = this.variableName;
            if (varName == null || varName.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return this.name;
    }

    public boolean getRequired() {
        return this.required;
    }

    public List<String> getSuggestionNames() {
        // Both suggestion getters copy into a new ArrayList, so editing the returned list leaves
        // the options map unchanged.
        return new ArrayList<>(this.suggestions.suggestions.keySet());
    }

    public List<String> getSuggestionStrings() {
        return new ArrayList<>(this.suggestions.suggestions.values());
    }

    public String getSuggestionValue(String suggestionValue) {
        // Takes a suggestion name, as listed by getSuggestionNames, and returns its string from
        // the map.
        return this.suggestions.suggestions.get(suggestionValue);
    }

    public ParameterOptions getSuggestions() {
        return this.suggestions;
    }

    public ParameterType getType() {
        return this.type;
    }

    public ParameterMode getValidationMode() {
        return this.validationMode;
    }

    // Falls back to the default when no value is set or the value is empty.
    public String getValue() {
        // With defaultValue "1": unset gives "1", a stored "" gives "1", and "5" gives "5".
        return !this.isValueSet || Objects.equals(this.value, "") ? this.defaultValue : this.value;
    }

    public String getVariableName() {
        return this.variableName;
    }

    public boolean isValueSet() {
        return this.isValueSet;
    }

    public void setHasVariableSupport(boolean hasVariableSupport) {
        this.hasVariableSupport = hasVariableSupport;
        // Only switching support on changes the mode; switching it off keeps whatever mode was
        // already set.
        if ( hasVariableSupport ) {
            this.validationMode = ParameterMode.MATH_EXPRESSION;
        }
    }

    public void setSuggestions(ParameterOptions suggestions) {
        this.suggestions = suggestions;
    }

    public void setValidationMode(ParameterMode validationMode) {
        this.validationMode = validationMode;
    }

    public void setValue(String value) {
        // Null and empty input both clear the value, leaving null stored so getValue falls back to
        // the default.
        if (value == null || value.isEmpty()) {
            this.isValueSet = false;
            this.value = null;
            return;
        }

        this.isValueSet = true;
        this.value = value;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }


    /**
     * NONE holds unless a mode is passed in or variable support is turned on.
     */
    public enum ParameterMode {
        NONE,
        MATH_EXPRESSION,
        CONDITION_EXPRESSION,
    }
}
