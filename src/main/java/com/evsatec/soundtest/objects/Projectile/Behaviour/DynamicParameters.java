/*
 * Keeps a title, a description and an insertion-ordered map of ParameterMetadata keyed by name,
 * and reads values as boolean, float, int or string. Getters go through getParameter, which
 * matches names regardless of case, while hasParameter, removeParameter and map insertion match
 * case exactly. So "Speed" and "speed" can both exist, and a getter returns whichever was inserted
 * first. addParameter, setOrOverride and addParameter(DynamicParameters) insert or replace, moving
 * a replaced entry to the end. mergeParameters only replaces names already present and keeps their
 * position and their hasVariableSupport flag.
 */
package com.evsatec.soundtest.objects.Projectile.Behaviour;

import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicParameters {
    private String title = "Set Parameters";
    private String description = "";
    private LinkedHashMap<String, ParameterMetadata> metadataList = new LinkedHashMap<>();

    /**
     * Scans the entries in order and returns the first key equal ignoring case; a null name gives
     * null, so each getter returns its empty default.
     */
    private ParameterMetadata getParameter(final String name) {
        if (name == null) return null;
        String lowerName = name.toLowerCase();

        for (Map.Entry<String, ParameterMetadata> entry : metadataList.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(lowerName)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void removeParameterInternal(String name) {
        if (name == null) return;
        String lowerName = name.toLowerCase();

        String keyToRemove = null;
        for (String key : metadataList.keySet()) {
            if (key.equalsIgnoreCase(lowerName)) {
                keyToRemove = key;
                break;
            }
        }
        if (keyToRemove != null) {
            metadataList.remove(keyToRemove);
        }
    }

    /**
     * Rebuilds the map in the same order, putting the new parameter at the matching key with the
     * old hasVariableSupport copied onto it; an absent key does nothing. The field then points at
     * a new map, so a map taken earlier from getParameters no longer reflects later changes.
     */
    private void replaceParameter(ParameterMetadata parameter) {
        String key = parameter.getName();
        if (metadataList.containsKey(key)) {
            LinkedHashMap<String, ParameterMetadata> copy = new LinkedHashMap<>();
            for (Map.Entry<String, ParameterMetadata> e : metadataList.entrySet()) {
                if (e.getKey().equals(key)) {
                    parameter.setHasVariableSupport(e.getValue().getHasVariableSupport());
                    copy.put(key, parameter);
                } else {
                    copy.put(e.getKey(), e.getValue());
                }
            }
            metadataList = copy;
        }
    }

    /**
     * An existing name is removed before the put, which moves it to the end: with a, b, c, adding
     * b gives a, c, b.
     */
    public void addParameter(ParameterMetadata parameter) {
        if (this.hasParameter(parameter.getName())) {
            removeParameterInternal(parameter.getName());
        }
        metadataList.put(parameter.getName(), parameter);
    }

    public String getDescription() {
        return description;
    }

    public boolean getParameterBoolean(String key) {
        final ParameterMetadata parameter = getParameter(key);
        if (parameter != null) {
            // Only the exact string "true" counts, so "True" and a missing parameter both give
            // false.
            return parameter.getValue().equals("true");
        }
        return false;
    }

    public float getParameterDecimal(String key) {
        try {
            final ParameterMetadata parameter = getParameter(key);
            // An empty value falls back to the default string. A string that does not parse,
            // including an empty default, gives 0: value "" with default "1.5" gives 1.5, and
            // "abc" gives 0.
            if (parameter != null && parameter.getValue().isEmpty()) {
                return Float.parseFloat(parameter.getDefaultValue());
            }
            if (parameter != null && !parameter.getValue().isEmpty()) {
                return Float.parseFloat(parameter.getValue());
            }
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    public int getParameterInteger(String key) {
        try {
            final ParameterMetadata parameter = getParameter(key);
            // Works like the decimal version but parses with Integer.parseInt, so "2.5" gives 0.
            if (parameter != null && parameter.getValue().isEmpty()) {
                return Integer.parseInt(parameter.getDefaultValue());
            }
            if (parameter != null && !parameter.getValue().isEmpty()) {
                return Integer.parseInt(parameter.getValue());
            }
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    public String getParameterString(String key) {
        final ParameterMetadata parameter = getParameter(key);
        if (parameter != null) {
            return parameter.getValue();
        }
        return "";
    }

    public String getParameterVariable(String key) {
        final ParameterMetadata parameter = getParameter(key);
        if (parameter != null) {
            return parameter.getVariableName();
        }
        return "";
    }

    public LinkedHashMap<String, ParameterMetadata> getParameters() {
        return metadataList;
    }

    public String getTitle() {
        return title;
    }

    public String getVariableName(String key) {
        final ParameterMetadata parameter = getParameter(key);
        if (parameter != null) {
            return parameter.getVariableName();
        }
        return "";
    }

    /**
     * Case-sensitive, unlike the getters.
     */
    public boolean hasParameter(String key) {
        return metadataList.containsKey(key);
    }

    public boolean haveParameters() {
        return !metadataList.isEmpty();
    }

    /**
     * Names not already present are ignored. The incoming ParameterMetadata objects get the
     * existing hasVariableSupport value and are stored themselves.
     */
    public void mergeParameters(DynamicParameters parameters) {
        for (ParameterMetadata parameter : parameters.getParameters().values()) {
            if (this.hasParameter(parameter.getName())) {
                if (metadataList.containsKey(parameter.getName())) {
                    final ParameterMetadata existingParameter = metadataList.get(parameter.getName());
                    if (existingParameter != null) {
                        parameter.setHasVariableSupport(existingParameter.getHasVariableSupport());
                    }
                }
                this.replaceParameter(parameter);
            }
        }
    }

    /**
     * Removes only an exact-case key.
     */
    public void removeParameter(String key) {
        metadataList.remove(key);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Inserts every incoming parameter through addParameter, so a replaced name moves to the end.
     */
    public void setOrOverride(DynamicParameters parameters) {
        for(ParameterMetadata parameter : parameters.getParameters().values()) {
            this.addParameter(parameter);
        }
    }

    /**
     * A name with no match is ignored; nothing is created.
     */
    public void setParameterString(String key, String value) {
        final ParameterMetadata parameter = getParameter(key);
        if (parameter != null) {
            parameter.setValue(value);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addParameter(DynamicParameters parameters) {
        for(ParameterMetadata parameter : parameters.getParameters().values()) {
            this.addParameter(parameter);
        }
    }
}
