/*
 * Builds a scripted list of enemy beats for one boss turn and releases them on a timer. The
 * constructor reads three note values from the scene effects, and the first update after the
 * combat box reaches its target fills the queue through buildPattern(). Each update then adds the
 * frame delta to an accumulator and pops beats once it passes the delay set by the previous beat,
 * handing each beat to playBeat(). postUpdate() ends the attack once the queue is empty and every
 * spawned child reports finished.
 */
package app.pet;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * Drives a preset beat pattern, spawning enemies at timed intervals
 * from a scripted queue. The queue is built by buildPattern().
 */
public class PatternSpawner extends BossArena {
	
	/** Passed to each enemy spawned by playBeat(). */
	protected int noteCount=10;

	/**
	 * Time gathered since the last burst of beats; only the delay just used is subtracted, so any
	 * overshoot carries into the next wait instead of being lost.
	 */
	private float accumulator;
	/**
	 * Delay the accumulator must exceed before the next burst, taken from the getValue() of the
	 * last beat popped. It starts at 0, so the first beat fires on the first update with a
	 * positive delta.
	 */
	private float nextDelay;
	/** Scripted beat queue. Drained one beat at a time via nextDelay timing. */
	protected LinkedList queue;
	/**
	 * Filled from scene effects entries 2, 1 and 0 in the constructor. The casts need those
	 * entries to be Float objects, and the list needs at least three entries.
	 */
	protected float highNote,midNote,lowNote;
	/**
	 * Guards the one buildPattern() call; it is set only after the combat box reports being at its
	 * target, so the pattern never starts while the box is still moving.
	 */
	private boolean started;
	private PetSpawner currentBeat;

	/**
	 * @param pattern  Pattern index passed to buildPattern() on the first update.
	 *                 A negative value picks a random pattern.
	 */
	public PatternSpawner(float x, float y, float scale, Combatant user, BattleState engine, int pattern) {
		super(x, y, scale, user, engine);
		queue=new LinkedList();
		this.pattern=pattern;
		// The same list is read by index, so the note order (low at 0, mid at 1, high at 2) must
		// match whatever fills the scene effects.
		ArrayList effects=engine.getSceneEffects();
		highNote=((Float)effects.get(2));
		midNote=((Float)effects.get(1));
		lowNote=((Float)effects.get(0));
	}

	/**
	 * Recomputed on each postUpdate(); true when no child is still running, which includes the
	 * case of having no children at all.
	 */
	private boolean finished;
	/** Stored pattern index (negative = random). Applied only on the first onUpdate() call. */
	private int pattern;

	/**
	 * Once the audio is playing, builds the pattern on the first call, then spawns
	 * queued enemies as their delays pass.
	 */
	@Override
	protected void updateAttack(float elapsedTime) {
		// Nothing is built, timed or spawned until the box settles, so the accumulator does not
		// gather time during the box's movement.
		if(!battle.getCombatBox().isAtTarget()) {
			return;
		}
		if(!started) {
			started=true;
			buildPattern(pattern);
		}
		// Worked example: with nextDelay 30 and accumulator 29.5, a delta of 2 gives 31.5, which
		// passes 30; subtracting 30 leaves 1.5 as a head start toward the following delay.
		accumulator+=getDelta();
		// The test is strictly greater, so a delay of 30 needs more than 30 accumulated; an empty
		// queue stops all spawning even if time keeps piling up.
		if(accumulator>nextDelay&&!queue.isEmpty()) {
			accumulator-=nextDelay;
			// Beats whose getValue() is 0 chain into the same frame: after such a beat the loop
			// pops the next one at once, so groups of zero-delay beats spawn together. The loop
			// stops at the first nonzero delay or when the queue runs out.
			do {
				currentBeat=((PetSpawner) queue.pop());
				if(!currentBeat.isTriggered()) {
					playBeat(currentBeat);
				}
				// The delay is taken even from a beat that was already triggered and so skipped,
				// meaning a skipped beat still costs its wait.
				nextDelay=currentBeat.getValue();
			} while(!queue.isEmpty()&&nextDelay==0);
		}
	}

