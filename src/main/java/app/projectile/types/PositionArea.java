/*
 * Lists the area shapes, each pairing an id and title with the default-parameter factory of a
 * collider class. Every one of the five constants supplies a factory, so getParameters never
 * reaches its null branch for them; a new constant given null would return null.
 */
package app.projectile.types;

import collision.AutoCollider;
import collision.CircleCollider;
import collision.CircleLineCollider;
import collision.InvertedCircleCollider;
import collision.SquareCollider;

import app.enums.EnumHelper.IdTitled;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

public enum PositionArea implements IdTitled {
    InsideCircle(1, "Inside circle", CircleCollider::defaultParameters),
    Rectangle(2, "Rectangle", SquareCollider::defaultParameters),
    OutsideCircle(3, "Outside circle", InvertedCircleCollider::defaultParameters),
    Auto(4, "Auto", AutoCollider::defaultParameters),
    CircleLine(5, "Circle line", CircleLineCollider::defaultParameters);

    private int id;
    private String title;
    private final ParametersSupplier parametersSupplier;

    PositionArea(int id, String title, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
    }

    @Override
    public int getId() {
        return id;
    }

    public DynamicParameters getParameters() {
        // Calls the factory on each request rather than reusing one result.
        return parametersSupplier == null ? null : parametersSupplier.get();
    }
    @Override
    public String getTitle() { return title; }
}
