/*
 * Catalogues every attachable behaviour. Each one has a numeric id, a display title and an
 * optional factory for its default DynamicParameters. getParameters calls that factory on each
 * request, or returns null where none was given, so callers must handle null for entries such as
 * None or Wall. The static helpers build fresh lists that differ only in which constants they
 * admit: a picker list that drops three entries, a global-attack list, a spawner list, a fixed
 * menu list, and a list of titles from getSingleUseParameter. Ids run from 1 to 44 in declaration
 * order with no gaps.
 */
package app.projectile.types;

import app.projectile.behaviour.AlphaBehaviour;
import app.projectile.behaviour.BaseRotationBehaviour;
import app.projectile.behaviour.BossArmorBehaviour;
import app.projectile.behaviour.BossHpBehaviour;
import app.projectile.behaviour.CustomCommandBehaviour;
import app.projectile.behaviour.CustomSoundBehaviour;
import app.projectile.behaviour.EmitEventBehaviour;
import app.projectile.behaviour.FadeColorBehaviour;
import app.projectile.behaviour.PlayerHpBehaviour;
import app.projectile.behaviour.PurpleLineBehaviour;
import app.projectile.behaviour.PurpleScrollSpeedBehaviour;
import app.projectile.behaviour.SetBigShotBehaviour;
import app.projectile.behaviour.SetBoxSizeBehaviour;
import app.projectile.behaviour.SetNextAttackBehaviour;
import app.projectile.behaviour.SetPassiveBehaviour;
import app.projectile.behaviour.SetPurpleMaxLineCountBehaviour;
import app.projectile.behaviour.SetPurpleOrientationBehaviour;
import app.projectile.behaviour.SetPurpleScrollDirectionBehaviour;
import app.projectile.behaviour.SetVariableBehaviour;
import app.projectile.behaviour.OnSpawnVariableBehaviour;
import app.projectile.behaviour.SoulColorBehaviour;
import app.projectile.behaviour.SoundEffectBehaviour;
import app.projectile.behaviour.SpawnerActivateBehaviour;
import app.projectile.behaviour.SpawnerLifecycleBehaviour;
import app.projectile.behaviour.ZoomCameraBehaviour;

import behaviour.GravityBehaviour;
import behaviour.LockToPurpleLineBehaviour;
import behaviour.NeedPositionBehaviour;
import behaviour.ParticleBehaviour;
import behaviour.RotationBehaviour;
import behaviour.ShootableProjectile;
import behaviour.UpdateVariableProjectile;
import behaviour.ValueBoxBehaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import app.enums.EnumHelper.IdTitled;

import java.util.ArrayList;
import java.util.List;

