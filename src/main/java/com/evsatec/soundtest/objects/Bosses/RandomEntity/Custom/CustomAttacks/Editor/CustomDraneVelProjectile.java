/*
 * Describes the projectile a spawner emits. It adds a template reference, an initial soul color, a
 * passive flag and a choice between a custom projectile and an existing ProjectileType with its
 * parameters. Its constructor runs the shared base first, so the lists exist, then seeds
 * behaviours with one FinishIfOutside behaviour and sets the name to "Projectile".
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor;

import app.geom.SoulColor;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import app.projectile.types.ProjectileType;
import app.projectile.types.BehaviourType2;
import app.projectile.types.ProjectileSource;

public class CustomDraneVelProjectile extends CustomDraneVelSharedProjectileSpawner {

    public ProjectileTemplateReference templateReference;

    public SoulColor initialSoulColor = SoulColor.RED;

    public boolean passive = false;

    public ProjectileSource projectileType = ProjectileSource.Custom;

    public ProjectileType existingProjectileEnum = ProjectileType.None;
    public DynamicParameters existingProjectileParameters;

    /**
     * Builds a label only when the name is empty. With an empty name and existingProjectileEnum
     * still None it returns the source title alone; otherwise it returns the source title, a space
     * and the type title. name must be non-null for isEmpty to work.
     */
    public String getName(){
        if(name.isEmpty()){
            String type = projectileType.getTitle();
            if(existingProjectileEnum != ProjectileType.None){
                type += " " + existingProjectileEnum.getTitle();
            }
            return type;
        }else{
            return name;
        }
    }

    public CustomDraneVelProjectile() {
        CustomDraneVelBehaviour behaviour = new CustomDraneVelBehaviour();
        behaviour.type = BehaviourType2.FinishIfOutside;
        behaviour.name = behaviour.type.getTitle();
        behaviour.setId();
        behaviours.add(behaviour);

        name = "Projectile";
    }

    public void resetDebug() {
        for(CustomDraneVelBehaviour behaviour : behaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelProjectileCollider collider : colliders){
            collider.debugDraw = false;
        }
        for(CustomDraneVelBehaviour behaviour : movementBehaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelBehaviour behaviour : onSpawnBehaviours){
            behaviour.debug = false;
        }
        for(CustomDraneVelBehaviourSpawner behaviour : spawnerBehaviours){
            behaviour.debug = false;
        }
    }
}
