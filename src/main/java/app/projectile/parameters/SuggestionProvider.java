/*
 * Produces the selectable choices for a named parameter. getSuggestions starts from the
 * ParameterOptions held in ConfigCache.configMap and moves the "SELECT" placeholder to the front
 * of any existing suggestions. Then, for known parameter names, it replaces the suggestions with
 * entries built from an enum or a fixed list of angles. Each built map gets the placeholder first
 * through addSelectOption. The object edited and returned is the one the cache lookup yields, not
 * a copy made here.
 */
package app.projectile.parameters;

import app.layer.DrawLayer;

import app.geom.SoulColor;

import app.entity2.Directions;

import java.util.LinkedHashMap;

import app.projectile.types.BehaviourType;
import app.projectile.types.SoulCommand;
import app.projectile.types.BossArmorCommand;
import app.projectile.types.BossHpCommand;
import app.model.CustomGrowingBone;
import app.projectile.types.Comparison;

import game.option.VoiceType;

import app.audio.SoundEffect;

import app.combat.AttackAxis;
import app.combat.LinePickMode;
import app.combat.Direction;

import com.evsatec.soundtest.components.ConfigCache;

public abstract class SuggestionProvider {

    /**
     * Callers invoke this on a new, empty LinkedHashMap, so the placeholder with its empty value
     * stays first in iteration order.
     */
    private static void addSelectOption(LinkedHashMap<String, String> map) {
        map.put("SELECT", "");
    }

    public static ParameterOptions getSuggestions(String parameterName) {
        ParameterOptions options = new ParameterOptions();
        // parameters without a cached entry get empty options
        if (ConfigCache.configMap.get(parameterName) == null) return options;

        options = ConfigCache.configMap.get(parameterName);

        // if there are suggestions already, "SELECT" is moved to the front

        if (!options.suggestions.isEmpty()) {
            // Removing and rebuilding is needed because re-putting an existing key into a
            // LinkedHashMap keeps its old position. For example, {A, SELECT, B} becomes {SELECT,
            // A, B}, and a map without SELECT gains it at the front.
            options.suggestions.remove("SELECT");
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("SELECT", "");
            map.putAll(options.suggestions);
            // An empty cached map is left alone and gets no placeholder unless a case below builds
            // one.
            options.suggestions = map;
        }

        // Arrow cases do not fall through. Any case that builds a map discards the reordered
        // cached suggestions, while the default keeps them.
        switch (parameterName) {
            case "VariableComparator" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

               // Keys are constant names and values are toString results. An enum constant named
               // SELECT would only overwrite the placeholder's value, which keeps its first
               // position.
               for (CustomGrowingBone option : CustomGrowingBone.values()) {
                   map.put(option.name(), String.valueOf(option));
               }
               // Enum-backed cases set textBoxEditable to false. The two angle cases leave the
               // cached setting untouched.
               options.textBoxEditable = false;
               options.suggestions = map;
            }
            case "ComparisonType" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (Comparison option : Comparison.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                // Only some cases set a display name; the rest keep the name the cached options
                // already carry.
                options.name = "Comparison type";
            }
            case "VALUE_KEY_VOICE" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (VoiceType option : VoiceType.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Voice";
            }
            case "Sound_effect" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (SoundEffect option : SoundEffect.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Sound effect";
            }
            case "particle_draw_layer" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (DrawLayer option : DrawLayer.values()) {
                    // This case and the three Purple cases key by getTitle, not name(). Constants
                    // sharing a title therefore collapse into one entry at the first one's
                    // position.
                    map.put(option.getTitle(), String.valueOf(option.getTitle()));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
            }
            case "PurpleOrientation" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (AttackAxis option : AttackAxis.values()) {
                    map.put(option.getTitle(), option.getTitle());
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Purple Orientation";
            }
            case "PurpleLinePickMode" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (LinePickMode option : LinePickMode.values()) {
                    map.put(option.getTitle(), option.getTitle());
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Line Pick Mode";
            }
            case "PurpleScrollDirection" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (Direction option : Direction.values()) {
                    map.put(option.getTitle(), option.getTitle());
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Purple Scroll Direction";
            }
            case "bossArmorOperation" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (BossArmorCommand option : BossArmorCommand.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Boss Armor Operation";
            }
            case "playerHpOperation" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (SoulCommand option : SoulCommand.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "HP Operation";
            }
            case "bossHpOperation" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (BossHpCommand option : BossHpCommand.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
                options.name = "Boss HP Operation";
            }
            case "soulColor" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                // The choices here come from the SoulColor strings, each used as both key and
                // value.
                for (String option : SoulColor.getSelectableSoulColors()) {
                    map.put(option, String.valueOf(option));
                }
                options.textBoxEditable = false;
                options.suggestions = map;
            }
            // All three names share one list of labelled angles.
            case "VALUE_KEY_SHOOT_DIRECTION", "StartAngle", "Direction" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                // Each constant is cast to int before conversion, which drops any fraction toward
                // zero. A constant of 22.5 would be offered as "22", and 90.0 as "90" rather than
                // "90.0".
                map.put("Down", String.valueOf((int) Directions.ANGLE_DOWN));
                map.put("Right Down", String.valueOf((int) Directions.ANGLE_DOWN_RIGHT));
                map.put("Right", String.valueOf((int) Directions.ANGLE_RIGHT));
                map.put("Up", String.valueOf((int) Directions.ANGLE_UP));
                map.put("Up Right", String.valueOf((int) Directions.ANGLE_UP_RIGHT));
                map.put("Left", String.valueOf((int) Directions.ANGLE_LEFT));
                map.put("Left Down", String.valueOf((int) Directions.ANGLE_DOWN_LEFT));
                map.put("Up Left", String.valueOf((int) Directions.ANGLE_UP_LEFT));
                // If two of these constants truncate to the same int, both labels still appear and
                // carry the same value.
                map.put("Target Player", String.valueOf((int) Directions.NO_TARGET_MAX));
                map.put("Random", String.valueOf((int) Directions.NO_TARGET_NEAR));
                map.put("Spawner direction", String.valueOf((int) Directions.NO_TARGET_FAR));
                map.put("Towards spawner", String.valueOf((int) Directions.NO_TARGET_MIN));

