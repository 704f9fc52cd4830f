/*
 * Maps each attack source type to the screen anchors it accepts, and turns an Anchor into one
 * pixel coordinate. Spawner anchors on CenterX or CenterY are resolved here against the spawner
 * position the caller passes in. Every other anchor goes to Anchor.computeValue, which reads
 * screen, box, boss or player metrics from the battle state.
 */
package app.entity2;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.audio.BattleState;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.ScreenAnchor;
import app.util.MathUtil;

/**
 * Resolves anchors into absolute coordinates based on the anchor type and battle state.
 */
public abstract class AnchorResolver {
    /**
     * Allowed anchors per CustomAttackSource type.
     */
    public static final Map<CustomAttackSource, List<ScreenAnchor>>
            ANCHORS_BY_TYPE = new EnumMap<>(CustomAttackSource.class);

    static {
        // Box and Screen each list all eight edges, in the same order as the factory's parameters.
        ANCHORS_BY_TYPE.put(
                CustomAttackSource.Box,
                BoxAnchorSet.listOf(
                        ScreenAnchor.Bottom,
                        ScreenAnchor.Top,
                        ScreenAnchor.Right,
                        ScreenAnchor.Left,
                        ScreenAnchor.CenterX,
                        ScreenAnchor.CenterY,
                        ScreenAnchor.RandomX,
                        ScreenAnchor.RandomY
                )
        );

        ANCHORS_BY_TYPE.put(
                CustomAttackSource.Screen,
                ScreenAnchorSet.listOf(
                        ScreenAnchor.Bottom,
                        ScreenAnchor.Top,
                        ScreenAnchor.Right,
                        ScreenAnchor.Left,
                        ScreenAnchor.CenterX,
                        ScreenAnchor.CenterY,
                        ScreenAnchor.RandomX,
                        ScreenAnchor.RandomY
                )
        );

        // Boss, Player and Spawner accept only the two centre anchors.
        ANCHORS_BY_TYPE.put(
                CustomAttackSource.Boss,
                BossAnchorSet.listOf(ScreenAnchor.CenterX, ScreenAnchor.CenterY)
        );

        ANCHORS_BY_TYPE.put(
                CustomAttackSource.Player,
                PlayerAnchorSet.listOf(ScreenAnchor.CenterX, ScreenAnchor.CenterY)
        );

        ANCHORS_BY_TYPE.put(
                CustomAttackSource.Spawner,
                SpawnerAnchorSet.listOf(
                        ScreenAnchor.CenterX,
                        ScreenAnchor.CenterY
                )
        );
    }

    /**
     * Resolve absolute position for an anchor.
     *
     * @param anchor        anchor to resolve
     * @param state         current game state
     * @param toX           spawner x position
     * @param toY           spawner y position
     * @return              the corresponding screen pixel value
     */
    public static float resolvePosition(Anchor anchor, BattleState state, float toX, float toY) {
        // A null anchor resolves to 0 instead of throwing.
        if (anchor == null) return 0f;

        // The offset is in units; for example, offset 1.5 with unit size 40 gives 60 px.
        float offsetPx = anchor.offset * state.getUnitSize();

        float spread = anchor.spread;

        // Spread is scaled by the same unit size and applied to the offset only when it is
        // non-zero.
        if (spread != 0) {
            offsetPx = MathUtil.randomize(offsetPx, spread * state.getUnitSize(), state.getRandom());
        }

        // Spawner may use its own position
        if (anchor.type == CustomAttackSource.Spawner) {
            // For example, toX 300 with the 60 px offset above and no spread returns 360. Other
            // spawner edges fall through to computeValue, which has no Spawner case and so starts
            // from 0.
            if (anchor.anchor == ScreenAnchor.CenterX) return toX + offsetPx;
            else if (anchor.anchor == ScreenAnchor.CenterY) return toY + offsetPx;
        }

        // computeValue works out offset and spread again from the anchor itself, so offsetPx above
        // only feeds the spawner branch.
        return Anchor.computeValue(anchor, state);
    }
}