public enum BehaviourType2 implements IdTitled {
    /**
     * Constants given a null factory, such as this one, make getParameters return null rather than
     * an empty parameter set.
     */
    None(1, "None", null),
    DrawMovementRotation(2, "DrawMovementRotation", null),
    FinishWhenHit(3, "FinishWhenHit", null),
    SetPassive(4, "SetPassive", SetPassiveBehaviour::createParameters),
    /**
     * Named with its full package because the import above binds the simple name AlphaBehaviour to
     * app.projectile.behaviour, whose createParameters serves SetSoulAlpha below; this entry uses
     * a different class of the same simple name.
     */
    SetDrawingAlpha(5, "SetDrawingAlpha", behaviour.AlphaBehaviour::defaultParameters),
    SoundEffect(6, "SoundEffect", SoundEffectBehaviour::createParameters),
    FinishIfOutside(7, "FinishIfOutside", null),
    Finish(8, "Finish", null),
    BehaviourActive(9, "BehaviourActive", null),
    SetBaseRotation(10, "SetBaseRotation", BaseRotationBehaviour::createParameters),
    Command(11, "Command", CustomCommandBehaviour::createParameters),
    Rotate(12, "Rotate", RotationBehaviour::defaultParameters),
    FinishIfOutsideBox(13, "FinishIfOutsideBox", null),
    FinishAttack(14, "FinishAttack", null),
    SetPlayerPosition(15, "SetPlayerPosition", NeedPositionBehaviour::defaultParameters),
    Variable(16, "Variable", SetVariableBehaviour::createParameters),
    /**
     * The title differs from the constant name, so any code matching on titles, including the list
     * from getSingleUseParameter, sees SetBoxPosition here, not SetBox.
     */
    SetBox(17, "SetBoxPosition", ValueBoxBehaviour::defaultParameters),
    SetBoxSize(18, "SetBoxSize", SetBoxSizeBehaviour::createParameters),
    Gravity(19, "Gravity", GravityBehaviour::defaultParameters),
    SetSoulColor(20, "SetSoulColor", SoulColorBehaviour::createParameters),
    ParticleEffect(21, "ParticleEffect", ParticleBehaviour::defaultParameters),
    SpawnerActivation(22, "SpawnerActivationBehavior", SpawnerActivateBehaviour::createParameters),
    FadeScreen(23, "FadeScreen", FadeColorBehaviour::createParameters),
    Shootable(24, "Shootable", ShootableProjectile::createDefaultParameters),
    Wall(25, "Wall", null),
    ScreenZoom(26, "ScreenZoom", ZoomCameraBehaviour::createParameters),
    CustomSoundEffect(27, "CustomSoundEffect", CustomSoundBehaviour::createParameters),
    UpdateVariable(28, "UpdateVariable", UpdateVariableProjectile::createDefaultParameters),
    OnSpawnVariable(29, "OnSpawnVariable", OnSpawnVariableBehaviour::createParameters),

    PlayerHp(30, "PlayerHp", PlayerHpBehaviour::createParameters),
    BossHp(31, "BossHp", BossHpBehaviour::createParameters),
    BossArmor(32, "BossArmor", BossArmorBehaviour::createParameters),
    /**
     * From here on titles contain spaces and no longer equal the constant names, so name() and
     * getTitle() give different strings, e.g. SetNextAttack versus Set Next Attack.
     */
    SetNextAttack(33, "Set Next Attack", SetNextAttackBehaviour::createParameters),
    ClearAttackQueue(34, "Clear Attack Queue", null),
    SetSoulAlpha(35, "Set Soul Alpha", AlphaBehaviour::createParameters),
    SetBigShotEnabled(36, "Set Big Shot Enabled", SetBigShotBehaviour::createParameters),
    EmitEvent(37, "Emit Event", EmitEventBehaviour::createParameters),
    SpawnerLifecycle(38, "Spawner Lifecycle", SpawnerLifecycleBehaviour::createParameters),
    SnapToPurpleLine(39, "Snap to Purple Line", PurpleLineBehaviour::createParameters),
    LockToPurpleLine(40, "Lock to Purple Line", LockToPurpleLineBehaviour::defaultParameters),
    SetPurpleScrollSpeed(41, "Set Purple Scroll Speed", PurpleScrollSpeedBehaviour::createParameters),
    SetPurpleScrollDirection(42, "Set Purple Scroll Direction", SetPurpleScrollDirectionBehaviour::createParameters),
    SetPurpleMaxLineCount(43, "Set Purple Max Line Count", SetPurpleMaxLineCountBehaviour::createParameters),
    SetPurpleOrientation(44, "Set Purple Orientation", SetPurpleOrientationBehaviour::createParameters),;

    private int id;
    private String title;
    /**
     * Each reference stored here must resolve to a static method taking no arguments, since get()
     * takes none; it is invoked afresh on every getParameters call and never cached.
     */
    private final ParametersSupplier parametersSupplier;

    BehaviourType2(int id, String title, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
    }

    /**
     * Walks values() in declaration order and drops FinishAttack, SpawnerLifecycle and
     * SetNextAttack, so 41 of the 44 constants remain, None included. Being private, it is reached
     * here only through getSpawnerSupportedBehaviours.
     */
    private static List<BehaviourType2> getFullPickerBehaviours() {
        List<BehaviourType2> items = new ArrayList<>();
        for (BehaviourType2 behaviourType : values()) {
            if (behaviourType == FinishAttack
                    || behaviourType == SpawnerLifecycle
                    || behaviourType == SetNextAttack) {
                continue;
            }
            items.add(behaviourType);
        }
        return items;
    }

