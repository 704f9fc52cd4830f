package app.geom;

/**
 * A sprite that the battle state keeps in its listener list (BattleState.addListener) until the
 * battle is cleared.
 */
public interface Animatable2 {
}
