/*
 * Runs a PatternStage that, besides its queued script from addAttacks, fires a SlidingBlock in the
 * facing direction every 10 units of delta until shotsLeft reaches zero. Subclasses override
 * addAttacks and may change facing and shotsLeft after this constructor returns. Because
 * addAttacks runs inside this constructor, an override executes before the subclass's own
 * constructor body.
 */
package app.battle;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.geom.SoulRenderer.ColorPalette;

public class ShooterEnemy extends PatternStage {

    protected int shotsLeft = 32;
    private float shotTimer;
    private float shotInterval = 10;

    protected Direction facing = Direction.RIGHT;

    public ShooterEnemy(float x, float y, float scale,
                        Combatant combatant, BattleState state, int lookahead) {
        super(x, y, scale, combatant, state, lookahead);
        // 31 shots; with a 10-unit interval starting from zero, the last fires after just over 310
        // units of delta.
        shotsLeft = 32 - 1;
        addAttacks();
    }

    private SlidingBlock createShot() {
        // facing is read when each shot is made, so a subclass's later change to facing applies to
        // every shot.
        return new SlidingBlock(battle, scale, 1, BoneAnchor.BOTTOM,
                facing, false, lookahead, 70, 0, ColorPalette.defaultIndex);
    }

    @Override
    protected void updateAttack(float dt) {
        super.updateAttack(dt);
        shotTimer += getDelta();
        if (shotTimer > shotInterval) {
            // When shotsLeft is zero the timer keeps growing but nothing more fires.
            if (shotsLeft > 0) {
                shotTimer -= shotInterval;
                shotsLeft--;
                children.add(createShot());
            }
        }
    }

    protected void addAttacks() {
        // Three platforms start 50 scaled units left of the box and 40 above its bottom, heading
        // right at speeds 60, 90 and 63; the third is medium-sized.
        queue.add(ActionStep.spinStep(battle.getCombatBox().getLeft() - scale * 50f,
                battle.getCombatBox().getBottom() - scale * 40, 60, Sprite2.HALF_PI, false, 70, PlatformSize.SMALL));
        queue.add(ActionStep.spinStep(battle.getCombatBox().getLeft() - scale * 50f,
                battle.getCombatBox().getBottom() - scale * 40, 90, Sprite2.HALF_PI, false, 70, PlatformSize.SMALL));
        queue.add(ActionStep.spinStep(battle.getCombatBox().getLeft() - scale * 50f,
                battle.getCombatBox().getBottom() - scale * 40, 63, Sprite2.HALF_PI, false, 70, PlatformSize.MEDIUM));

        queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 1, 70, 6));
        queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 1, 70, 6));
        queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 1, 70, 127));
        queue.add(ActionStep.waveStep(Direction.RIGHT, BoneAnchor.TOP, false, 6.5f, 110, 0));

        queue.add(ActionStep.endMarker());
    }
}