	@Override
	protected void postUpdate(float elapsedTime) {
		// Reset to true and cleared by any unfinished child, so one still-running enemy keeps the
		// attack alive.
		finished=true;
		for(Sprite2 baby:(ArrayList<Sprite2>)children){
			if(baby.isFinished()) {
			}
			else {
				finished=false;
			}
		}
		// Requiring a non-empty children list stops the attack from ending before the first beat
		// spawns, when the queue is also empty and the vacuous finished flag is true.
		if(queue.isEmpty()&&!children.isEmpty()) {
			if(finished) {
				attackDone=true;
				return;
			}
		}
	}

	/**
	 * Protected so a subclass can change how a beat becomes an enemy; the default asks the beat to
	 * build its enemy with noteCount and keeps it in children, where postUpdate() watches it.
	 */
	protected void playBeat(PetSpawner spawner) {
		Sprite2 baby=spawner.createEnemy(battle,scale,noteCount);
		children.add(baby);
	}

	/**
	 * A point 30 scaled units inside the combat box's right edge; the patterns pass it as the
	 * first argument where spawnLeft() would otherwise go, giving the beats a right-hand
	 * counterpart.
	 */
	protected float ceilingY() {
		return battle.getCombatBox().getRight()-30*scale;
	}

	/**
	 * A point 30 scaled units inside the combat box's left edge, mirroring ceilingY().
	 */
	protected float spawnLeft() {
		return battle.getCombatBox().getLeft()+scale*30;
	}