                options.suggestions = map;
            }
            case "VALUE_CIRCLE_BLASTER_STARTING_DEGREE" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                // Offers only the eight compass angles, in the same order as the shared list,
                // without the four targeting entries.
                map.put("Down", String.valueOf((int) Directions.ANGLE_DOWN));
                map.put("Right Down", String.valueOf((int) Directions.ANGLE_DOWN_RIGHT));
                map.put("Right", String.valueOf((int) Directions.ANGLE_RIGHT));
                map.put("Up", String.valueOf((int) Directions.ANGLE_UP));
                map.put("Up Right", String.valueOf((int) Directions.ANGLE_UP_RIGHT));
                map.put("Left", String.valueOf((int) Directions.ANGLE_LEFT));
                map.put("Left Down", String.valueOf((int) Directions.ANGLE_DOWN_LEFT));
                map.put("Up Left", String.valueOf((int) Directions.ANGLE_UP_LEFT));

                options.suggestions = map;
            }
            case "VariableOperator" -> {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                addSelectOption(map);

                for (BehaviourType option : BehaviourType.values()) {
                    map.put(option.name(), String.valueOf(option));
                }
                // Like particle_draw_layer and soulColor, this case leaves the display name as
                // cached.
                options.textBoxEditable = false;
                options.suggestions = map;
            }
            // Names not listed keep the cached options, including the reordering above.
            default -> {
            }
        }
        // Callers such as directionMetadata receive this object, so any edits they make to it
        // apply to the same instance later lookups for this name start from.
        return options;
    }

}
