package app.entity2;

import app.audio.BattleState;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.ScreenAnchor;
import app.util.MathUtil;

/**
 * Anchor configuration that resolves a coordinate based on source type and edge.
 */
public class Anchor {
    /**
     * Offset from the shifted edge
     */
    public float offset = 0f;
    /**
     * A new Anchor resolves to the box bottom with no offset or spread.
     */
    public CustomAttackSource type = CustomAttackSource.Box;
    public ScreenAnchor anchor = ScreenAnchor.Bottom;
    public float spread = 0;

    /**
     * Resolve an anchor into a pixel value, applying offset and spread.
     *
     * @param a the anchor
     * @param state battle state for screen metrics
     * @return the resolved coordinate (e.g., CENTER_X, CENTER_Y for boss)
     */
    public static float computeValue(Anchor a, BattleState state) {
        if (a == null) return 0f;

        // Offset is in units. An offset of 2 at unit size 16 adds 32 px.
        final float offsetPx = a.offset * state.getUnitSize();

        // Spawner, and any type not listed, gets base 0. The result is then only the offset plus
        // spread.
        float base = switch (a.type) {
            case Screen -> getScreenCoordinate(a.anchor, state);
            case Boss -> getBossCoordinate(a.anchor, state);
            case Player -> getPlayerCoordinate(a.anchor, state);
            case Box -> getBoxCoordinate(a.anchor, state);
            default -> 0f;
        };
        // Spread is scaled by unit size like the offset and is applied after the offset is added.
        // Base 400 with a 32 px offset gives 432 before spread.
        return MathUtil.randomize(base + offsetPx, a.spread * state.getUnitSize(), state.getRandom());
    }

    /**
     * Gets the x or y coordinate based on the ScreenAnchor for the Boss.
     *
     * @param edge The ScreenAnchor specifying which edge of the boss to get the coordinate for.
     * @param state Battle state for screen metrics
     * @return The x or y coordinate of the boss based on the specified anchor edge.
     */
    private static float getBossCoordinate(final ScreenAnchor edge, final BattleState state) {
        return switch (edge) {
            // Boss centers come from the state's offsets, not from the screen size.
            case CenterX -> state.getOffsetX();
            case CenterY -> state.getOffsetY();
            default -> 0f;
        };
    }

    /**
     * Gets the x or y coordinate based on the ScreenAnchor for the Box.
     *
     * @param edge The ScreenAnchor specifying which edge of the box to get the coordinate for.
     * @param state Battle state for screen metrics
     * @return The x or y coordinate of the box based on the specified anchor edge.
     */
    private static float getBoxCoordinate(final ScreenAnchor edge, final BattleState state) {
        return switch (edge) {
            // Box edges are read from the state's audio engine on every call. RandomX and RandomY
            // give a new value each time.
            case Bottom -> state.getCombatBox().getBottom();
            case Top -> state.getCombatBox().getTop();
            case Right -> state.getCombatBox().getRight();
            case Left -> state.getCombatBox().getLeft();
            case CenterX -> state.getCombatBox().getCenterX();
            case CenterY -> state.getCombatBox().getCenterY();
            case RandomX -> state.getCombatBox().randomX();
            case RandomY -> state.getCombatBox().randomY();
            default -> 0f;
        };
    }

    /**
     * Gets the x or y coordinate based on the ScreenAnchor for the Player.
     *
     * @param edge The ScreenAnchor specifying which edge of the player to get the coordinate for.
     * @param state Battle state for screen metrics
     * @return The x or y coordinate of the player based on the specified anchor edge.
     */
    private static float getPlayerCoordinate(final ScreenAnchor edge, final BattleState state) {
        return switch (edge) {
            // Player centers are the state's half width and half height.
            case CenterX -> state.getHalfWidth();
            case CenterY -> state.getHalfHeight();
            default -> 0f;
        };
    }

    /**
     * Gets the x or y coordinate based on the ScreenAnchor for the Screen.
     *
     * @param edge The ScreenAnchor specifying which edge of the screen to get the coordinate for.
     * @param state Battle state for screen metrics
     * @return The x or y coordinate of the screen based on the specified anchor edge.
     */
    private static float getScreenCoordinate(final ScreenAnchor edge, final BattleState state) {
        return switch (edge) {
            // Bottom is the full height and Right the full width. Top and Left fall to the default
            // 0.
            case Bottom -> state.getScreenHeight();
            case Right -> state.getScreenWidth();
            case CenterX -> state.getScreenWidth() / 2f;
            case CenterY -> state.getScreenHeight() / 2f;
            // A fresh random integer is drawn on each call, so the same anchor resolves
            // differently each time.
            case RandomX -> state.getRandom().nextInt(state.getScreenWidth());
            case RandomY -> state.getRandom().nextInt(state.getScreenHeight());
            default -> 0f;
        };
    }
}