    /**
     * Same walk, but it keeps SpawnerLifecycle and drops only FinishAttack and SetNextAttack,
     * which yields 42 entries in declaration order.
     */
    public static List<BehaviourType2> getGlobalAttackSupportedBehaviours() {
        List<BehaviourType2> items = new ArrayList<>();
        for (BehaviourType2 behaviourType : values()) {
            if (behaviourType == FinishAttack || behaviourType == SetNextAttack) {
                continue;
            }
            items.add(behaviourType);
        }
        return items;
    }

    /**
     * A hand-picked list of 11 in a fixed order, not derived from values(). It includes
     * SetNextAttack, which both filtered lists leave out, so a new constant appears here only if
     * added explicitly.
     */
    public static List<BehaviourType2> getMenuSupportedBehaviours() {
        List<BehaviourType2> items = new ArrayList<>();
        items.add(SoundEffect);
        items.add(CustomSoundEffect);
        items.add(Command);
        items.add(Variable);
        items.add(PlayerHp);
        items.add(BossHp);
        items.add(BossArmor);
        items.add(SetNextAttack);
        items.add(ClearAttackQueue);
        items.add(SetSoulAlpha);
        items.add(SetBigShotEnabled);
        return items;
    }

    /**
     * Returns 25 titles rather than constants, so callers must compare against getTitle() values,
     * and a changed title changes what matches. None and FinishAttack are listed even though
     * neither has a parameter factory.
     */
    public static List<String> getSingleUseParameter() {
        List<String> behaviours = new ArrayList<>();
        behaviours.add(None.getTitle());
        behaviours.add(FinishAttack.getTitle());
        behaviours.add(Command.getTitle());
        behaviours.add(SetBox.getTitle());
        behaviours.add(SetBoxSize.getTitle());
        behaviours.add(SetPlayerPosition.getTitle());
        behaviours.add(SoundEffect.getTitle());
        behaviours.add(CustomSoundEffect.getTitle());
        behaviours.add(Variable.getTitle());
        behaviours.add(SetSoulColor.getTitle());
        behaviours.add(ParticleEffect.getTitle());
        behaviours.add(SpawnerActivation.getTitle());
        behaviours.add(FadeScreen.getTitle());
        behaviours.add(PlayerHp.getTitle());
        behaviours.add(BossHp.getTitle());
        behaviours.add(BossArmor.getTitle());
        behaviours.add(ClearAttackQueue.getTitle());
        behaviours.add(SetSoulAlpha.getTitle());
        behaviours.add(SetBigShotEnabled.getTitle());
        behaviours.add(EmitEvent.getTitle());
        behaviours.add(SpawnerLifecycle.getTitle());
        behaviours.add(SetPurpleScrollSpeed.getTitle());
        behaviours.add(SetPurpleScrollDirection.getTitle());
        behaviours.add(SetPurpleMaxLineCount.getTitle());
        behaviours.add(SetPurpleOrientation.getTitle());
        return behaviours;
    }

    public static List<BehaviourType2> getSpawnerSupportedBehaviours() {
        // Copies the picker list and appends SpawnerLifecycle at the end. It therefore holds the
        // same 42 constants as getGlobalAttackSupportedBehaviours, but with SpawnerLifecycle last
        // instead of between EmitEvent and SnapToPurpleLine.
        List<BehaviourType2> items = new ArrayList<>(getFullPickerBehaviours());
        items.add(SpawnerLifecycle);
        return items;
    }

    @Override
    public int getId() {
        return id;
    }

    public DynamicParameters getParameters() {
        return parametersSupplier == null ? null : parametersSupplier.get();
    }
    @Override
    public String getTitle() { return title; }

}
