/*
 * Holds the data shared by spawners and projectiles: a name, X and Y position holders, attack
 * value, rotation, alpha and the lists of behaviours, drawings, drawing modifiers and colliders.
 * Its constructor places both holders at the boss, X at CenterX and Y at CenterY, and creates
 * every list so subclasses can add to them at once. Only drawingBehaviours starts non-empty.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import java.util.ArrayList;

import app.projectile.types.ScreenAnchor;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.SoulModifier;

public class CustomDraneVelSharedProjectileSpawner {

    /**
     * Empty by default; getName in each subclass tests it with isEmpty.
     */
    public String name = "";
    public CustomDraneVelPositionHolder positionXHolder;
    public CustomDraneVelPositionHolder positionYHolder;

    public int attackValue = 10;
    public int spriteRotation = 0;
    public ArrayList<CustomDraneVelBehaviour> behaviours;
    public ArrayList<CustomDraneVelBehaviour> onSpawnBehaviours;

    public ArrayList<CustomDraneVelBehaviourMovement> movementBehaviours;
    public ArrayList<CustomDraneVelBehaviourSpawner> spawnerBehaviours;
    public ArrayList<CustomDraneVelDrawings> drawings;

    public ArrayList<CustomDraneVelDrawingBehaviour> drawingBehaviours;
    public ArrayList<CustomDraneVelBehaviour> spawnBehaviours;
    public ArrayList<CustomDraneVelProjectileCollider> colliders;
    public int baseRotation = 0;
    public int baseAlpha = 255;

    public CustomDraneVelSharedProjectileSpawner() {
        positionXHolder = new CustomDraneVelPositionHolder(CustomAttackSource.Boss, ScreenAnchor.CenterX);
        positionYHolder = new CustomDraneVelPositionHolder(CustomAttackSource.Boss, ScreenAnchor.CenterY);

        behaviours = new ArrayList<>();
        onSpawnBehaviours = new ArrayList<>();
        movementBehaviours = new ArrayList<>();
        spawnerBehaviours = new ArrayList<>();
        drawings = new ArrayList<>();

        drawingBehaviours = new ArrayList<>();

        spawnBehaviours = new ArrayList<>();
        colliders = new ArrayList<>();

        // Adds the alpha, rotation and soul color modifiers in that order, each with its own
        // random id from the drawing behaviour constructor.
        drawingBehaviours.add(new CustomDraneVelDrawingBehaviour(SoulModifier.AlphaModifier));
        drawingBehaviours.add(new CustomDraneVelDrawingBehaviour(SoulModifier.RotationModifier));
        drawingBehaviours.add(new CustomDraneVelDrawingBehaviour(SoulModifier.SoulColorModifier));
    }


}
