/*
 * Holds the editable data for one custom attack: its id, name, duration settings, box size
 * functions, soul settings and the list of spawners that produce its projectiles. The id stays
 * null until setId is called, and isValid reports exactly that. resetDebug walks every spawner, so
 * one call clears the debug flags of each spawner, its timeline and its projectile.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.layer.DrawLayer;

import app.geom.SoulColor;
import app.geom.YellowSoulDirection;

import app.dranevel.Identifiable;

import java.util.ArrayList;
import java.util.UUID;

import app.projectile.types.BoxHeightFunction;
import app.projectile.types.BoxWidthFunction;

import app.combat.PickerConfig;

public class CustomDraneVel implements Identifiable {

    /**
     * Null until setId runs; id() returns it as it is, and isValid depends on it.
     */
    public UUID attackId;

    public int version = 3;

    public CustomDraneVelTimeline timeline;

    public String name = "Example name";

    public String appVersion;

    public ArrayList<CustomDraneVelSpawner> spawners = new ArrayList<>();

    public boolean finishWhenSpawnersFinish = false;

    public float endInSeconds = 15;
    public boolean endWhenAllFinished;


    public BoxWidthFunction boxSizeWidthFunction = BoxWidthFunction.Default;
    public BoxHeightFunction boxSizeHeightFunction = BoxHeightFunction.Default;
    public boolean isCutScene = false;
    public boolean canSkip = false;
    public SoulColor soulColor = SoulColor.RED;
    public YellowSoulDirection yellowSoulColorDirection = YellowSoulDirection.UP;

    public boolean greenSoulEightDirections = false;
    public PickerConfig purpleSoulConfig = PickerConfig.create();

    public boolean spriteDrawLayerOverrideEnabled = false;
    public DrawLayer spriteDrawLayerOverride = DrawLayer.BOSS;



    @Override
    public UUID id() {
        return attackId;
    }

    public void setId() {
        attackId = UUID.randomUUID();
    }

    @Override
    public String name() {
        return name;
    }

    public boolean isValid(){
        return attackId != null;
    }

    public void calculateSignature(){

    }

    /**
     * Each spawner's resetDebug also clears its own projectile, so this one call reaches the whole
     * tree.
     */
    public void resetDebug() {
        for(CustomDraneVelSpawner spawner : spawners){
            spawner.resetDebug();
        }
    }
}
