/*
 * Runs a timed series of waves, each placing one TorneliaNotDestroyableBlock and one BombAttack in
 * the two horizontal slots either side of the combat box centre. Each wave links the bomb to its
 * block and adds both to children. Construction narrows the combat box to one block width and
 * picks a random starting side. With pass above zero the sides alternate each wave and both pieces
 * get a speed boost; otherwise each wave picks its sides at random. The attack is done after the
 * fifteenth wave, when remaining drops below zero.
 */
package app.tornelia;

import app.audio.BattleState;
import app.effect.TextActor;
import app.actor.Combatant;

public class BlockWaveAttack extends TextActor {


	private TorneliaNotDestroyableBlock block;
	/**
	 * Starting at 30 against an interval of 70, the first wave comes after 40 more delta units and
	 * each later wave every 70.
	 */
	private float spawnTimer = 30;
	private int spawnInterval = 70;
	private int gap = 10;

	private int remaining = 14;
	private BombAttack bomb;
	private boolean mirrored;

	private boolean leftSide;

	public BlockWaveAttack(float px, float py, float size, Combatant owner, BattleState battleState, int pass) {
		super(px, py, size, owner, battleState);
		battleState.playAnimation(4);
		// x holds the block sprite width, which centerStage passes to setBaseSize.
		x = battleState.getViewport().getTorneliaSpriteLoader().getBlockSprite().getWidth();
		centerStage();
		if (pass>0) mirrored = true;
		leftSide = battleState.getRandom().nextBoolean();
	}

	private float leftX() {
		return battle.getCombatBox().getCenterX() - battle.getViewport().getTorneliaSpriteLoader().getBlockSprite().getWidth();
	}
	private float rightX() {
		return battle.getCombatBox().getCenterX() + battle.getViewport().getTorneliaSpriteLoader().getBlockSprite().getWidth();
	}

	@Override
	protected void updateAttack(float delta){

		float step = getDelta();
		spawnTimer += step;
		if (spawnTimer > spawnInterval) {
			spawnTimer -= spawnInterval;
		
			remaining--;
			if (mirrored){
				// Alternate the block and bomb sides on every wave
				if (leftSide){
					leftSide = false;
					block = new TorneliaNotDestroyableBlock(leftX(), getY(), battle, scale, gap);
					bomb = new BombAttack(rightX(), getY(), battle, scale, gap);
				} else {
					leftSide = true;
					block = new TorneliaNotDestroyableBlock(rightX(), getY(), battle, scale, gap);
					bomb = new BombAttack(leftX(), getY(), battle, scale, gap);
				}
				bomb.growMoveSpeed((int)(20*scale));
				block.growMoveSpeed((int)(20*scale));
			} else {
				if (battle.getRandom().nextBoolean()) {
					block = new TorneliaNotDestroyableBlock(rightX(), getY(), battle, scale, gap);
					bomb = new BombAttack(leftX(), getY(), battle, scale, gap);
				} else {
					block = new TorneliaNotDestroyableBlock(leftX(), getY(), battle, scale, gap);
					bomb = new BombAttack(rightX(), getY(), battle, scale, gap);
				}
			}

			// addBomb ties the bomb to the block created in this same wave, so each pair is linked
			// only to its own partner.
			bomb.addBomb(block);
			children.add(block);
			children.add(bomb);
		}
		if (remaining <0){
			attackDone = true;
		}
	}
	
	@Override
	protected void centerStage() {
		battle.getCombatBox().setBaseSize(x, battle.getCombatBox().depth);
	}

}
