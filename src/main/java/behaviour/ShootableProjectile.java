/*
 * Behaviour that lets yellow bullets in the unit's world damage the unit it runs on, and can show
 * an HP gauge for it. The constructor reads its settings from the given parameters, or from
 * createDefaultParameters when none are given. onStart draws the gauge once. onRunning runs each
 * tick: it can reload current and max HP from variables, redraws the gauge, then tests every
 * bullet against every enabled child collider. On each hit it applies damage, may change a
 * variable, raises the SHOOT flag, and ends the bullet or the unit as the flags say.
 */
package behaviour;

import app.actor.YellowBullet;
import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.entity2.VariableStore;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;

import app.projectile.types.BehaviourType;
import app.projectile.types.EventTrigger;
import collision.Collidable;

public class ShootableProjectile extends Behavior {
    private boolean endBullet = true;
    private boolean endProjectile = true;
    private int projectileHp = 1;
    private int maxProjectileHp = 0;
    private float hpBarXOffset = 0;
    private float hpBarYOffset = 0;
    private boolean hideHpBar = false;
    private boolean useVariableAsHp = false;

    /**
     * Bullets that have already hit this unit; a bullet found here is skipped, so each bullet
     * damages this behaviour at most once even if it overlaps for many ticks or touches several
     * colliders.
     */
    private ArrayList hitTargets = new ArrayList();
    private BehaviourType variableOperator;
    private String variableName;
    private float variableValue;
    private boolean variableShared;
    private String hpMaxVariableName;

    public ShootableProjectile(DynamicParameters p, Trigger start, Trigger end) {
        super(start, end);
        if (p == null || !p.haveParameters()) {
            p = createDefaultParameters();

        }
        hpBarXOffset = p.getParameterDecimal("VALUE_KEY_SHOOTABLE_HP_BAR_X_OFFSET");
        hpBarYOffset = p.getParameterDecimal("VALUE_KEY_SHOOTABLE_HP_BAR_Y_OFFSET");
        hideHpBar = p.getParameterBoolean("VALUE_KEY_SHOOTABLE_HIDE_HP_BAR");
        projectileHp = p.getParameterInteger("VALUE_KEY_SHOOTABLE_PROJECTILE_HP");
        useVariableAsHp = p.getParameterBoolean("VALUE_KEY_SHOOTABLE_USE_VARIABLE_AS_HP");
        endProjectile = p.getParameterBoolean("VALUE_KEY_SHOOTABLE_END_PROJECTILE");
        endBullet = p.getParameterBoolean("VALUE_KEY_SHOOTABLE_END_BULLET");
        variableOperator = BehaviourType.valueOf(p.getParameterString("VariableOperator"));
        variableName = p.getParameterString("VariableNameSet");
        variableValue = p.getParameterDecimal("VariableValue");
        variableShared = p.getParameterBoolean("VariableShared");
        hpMaxVariableName = p.getParameterString("VALUE_KEY_SHOOTABLE_USE_VARIABLE_AS_HP_MAX_HP");
        // The max starts as the configured HP, so a bullet taking 1 of 5 HP leaves a gauge of 4
        // out of 5.
        this.maxProjectileHp =projectileHp;
    }

    public static DynamicParameters createDefaultParameters() {
        DynamicParameters p = new DynamicParameters();
        p.setTitle("Shootable projectile");
        p.setDescription("Will make the projectile shootable by the heart bullets for yellow soul, will use the same colliders as the projectile");
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_PROJECTILE_HP",ParameterType.Integer,false,String.valueOf(1)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_USE_VARIABLE_AS_HP",ParameterType.Boolean,false,String.valueOf(1)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_USE_VARIABLE_AS_HP_MAX_HP",ParameterType.String,false,"hpmax"));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_HP_BAR_X_OFFSET",ParameterType.Decimal,false, String.valueOf(0)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_HP_BAR_Y_OFFSET",ParameterType.Decimal,false, String.valueOf(0)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_HIDE_HP_BAR",ParameterType.Boolean,false, String.valueOf(false)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_END_BULLET",ParameterType.Boolean,false,String.valueOf(true)));
        p.addParameter(new ParameterMetadata("VALUE_KEY_SHOOTABLE_END_PROJECTILE",ParameterType.Boolean,false,String.valueOf(true)));
        p.addParameter(new ParameterMetadata("VariableNameSet",ParameterType.String,false,"hp"));
        p.addParameter(new ParameterMetadata("VariableShared",ParameterType.Boolean,false, String.valueOf(false)));
        p.addParameter(new ParameterMetadata("VariableOperator",ParameterType.String,false,BehaviourType.ADD.toString()));
        p.addParameter(new ParameterMetadata("VariableValue",ParameterType.Decimal,false, String.valueOf(1)));

        return p;
    }

