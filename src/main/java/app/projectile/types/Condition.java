/*
 * Lists selectable conditions. Each one has an id, a display title and an optional factory for
 * default DynamicParameters; getParameters calls that factory on each request and returns null
 * when none is set. MenuDialogConditions offers a fixed subset. Ids skip 2 and do not follow
 * declaration order, so ordinals and ids diverge and constants should be matched by getId.
 */
package app.projectile.types;

import app.enums.EnumHelper.IdTitled;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import game.condition.BooleanCheckCondition;
import game.condition.DistanceLessThanCondition;
import game.condition.FirstValueCondition;
import game.condition.SecondValueCondition;
import game.condition.TimerCondition;
import game.condition.VariableCondition;

import java.util.ArrayList;
import java.util.List;

public enum Condition implements IdTitled {
    AlwaysTrue(1, "Start now", null),

    XPosition(3, "X position", FirstValueCondition::defaultParameters),
    YPosition(4, "Y position", SecondValueCondition::defaultParameters),
    TimeStartAfter(5, "Time passed", TimerCondition::defaultParameters),
    NeverTrue(6, "Never End", null),
    IsProjectileFinished(7, "Is Projectile Finished", null),
    DistanceToPlayerLessThan(8, "Distance to player less than", DistanceLessThanCondition::defaultParameters),
    DistanceToPlayerMoreThan(10, "Distance to player more than", DistanceLessThanCondition::defaultParameters), //Gebruikt zelfde parameters
    /**
     * Declared after the constant with id 10, yet numbered 9.
     */
    Variable(9, "Variable", VariableCondition::defaultParameters),
    IsPositionInOrOutsideBox(11, "Is position in or outside box", BooleanCheckCondition::defaultParameters);

    private int id;
    private String title;
    private final ParametersSupplier parametersSupplier;

    Condition(int id, String title, ParametersSupplier parametersSupplier) {
        this.id = id;
        this.title = title;
        this.parametersSupplier = parametersSupplier;
    }

    /**
     * Returns a new list of three in a fixed order; of these only Variable has a parameter
     * factory, so getParameters gives null for the other two.
     */
    public static List<Condition> MenuDialogConditions(){
        List<Condition> conditions = new ArrayList<>();
        conditions.add(AlwaysTrue);
        conditions.add(NeverTrue);
        conditions.add(Variable);
        return conditions;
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

}
