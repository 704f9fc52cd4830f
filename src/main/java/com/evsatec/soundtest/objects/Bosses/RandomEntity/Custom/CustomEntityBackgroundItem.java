/*
 * Settings for one background layer, mapped by Gson. Each field is written under its coded name
 * but read under either that name or the plain alternate. Each item gets a random id when built,
 * and name() labels it with its draw layer.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom;

import app.layer.DrawLayer;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import app.enums.EnumHelper;
import game.option.BackgroundType;
import game.option.BackgroundLayerType;

public class CustomEntityBackgroundItem implements Identifiable {
    /**
     * Assigned in the constructor; a JSON id, when present, replaces it after Gson builds the
     * object through the no-argument constructor.
     */
    @SerializedName(value = "ideropp324", alternate = { "id" })
    public UUID id;

    @SerializedName(value = "nameeropp324", alternate = { "name" })
    public String name = "";

    @SerializedName(value = "backgroundTypeeropp324", alternate = { "backgroundType" })
    public BackgroundLayerType backgroundType = BackgroundLayerType.BACKGROUND_IMAGE;

    @SerializedName(value = "customBackgroundNameeropp324", alternate = { "customBackgroundName" })
    public String customBackgroundName;

    @SerializedName(value = "existingBackgrounderopp324", alternate = { "existingBackground" })
    public BackgroundType existingBackground = BackgroundType.BACKGROUND_DEFAULT;

    @SerializedName(value = "scaleeropp324", alternate = { "scale" })
    public float scale = 1.0f;

    /**
     * Stored as a DrawLayer id rather than the enum itself; name() turns it back into a DrawLayer
     * through EnumHelper.findById.
     */
    @SerializedName(value = "drawingLayereropp324", alternate = { "drawingLayer" })
    public int drawingLayer = DrawLayer.BACKGROUND.getId();

    @SerializedName(value = "stretchToFillScreeneropp324", alternate = { "stretchToFillScreen" })
    public boolean stretchToFillScreen = true;

    @SerializedName(value = "enablederopp324", alternate = { "enabled" })
    public boolean enabled = true;

    @SerializedName(value = "xPositioneropp324", alternate = {"xPosition"})
    public CustomDraneVelPositionHolder xPosition = new CustomDraneVelPositionHolder();

    /**
     * Built with the true argument, unlike xPosition, which uses the no-argument constructor.
     */
    @SerializedName(value = "yPositioneropp324", alternate = {"yPosition"})
    public CustomDraneVelPositionHolder yPosition = new CustomDraneVelPositionHolder(true);

    /**
     * No default instance, so this and particleParameters stay null unless set or read from JSON.
     */
    @SerializedName(value = "variableParameterseropp324", alternate = { "variableParameters" })
    public DynamicParameters variableParameters;

    @SerializedName(value = "particleParameterseropp324", alternate = { "particleParameters" })
    public DynamicParameters particleParameters;

    @SerializedName(value = "textureShapeParameterseropp324", alternate = { "textureShapeParameters" })
    public TextureShapeParameters textureShapeParameters = new TextureShapeParameters();

    @SerializedName(value = "spritePartNameeropp324", alternate = {"spritePartName"})
    public String spritePartName = "";


    /**
     * Gives every new item its own random id, so two items created the same way still differ in
     * id().
     */
    public CustomEntityBackgroundItem() {
        setId();
    }

    @Override
    public UUID id() {
        return this.id;
    }

    @Override
    public String name() {
        // Joins the layer constant's name, with underscores turned into spaces, to the item name;
        // for example, a constant A_B with name "Sky" gives "A B: Sky".
        return ((DrawLayer) EnumHelper.findById(DrawLayer.class, this.drawingLayer)).name().replace("_", " ") + ": " + this.name;
    }



    /**
     * Replaces the id with a fresh random one, so anything holding the old id no longer matches
     * this item.
     */
    public void setId() {
        this.id = UUID.randomUUID();
    }
}