    @Override
    public void onStart(Unit u) {
        super.onStart(u);
        // With an HP of 1 no gauge is drawn here, because a single hit ends it; onRunning still
        // redraws the gauge each tick unless it is hidden.
        if (hideHpBar == false && projectileHp > 1) {
            u.initGauge(projectileHp,maxProjectileHp,hpBarXOffset,hpBarYOffset);


        }

    }



    @Override
    protected void onRunning(float dt, Unit u) {
        if (useVariableAsHp) {
            // The max comes from a local variable when the unit has one by that name, otherwise
            // from the global VariableStore; the float is truncated to int.
            if (hpMaxVariableName != null && !hpMaxVariableName.isEmpty()) {
                if (u.getVariables().containsLocal(hpMaxVariableName)) {
                    maxProjectileHp = (int) u.getVariables().getLocalFloat(hpMaxVariableName);
                } else {
                    maxProjectileHp = (int) VariableStore.getFloat(hpMaxVariableName);
                }
            }
            // A max that resolves to 0 takes the HP held before this tick's reload, so the gauge
            // never has a zero maximum.
            if (maxProjectileHp == 0) {
                maxProjectileHp = projectileHp;
            }
            // The current HP is re-read from the variable on every tick, so any decrement made
            // below lasts only until the next tick's reload.
            if (u.getVariables().containsLocal(variableName)) {
                projectileHp = (int) u.getVariables().getLocalFloat(variableName);


            } else {
                projectileHp = (int) VariableStore.getFloat(variableName);
            }

        }

        if (hideHpBar == false ) {
            u.initGauge(projectileHp,maxProjectileHp,hpBarXOffset,hpBarYOffset);

        }


        // Every yellow bullet in the scene is checked against each child collider of this unit.
        final ArrayList<YellowBullet> projectiles = u.getWorld().getSceneItems();

        for (YellowBullet projectile : projectiles) {
            for (Collidable c : u.getChildren()) {
                if (c.isEnabled() && c.collidesWith(projectile.getBounds())) {
                    if (hitTargets.contains(projectile))
                        continue; // Only do it if not hit

                    // Damage is the bullet's getType2 value, and HP is clamped at 0. Example: HP 3
                    // and damage 2 gives HP 1 and the bullet is removed if endBullet is set. HP 1
                    // and damage 2 gives HP 0, and the bullet is left in place because the damage
                    // exceeded the HP it had.
                    int damage = projectile.getType2();

                    int hpBefore = projectileHp;
                    projectileHp = Math.max(0, projectileHp - damage);

                    if (damage <= hpBefore) {
                        if (endBullet) {
                            projectile.remove();

                        }
                    }

                    // When HP lives in a variable, each hit applies variableValue with
                    // variableOperator, to the global store if shared and otherwise to the unit's
                    // own variables.
                    if (useVariableAsHp) {
                        if (variableShared) {
                            VariableStore.modifyGlobal(variableName, variableValue, variableOperator);
                        } else {
                            u.getVariables().modifyLocal(variableName, variableValue, variableOperator);

                        }
                    }
                    // The bullet is recorded before the HP check, so the next collider of the same
                    // unit skips it through the check above.
                    hitTargets.add(projectile);
                    u.addPendingFlag(EventTrigger.SHOOT);
                    // While HP remains, the loop moves on to the next collider of the unit.
                    if (projectileHp > 0) {
                        continue;
                    }
                    if (endProjectile) {
                        u.destroy();
                    }
                    // At zero HP the variable is changed once more, and the return ends this tick,
                    // so no further bullets are processed against a unit that was just destroyed.
                    if (variableName != null) {
                        if (variableShared) {
                            VariableStore.modifyGlobal(variableName, variableValue, variableOperator);
                        } else {
                            u.getVariables().modifyLocal(variableName, variableValue, variableOperator);

                        }
                    }

                    return;
                }
            }
        }
    }
}
