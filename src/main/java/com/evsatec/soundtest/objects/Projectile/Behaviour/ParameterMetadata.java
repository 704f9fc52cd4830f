/*
 * Holds one named, typed parameter with a default, an optional set value and a Suggestions object.
 * setValue decides whether a value counts as set, and getValue returns that value or falls back to
 * defaultValue. The suggestion getters read the map inside the current Suggestions object, which
 * setSuggestions can replace.
 */
package com.evsatec.soundtest.objects.Projectile.Behaviour;

import W1.ParameterType;
import W1.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ParameterMetadata {
    private String name;
    private ParameterType type;
    private String defaultValue;
    private boolean required;
    private String value;
    private boolean isValueSet;

    /**
     * transient keeps suggestions out of serialization; the initializer gives each constructor a
     * fresh Suggestions object.
     */
    private transient Suggestions suggestions = new Suggestions();

    public ParameterMetadata(){}

    public ParameterMetadata(String Name, ParameterType Type, boolean Required, String DefaultValue, String Value){
        this.name = Name;
        this.type = Type;
        this.defaultValue = DefaultValue;
        this.required = Required;
        this.value = Value;
        this.isValueSet = true;
    }

    /**
     * Without a value, isValueSet stays false, so getValue returns defaultValue until setValue
     * receives non-empty text.
     */
    public ParameterMetadata(String Name, ParameterType Type, boolean Required, String DefaultValue){
        this.name = Name;
        this.type = Type;
        this.defaultValue = DefaultValue;
        this.required = Required;
    }

    public void setValue(String Value){
        // Null and "" both clear the value: for example, setValue("") followed by getValue()
        // returns defaultValue.
        if(Value != null && !Value.isEmpty()){
            this.isValueSet = true;
            this.value = Value;
        }else{
            this.isValueSet = false;
            this.value = null;
        }
    }

    public String getDefaultValue(){
        return this.defaultValue;
    }

    public String getName(){
        return this.name;
    }

    public boolean getRequired() {
        return required;
    }

    /**
     * The keys are copied into a new list, so editing the returned list leaves the suggestions
     * untouched.
     */
    public List<String> getSuggestionNames(){
        return new ArrayList<>(this.suggestions.suggestions.keySet());
    }

    public  List<String> getSuggestionStrings(){
            return new ArrayList<>(this.suggestions.suggestions.values());
    }
    public String getSuggestionValue(String name){
        return this.suggestions.suggestions.get(name);
    }
    public Suggestions getSuggestions(){
        return this.suggestions;
    }

    public ParameterType getType(){
        return this.type;
    }

    public String getValue(){
        // The "" check also covers the five-argument constructor, which marks any value as set: an
        // empty Value there still resolves to defaultValue.
        return (isValueSet && !Objects.equals(value, ""))?this.value:defaultValue;
    }

    public boolean isValueSet(){
        return this.isValueSet;
    }

    /**
     * The suggestion getters read from whichever object was set last.
     */
    public void setSuggestions(Suggestions Suggestions){
        this.suggestions = Suggestions;
    }
}