	protected void buildPattern(int pattern) {
		queue.clear();
		// Clearing first means a rebuild replaces any leftover beats rather than appending to
		// them.
		if(pattern < 0){
			// No desired pattern. Choose randomly.
			Random random = battle.getRandom();
			// Yields 0 to 12; 0 through 11 each match one branch below, and 12 lands in the final
			// branch, which also takes any explicit index above 12.
			pattern = random.nextInt(13);   //ADDITIONAL PATTERNS: Increment bounds
		}
		///////////////////////PATTERN 1!/////////////////////////
		if(pattern==0) {

			// Eight variant-1 beats: four from the left point, then four from the right point,
			// cycling through the three notes.
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 50, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 60, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 60, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));

		}

		////////////ZI-GZAG///////////
		else if(pattern==1) {
			// Twelve variant-1 beats in three groups of four, switching left, right, left, each
			// group using its own note order.
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote,20, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 20, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote,40, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote,20, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 20, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote,40, 0));
		}

		////////////////FIRST MEDIAN PATTERN//////////////////
		else if(pattern==2) {

			// Twelve variant-1 beats, grouped as six from the left, three from the right, then
			// three from the left.
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 20, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));
		}

		////////////////////DOWN-UP////////////////////
		else if(pattern==3) {

			// Three left beats, six right beats, then three variant-2 beats from the right, the
			// only variant-2 use in this pattern.
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 50, 0));

			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 30, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 30, 0));

		}


		///////////ZIG-ZAG OF POWER////////////

		else if(pattern==4) {

			// Fourteen beats switching sides every four, each group pairing two variant-1 beats
			// with two variant-2 beats; the last group has only the two variant-1 beats.
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant2(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant2(spawnLeft(),midNote, 50, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),midNote, 50, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant2(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant2(spawnLeft(),midNote, 50, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 40, 0));
		}

		//////////////SECOND MEDIAN PATTERN/////////////
		else if(pattern==5) {

			// Twelve single variant-1 beats that switch between left and right with no fixed
			// rhythm.
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 30, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 60, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 30, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 30, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 30, 0));
		}

		//////////CIRCLE PATTERN//////////
		else if(pattern==6) {

			// Opens with four variant-2 beats split across both sides, continues with variant-1
			// beats, and closes with one variant-3 beat from the right.
			queue.add(PetSpawner.createVariant2(spawnLeft(),lowNote, 1, 0));
			queue.add(PetSpawner.createVariant2(spawnLeft(),highNote, 2, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),lowNote, 1, 0));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 60, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 30, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));

			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 30, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 50, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 60, 0));

			queue.add(PetSpawner.createVariant3(ceilingY(),midNote, 30, 0));		

		}

		///////////MORE RANDOM CIRCLE PATTERN//////////////

		else if(pattern==7) {

			// Six variant-3 beats: three from the right, then three from the left, one per note.
			queue.add(PetSpawner.createVariant3(ceilingY(),highNote, 1, 0));	
			queue.add(PetSpawner.createVariant3(ceilingY(),lowNote, 60, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),midNote, 60, 0));

			queue.add(PetSpawner.createVariant3(spawnLeft(),highNote, 1, 0));	
			queue.add(PetSpawner.createVariant3(spawnLeft(),lowNote, 60, 0));
			queue.add(PetSpawner.createVariant3(spawnLeft(),midNote, 30, 0));	

		}

		/////////SLOW GET-FASTER PATTERN///////////
		else if(pattern==8) {

			// Sixteen variant-1 beats that mostly switch sides each beat, ending with a run of
			// beats on the right and then on the left.
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 30, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 0, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 40, 0));

		}

		/////////SLIDING PATTERN///////////
		else if(pattern==9){

			// Six pairs of variant-2 beats switching sides, every entry passing 50 as its fourth
			// argument instead of the 0 most patterns use.
			queue.add(PetSpawner.createVariant2(ceilingY(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 60, 50));

			queue.add(PetSpawner.createVariant2(spawnLeft(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant2(spawnLeft(),highNote, 60, 50));

			queue.add(PetSpawner.createVariant2(ceilingY(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant2(ceilingY(),lowNote, 60, 50));

			queue.add(PetSpawner.createVariant2(spawnLeft(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant2(spawnLeft(),lowNote, 60, 50));

			queue.add(PetSpawner.createVariant2(ceilingY(),lowNote, 1, 50));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 60, 50));

			queue.add(PetSpawner.createVariant2(spawnLeft(),lowNote, 1, 50));
			queue.add(PetSpawner.createVariant2(spawnLeft(),highNote, 60, 50));
		} 

		///////////CRAZY PATTERN////////////
		else if(pattern==10) {
			// Nine variant-3 beats in groups of three, right, left, right, each group cycling
			// high, low, mid.
			queue.add(PetSpawner.createVariant3(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant3(spawnLeft(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant3(spawnLeft(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant3(spawnLeft(),midNote, 40, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),highNote, 40, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),lowNote, 40, 0));
			queue.add(PetSpawner.createVariant3(ceilingY(),midNote, 40, 0));
		}


		////////////WHACK-A-MOLE////////////
		else if(pattern==11){
			// Six identical groups of three variant-1 beats, two from the left and one from the
			// right.
			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 0));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 20, 0));
			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 40, 0));
		}


		//////////EXPERIMENTAL OMNISLASHER//////////
		else if(pattern>=12) {
			// Mixes all three variants across both sides, with every entry passing 50 as its
			// fourth argument; this is the branch that the random choice's top value reaches.
			queue.add(PetSpawner.createVariant2(spawnLeft(),lowNote, 1, 50));
			queue.add(PetSpawner.createVariant2(spawnLeft(),midNote, 60, 50));
			queue.add(PetSpawner.createVariant2(ceilingY(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant2(ceilingY(),highNote, 60, 50));

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 50));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 1, 50));

			queue.add(PetSpawner.createVariant1(ceilingY(),highNote, 1, 50));
			queue.add(PetSpawner.createVariant1(ceilingY(),lowNote, 20, 50));	

			queue.add(PetSpawner.createVariant1(spawnLeft(),highNote, 1, 50));
			queue.add(PetSpawner.createVariant1(spawnLeft(),lowNote, 60, 50));
			queue.add(PetSpawner.createVariant3(ceilingY(),highNote, 30, 50));
			queue.add(PetSpawner.createVariant3(spawnLeft(),lowNote, 20, 50));
			queue.add(PetSpawner.createVariant3(ceilingY(),lowNote, 20, 50));
			queue.add(PetSpawner.createVariant3(spawnLeft(),highNote, 60, 50));

			queue.add(PetSpawner.createVariant1(ceilingY(),midNote, 1, 50));
			queue.add(PetSpawner.createVariant1(spawnLeft(),midNote, 1, 50));
		}
	}
}
