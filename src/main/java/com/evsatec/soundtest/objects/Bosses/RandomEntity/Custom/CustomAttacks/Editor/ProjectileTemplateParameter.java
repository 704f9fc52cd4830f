/*
 * Declares one template parameter: a variable name, a VariableStore type and a default value,
 * which start as empty, FLOAT and 0.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.entity2.VariableStore;

public class ProjectileTemplateParameter {
    public String variableName = "";
    public VariableStore.VariableType type = VariableStore.VariableType.FLOAT;
    public float defaultValue = 0f;
}
