/*
 * Attack that adds a pair of IceWaves at the combat box's left edge every baseSize (2) units of
 * getDelta, while stepCount (200) lasts. One wave starts at the top with height topHeight and the
 * other at the bottom with pairHeight - topHeight. The two heights always sum to pairHeight
 * (0.55), so the gap between them keeps its size while topHeight, stepped by a LoopAnimator after
 * each pair, moves it. Example: topHeight 0.02 gives a bottom wave of 0.53.
 */
package app.game.ice;

import app.animation.Animator2;

import app.animation.LoopAnimator;

import app.audio.BattleState;

import app.actor.Combatant;

import app.effect.TextActor;

public class IceWaveSpawner extends TextActor {
    private Animator2 animator;
    private float topHeight;
    private float pairHeight;
    private float startAngle;
    private boolean spawned;

    public IceWaveSpawner(float x, float y, float scale, Combatant combatant, BattleState battleState) {
        super(x, y, scale, combatant, battleState);
        this.pairHeight = 0.55f;
        this.startAngle = 0.02f;
        this.spawned = true;
        this.topHeight = 0.02f;
        this.stepCount = 200;
        this.baseSize = 2;
        this.animator = new LoopAnimator(0.25f, 0.02f, 0.55f, true, true);
    }

    @Override
    protected void updateAttack(float delta) {
        this.elapsed += getDelta();
        if (this.elapsed > this.baseSize && this.stepCount > 0) {
            this.stepCount--;
            this.elapsed -= this.baseSize;
            this.children.add(new IceWave(this.battle.getCombatBox().getLeft(), this.battle.getCombatBox().getTop(), this.battle, this.scale, this.capacity, true, topHeight));
            this.children.add(new IceWave(this.battle.getCombatBox().getLeft(), this.battle.getCombatBox().getBottom(), this.battle, this.scale, this.capacity, false, this.pairHeight - this.topHeight));
            this.topHeight = this.animator.update(delta);
        }
        // Unlike IceCanonTower, the attack is done as soon as the last pair spawns, without
        // waiting for the waves to leave.
        if (this.stepCount <= 0) {
            this.attackDone = true;
        }
    }
}
