/*
 * An enemy combatant that cycles through numbered attacks, with 91 used as a pause between them.
 * spawnWeapon must run first, because it sets the battle, the attack factory and the skull body
 * that the other methods use. tickSpecial keeps the enemy centered horizontally, builds the
 * current attack's projectile through the factory with the current phase, and advances the phase
 * when an attack ends. refillAttacks supplies the attack order.
 */
package bone;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.audio.BattleState;
import app.enemy.EnemyType;
import game.option.AttackEffect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PapyrusLevel extends Combatant {

	private boolean started;
	private int phase = 0 ;
	private int spawnCount = 0 ;

	public PapyrusDialog dialog;
	public PapyrusLevel(
			float spriteWidth, EnemyType stateFlag,PapyrusDialog dialog) {
		super("Papyrus",spriteWidth, stateFlag);

		this.textQueue.addAll(dialog.items);
		this.dialog = dialog;
		
	}



	@Override
	public int getTurnCount() {
		return battle.getEffectsEngine().getPapyrusVoice();
	}

	@Override
	public int getMusicTrack(){
	return battle.getEffectsEngine().getPapyrusTrack();
}

	@Override
	public void spawnWeapon(int x, int y, float scale, BattleState state) {
		float startPosX = x;
		this.x = startPosX;
		// The start y sits 12 scale units below the given y, truncated to an int; e.g. y 100 and
		// scale 1.5 give 118.
		float startPosY = (int) (y + 12.0f * scale);
		this.y = startPosY;
		this.startX = startPosX;
		this.startY = startPosY;
		this.scale = scale;
		this.battle = state;
		this.attackFactory = new ActorFactory(state, scale, this);
		setMaxShield(9500);
		this.body = new BoneSkull(startPosX, startPosY, state, scale);
		this.hitEffect = AttackEffect.SHAKE;
	}

	@Override
	public void resetState(boolean flag) {
		// attack 91 is the paused state
		if (currentAttack == 91) {
			currentAttack = nextAttack();
		} else {
			currentAttack = 91;
		}
		this.projectile = null;
		this.attackFactory.clear();
		this.dodgeLocked = true;
	}

	@Override
	protected void tickSpecial(float time)
	{
		this.x = battle.getScreenWidth()/(float)2;
        // At zero health the fight resets once: hitResolved is cleared, so later ticks skip this
        // block until it is set again.
        if(getHealth()==0)
        {
            if(this.hitResolved)
            {
                this.hitResolved =false;
                battle.setPaused(false);
                this.resetFight();
            }


        }
		if(currentAttack==91)
		{
            battle.setPaused(true);
		}
			else if(currentAttack==92)
		{



            // Attack 92 ends when the factory returns null or a finished projectile. Ending in
            // phase 2 also requests the battle track, and the phase wraps back to 1 once it passes
            // defaultDelay - 1.
            this.projectile = this.attackFactory.create(this.currentAttack,this.getX(),this.getY()
                    ,width,depth,this.phase);


			if(this.projectile==null||this.projectile.isFinished())
			{
                this.projectile =null;
                this.resetFight();
                if(this.phase==2)
				{
					battle.setPendingTargetAndFlag(battle.getEffectsEngine().getPapyrusBattleTrack(),true);
				}

				this.phase = phase+1;
				if(this.phase > BulletPattern.defaultDelay - 1)
				{
					this.phase = 1;
					return;
				}

			}
		}
        else
        {
            // Other attacks end only on a null projectile, and the phase wraps once it passes
            // defaultDelay itself.
            this.projectile = this.attackFactory.create(this.currentAttack,this.getX(),this.getY()
                    ,width,depth,this.phase);

            if(this.projectile==null)
            {
                this.resetFight();
                this.phase = phase+1;
                if(this.phase > BulletPattern.defaultDelay)
                {
                    this.phase = 1;
                }

            }
        }


	}



	@Override
	protected void refillAttacks() {

		pendingAttacks = new LinkedList<Integer>();
		// The first refill queues 92, 93, 94 and 95 three times each. Later refills queue 96 three
		// times, preceded by three 95s only when the battle speed is exactly 2.5.
		if (!started) {
			started = true;

			pendingAttacks.add(92);
			pendingAttacks.add(92);
			pendingAttacks.add(92);

			pendingAttacks.add(93);
			pendingAttacks.add(93);
			pendingAttacks.add(93);

			pendingAttacks.add(94);
			pendingAttacks.add(94);
			pendingAttacks.add(94);

			pendingAttacks.add(95);
			pendingAttacks.add(95);
			pendingAttacks.add(95);


		}
		else
            {
            if (battle.getSpeed() == 2.5f)
            {

                pendingAttacks.add(95);
                pendingAttacks.add(95);
                pendingAttacks.add(95);
            }

				pendingAttacks.add(96);
				pendingAttacks.add(96);
				pendingAttacks.add(96);



        }

	}

	@Override
	public List getAttackPattern() {
		// Returns a new empty list when no projectile exists.
		if(this.projectile==null)
		{
			return new ArrayList();
		}
		else
			{
				return this.projectile.getProjectiles();
			}

	}


	@Override
	public void releaseResources() {
			
	}

}
