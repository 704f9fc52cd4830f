package app.pet;

import app.actor.Combatant;
import app.audio.BattleState;
import app.draw.AnimationListener;

import android.graphics.Color;

/**
 * Intro pattern: shows the user's next message, then spawns a single SpiderPet
 * once the message is done. The attack ends when the spider has finished.
 */
public class PatternStart extends BossArena implements AnimationListener {

	/**
	 * 0 = message showing, 1 = message animation ended, waiting for the display to be done, 2 = spider spawned.
	 */
	private int state=0;
	private SpiderPet target;

	public PatternStart(float x, float y, float scale, Combatant user, BattleState engine, int attack) {
		super(x, y, scale, user, engine);
		textBox.showTextWithListener(user.nextMessage(), Color.BLACK, this);
	}
	
	@Override
	protected void updateAttack(float elapsedTime) {

	}

	@Override
	protected void postUpdate(float elapsedTime) {
		// target stays null until the spider spawns, so the attack cannot end while the message is
		// still showing.
		if(target!=null&&target.isFinished()) {
			attackDone=true;
		}
		// This runs only once, because state moves on to 2. The spider spawns after onAnimationEnd
		// has fired and the text box reports done.
		if(state==1&&textBox.isFinished()) {
			battle.setPendingTarget(battle.getEffectsEngine().getMuffetTrack());
			textBox.reset();
			state=2;
			target=new SpiderPet(startX+scale*200, battle.getScreenHeight()/2, battle, scale, 1);
			children.add(target);
		}
	}
	
	@Override
	public void onAnimationEnd() {
		state=1;
	}

}
