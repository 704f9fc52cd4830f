/*
 * Lists projectile presets, each with an id, a title, an optional factory from
 * ProjectileParameterPresets and a hidden flag read through Hideable. Several presets share one
 * factory: the two blasters both use getBlasterParameters, and the two green soul spears both use
 * getBasicSpearParameters. None and ClearAllProjectiles have no factory and return null from
 * getParameters.
 */
package app.projectile.types;

import app.enums.EnumHelper.Hideable;
import app.enums.EnumHelper.IdTitled;
import app.projectile.parameters.ProjectileParameterPresets;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public enum ProjectileType implements IdTitled, Hideable {

    None(1, "None", null),
    GasterBlaster(2, "Gaster blaster", ProjectileParameterPresets::getBlasterParameters),
    /**
     * Id 6 is declared second; ids follow no declaration order, so compare by getId rather than by
     * ordinal.
     */
    SansBlaster(6, "Sans Blaster", ProjectileParameterPresets::getBlasterParameters),
    RotatingClockArm(3, "Rotating Clock arm", ProjectileParameterPresets::getRotatingParameters),
    ClockProjectile(4, "Clock Projectile", ProjectileParameterPresets::getShootParameters),
    PapyrusBone(5, "Papyrus Bone", ProjectileParameterPresets::getMovingWallParameters),
    SansPlatforms(7, "Sans Platforms", ProjectileParameterPresets::getPlatformParameters),
    SansBlink(8, "Sans Blink", ProjectileParameterPresets::getFramesParameters),

    /**
     * Id 10 comes before id 9 in declaration order.
     */
    SansSoulSlam(10, "Sans Soul Slam", ProjectileParameterPresets::getBoneDirectionParameters),

    ClearAllProjectiles(9, "Clear all projectiles", null),
    SansBoneGrowing(11, "Sans Bone Growing", ProjectileParameterPresets::getBoneParameters),

    AsrielStarBig(12, "Asriel Star", ProjectileParameterPresets::getStarParameters),
    AsrielLightning(13, "Lightning strike", ProjectileParameterPresets::getLightningStrikeParameters),

    Bomb(14, "Shootable Neo Bomb", ProjectileParameterPresets::getBombParameters),

    BreakingBlock(15, "Shootable Block", ProjectileParameterPresets::getSpeedDirectionParameters),
    BlasterCircle(16, "Blaster Circle", ProjectileParameterPresets::getCircleBlasterParameters),
    /**
     * One of only two hidden constants; GreenSoulArrow beside it is not hidden and uses
     * getSpearParameters instead.
     */
    GreenSoulSpear(17, "Green Soul Spear", ProjectileParameterPresets::getBasicSpearParameters, true),
    GreenSoulSpearYellow(18, "Green Soul Spear (Yellow)", ProjectileParameterPresets::getBasicSpearParameters, true),
    GreenSoulArrow(19, "Green Soul Arrow", ProjectileParameterPresets::getSpearParameters),;

    private final int id;
    private final String title;
    private final ParametersSupplier parametersSupplier;
    private final boolean hidden;

    /**
     * The three-argument form defaults hidden to false, so only the two constants passing true are
     * hidden.
     */
    ProjectileType(int id, String title, ParametersSupplier parametersSupplier) {
        this(id, title, parametersSupplier, false);
    }

    ProjectileType(int id, String title, ParametersSupplier parametersSupplier, boolean hidden) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
        this.hidden = hidden;
    }

    @Override
    public int getId() {
        return id;
    }

    public DynamicParameters getParameters() {
        return parametersSupplier == null ? null : parametersSupplier.get();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

}
