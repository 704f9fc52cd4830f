/*
 * Creates a DelayedAttack through four constructor overloads that all funnel into the first, which
 * passes a zero delay to the parent. The delay overloads then overwrite delayRemaining, and the
 * position overloads overwrite x and y, so these later assignments replace whatever the parent
 * set.
 */
package app.battle;

import app.audio.BattleState;

public class Missile extends DelayedAttack {
    public Missile(BattleState state, float scale, float angle, BoneAnchor edge, Direction direction,
                   boolean flipPsb, int lookahead, float speed, float animationStart, int color) {
        super(state, scale, angle, edge, direction, flipPsb, lookahead, speed, animationStart,
                color, 0);
    }

    public Missile(BattleState state, float scale, float angle, BoneAnchor edge,
                   Direction direction, boolean flipPsb, int lookahead, float speed,
                   float animationStart, int color, float delay) {
        // Delegating first means the parent constructor always sees delay 0; only code that runs
        // after construction sees the given delay.
        this(state, scale, angle, edge, direction, flipPsb, lookahead, speed, animationStart, color);
        delayRemaining = delay;
    }

    public Missile(float x, float y, BattleState state, float scale, float angle, BoneAnchor edge,
                   Direction direction, boolean flipPsb, int lookahead, float speed,
                   float animationStart, int color) {
        this(state, scale, angle, edge, direction, flipPsb, lookahead, speed, animationStart, color);
        // Set after delegation so the explicit position replaces the one the parent computed from
        // edge and direction.
        this.x = x;
        this.y = y;
    }

    public Missile(float x, float y, BattleState state, float scale, float angle, BoneAnchor edge,
                   Direction direction, boolean flipPsb, int lookahead, float speed,
                   float animationStart, int color, float delay) {
        this(x, y, state, scale, angle, edge, direction, flipPsb, lookahead, speed, animationStart,
                color);
        delayRemaining = delay;
    }
}
