/*
 * Builds metadata for a projectile's Direction parameter and converts screen-position settings
 * between a DynamicParameters set and an Anchor. The three direction builders differ only in the
 * arguments they pass to ParameterMetadata, and each attaches the suggestions SuggestionProvider
 * returns for "Direction". The position methods share four keys: PositionSource, PositionPosition,
 * Offset and Random. createParameters and toParameters write them, and readPositionData reads them
 * back.
 */
package app.projectile.parameters;

import app.entity2.Anchor;

import app.enums.EnumHelper;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.projectile.types.ScreenAnchor;
import app.projectile.types.CustomAttackSource;

public abstract class ProjectileParameters {

    /**
     * Declares Direction as a Decimal with default "90". The suggestion lookup runs on every call,
     * so each metadata gets whatever ConfigCache holds at that moment.
     */
    public static ParameterMetadata directionMetadata() {
        ParameterMetadata metadata = new ParameterMetadata("Direction", ParameterType.Decimal, false, "90");
        ParameterOptions keyOptions = SuggestionProvider.getSuggestions("Direction");
        metadata.setSuggestions(keyOptions);
        return metadata;
    }

    /**
     * Also passes the given float as text, so 90.5f is stored as "90.5" and a whole value such as
     * 45f as "45.0".
     */
    public static ParameterMetadata directionMetadataWithValue(float value) {
        ParameterMetadata metadata = new ParameterMetadata("Direction", ParameterType.Decimal, true, "90", String.valueOf(value), "");
        ParameterOptions keyOptions = SuggestionProvider.getSuggestions("Direction");
        metadata.setSuggestions(keyOptions);
        return metadata;
    }

    public static ParameterMetadata directionMetadataWithFlag(boolean flag) {
        ParameterMetadata metadata = new ParameterMetadata("Direction", ParameterType.Decimal, false, "90", flag);
        ParameterOptions keyOptions = SuggestionProvider.getSuggestions("Direction");
        metadata.setSuggestions(keyOptions);
        return metadata;
    }

    /**
     * Fills a new Anchor from the four position keys. CenterX and Boss are handed to EnumHelper as
     * the defaults for the two text values, while offset and spread are copied as read.
     */
    public static Anchor readPositionData(DynamicParameters parameters) {
        String positionSource = parameters.getParameterString("PositionSource");
        String positionPosition = parameters.getParameterString("PositionPosition");
        float offset = parameters.getParameterDecimal("Offset");
        float random = parameters.getParameterDecimal("Random");

        Anchor anchor = new Anchor();
        anchor.offset = offset;
        anchor.anchor = EnumHelper.findByTitleOrDefault(ScreenAnchor.class, positionPosition, ScreenAnchor.CenterX);
        anchor.type = EnumHelper.findByTitleOrDefault(CustomAttackSource.class, positionSource, CustomAttackSource.Boss);
        anchor.spread = random;
        return anchor;
    }

    /**
     * Writes the zeros with String.valueOf(0), which gives "0" rather than "0.0".
     */
    public static DynamicParameters createParameters() {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("PositionSource", ParameterType.String, true, String.valueOf(CustomAttackSource.Boss)));
        parameters.addParameter(new ParameterMetadata("PositionPosition", ParameterType.String, true, String.valueOf(ScreenAnchor.CenterY)));
        parameters.addParameter(new ParameterMetadata("Offset", ParameterType.Decimal, true, String.valueOf(0)));
        parameters.addParameter(new ParameterMetadata("Random", ParameterType.Decimal, true, String.valueOf(0)));
        return parameters;
    }

    /**
     * Enums are stored through String.valueOf, so a null type or anchor field is written as the
     * text "null".
     */
    public static DynamicParameters toParameters(Anchor anchor) {
        DynamicParameters parameters = new DynamicParameters();
        parameters.addParameter(new ParameterMetadata("PositionSource", ParameterType.String, true, String.valueOf(anchor.type)));
        parameters.addParameter(new ParameterMetadata("PositionPosition", ParameterType.String, true, String.valueOf(anchor.anchor)));
        parameters.addParameter(new ParameterMetadata("Offset", ParameterType.Decimal, true, String.valueOf(anchor.offset)));
        parameters.addParameter(new ParameterMetadata("Random", ParameterType.Decimal, true, String.valueOf(anchor.spread)));
        return parameters;
    }

}
