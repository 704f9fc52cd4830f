/*
 * Names a template by UUID and carries name and value overrides for its parameters, an empty list
 * by default.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import java.util.ArrayList;
import java.util.UUID;

public class ProjectileTemplateReference {
    public UUID templateId;
    public ArrayList<ProjectileTemplateParameterOverride> parameterOverrides = new ArrayList<>();
}
