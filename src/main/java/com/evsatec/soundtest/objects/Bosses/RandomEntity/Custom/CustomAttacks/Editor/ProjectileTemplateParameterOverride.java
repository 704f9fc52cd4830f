/*
 * Pairs a variable name with a float value that replaces a template parameter's value. The
 * no-argument constructor leaves an empty name and 0.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

public class ProjectileTemplateParameterOverride {
    public String variableName = "";
    public float value = 0f;

    public ProjectileTemplateParameterOverride() {
    }

    public ProjectileTemplateParameterOverride(String variableName, float value) {
        this.variableName = variableName;
        this.value = value;
    }
}
