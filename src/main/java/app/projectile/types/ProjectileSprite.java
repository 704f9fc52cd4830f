/*
 * Lists drawable sprites and draw objects, each with an id, a title and an optional factory for
 * default DynamicParameters. Most constants use the two-argument constructor and so have no
 * factory. Only BoneSmall, Warning, Rectangle, Circle, TextDraw and TypeWriterDraw return
 * parameters from getParameters; the rest return null. Ids are not in declaration order, so
 * ordinal and id diverge.
 */
package app.projectile.types;

import app.projectile.CircleProjectile;
import app.projectile.RectangleProjectile;
import app.projectile.parameters.ProjectileParameterPresets;
import app.sprite.ParameterizedBoxSprite;
import app.textobject.DrawTextObject;
import app.textobject.TypewriterObject;

import app.enums.EnumHelper.IdTitled;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public enum ProjectileSprite implements IdTitled {
    TorielFireball(1, "Toriel fireball"),
    TorielHandUp(2, "Toriel hand up"),
    TorielHandDown(3, "Toriel hand down"),
    GasterFire(4, "Gaster fire"),
    Fly(5, "Fly"),
    FlyBig(6, "FlyBig"),
    BigTear(7, "BigTear"),
    Moth(8, "Moth"),
    Spear(9, "Spear"),
    BoneSmall(10, "BoneSmall", ProjectileParameterPresets::getSectionsParameters),
    OniFire(11, "OniFire"),
    /**
     * Id 115 sits between 11 and 12, outside the run of small ids.
     */
    OniFireball(115, "OniFireball"),
    GasterHand(12, "GasterHand"),
    DummyKnife(13, "DummyKnife"),
    Neo2Missile(14, "Neo2Missile"),
    RedHeart(15, "RedHeart"),
    BlueHeart(16, "BlueHeart"),
    GreenHeart(17, "GreenHeart"),
    YellowHeart(18, "YellowHeart"),
    PurpleHeart(19, "PurpleHeart"),
    OrangeHeart(20, "OrangeHeart"),
    /**
     * CyanHeart takes 22 and is declared before Warning, which takes 21.
     */
    CyanHeart(22, "CyanHeart"),
    Warning(21, "Warning", ParameterizedBoxSprite::defaultParameters),
    SoldazoArrow(23, "Soldazo Arrow"),

    /**
     * These entries count down from 9999 to 9995, well above the sprite ids.
     */
    Rectangle(9999, "Rectangle", RectangleProjectile::defaultParameters),
    Circle(9998, "Circle", CircleProjectile::defaultParameters),

    SkinPart(9997, "Skin part"),
    TextDraw(9996, "Text draw", DrawTextObject::defaultParameters),
    TypeWriterDraw(9995, "Typewriter draw", TypewriterObject::defaultParameters),
    ;

    private int id;
    private String title;
    private final ParametersSupplier parametersSupplier;

    ProjectileSprite(int id, String title, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
    }
    /**
     * Shorthand that passes a null factory, so such sprites yield null from getParameters.
     */
    ProjectileSprite(int id, String title) {
        this(id, title, null);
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
