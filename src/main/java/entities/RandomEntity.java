/*
 * An enemy whose shield, attack list and skin all come from one Random seeded in spawnWeapon, so a
 * given seed gives the same fight as long as the random calls keep their order. fillItems takes
 * random subsets of every attack group, drops pooled ids and shuffles the result. refillAttacks
 * copies that list into the pending queue whenever the queue runs out. resetState alternates
 * between mode 51 and the next attack, and tickSpecial builds a projectile for the current attack.
 */
package entities;

import app.actor.ActorFactory;
import app.actor.Combatant;
import app.attack.names.AlAttackPool;
import app.attack.names.AlAttacks;
import app.attack.names.AttackNames;
import app.attack.names.BoneAttacks;
import app.attack.names.CardAttacks;
import app.attack.names.ComboAttacks;
import app.attack.names.PurpleAttacks;
import app.attack.names.DummyAttacks;
import app.attack.names.ElementalAttacks;
import app.attack.names.FireAttacks;
import app.attack.names.HandWaveAttacks;
import app.attack.names.TorneliaAttacks;
import app.attack.names.NoteAttacks;
import app.attack.names.PaperAttacks;
import app.attack.names.SansAttacks;
import app.attack.names.SoulAttacks;
import app.attack.names.SwordAttacks;
import app.attack.names.TearAttacks;
import app.attack.names.WavePatterns;
import app.attack.names.WeaponTypes;
import app.audio.BattleState;
import app.effect.Updatable;

import doodle.catalog.BubbleCatalog;
import doodle.catalog.CircleLinesCatalog;
import doodle.catalog.DanceFlyCatalog;
import doodle.catalog.ExplodeZigzagCatalog;
import doodle.catalog.FallingCarrotCatalog;
import doodle.catalog.FlyFrogCatalog;

import app.enemy.EnemyType;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import game.option.AttackEffect;
import game.option.SkinType;

public class RandomEntity extends Combatant implements Updatable {

	private int seed;
	private float halfSize;
	List items;
	private int pendingCount = 0;
	Random random;

	public RandomEntity(float size, int seed, EnemyType type) {
		super("RandomEntityV"+seed, size, type);
		this.seed = seed;
	}

	/**
	 * Returns the SkinType at position i in values(). Example: 0 gives the first constant. Any
	 * index past the end falls back to SKIN_ENTITY.
	 */
	private SkinType skinFromIndex(int i) {
		int id=0;
		for(SkinType tp:SkinType.values()){
			if(id==i) return tp;
			id++;
		}
		return SkinType.SKIN_ENTITY;
	}

	private List pickRandomSubset(List parent) {
		List smaller=new ArrayList();
		int maxRemove=parent.size();
		// Takes 0 to size minus 1 draws, with replacement. Repeated ids are skipped, so the subset
		// can be smaller than the draw count. An empty parent gives nextInt(1), which is 0 draws
		// and an empty list.
		int upTo=random.nextInt(Math.max(1,maxRemove));
		for(int i=upTo;i>0;i--){
			int index=random.nextInt(parent.size());
			if(!smaller.contains(parent.get(index))){
				smaller.add((Integer)parent.get(index));
			}
		}
		return smaller;
	}

	protected void createSkin() {
		// The random index is bounded by the sprite frame count, not by the number of SkinType
		// values, so skinFromIndex may fall back.
		int index=random.nextInt(battle.getViewport().getEntitySprites().getFrameCount());
		body=new SkinEntity(x, y, battle, scale, skinFromIndex(index));
	}

	@Override
	public void spawnWeapon(int x, int y, float size, BattleState battleState) {
		// Reseeding first makes every later draw (shield, subsets, shuffle, skin) repeat for the
		// same seed.
		random = new Random(seed);

		bounds=new Rect(0,0,0,0);
		this.x=x;
		this.y=y;
		halfSize=size/2;
		startX=x;
		startY=y;
		this.scale=size;
		battle=battleState;

		attackFactory=new ActorFactory(battle, size,this);
		int reductor=6000;
		// Gives a max shield from 5000 to 10999.
		setMaxShield(5000+random.nextInt(reductor));

		//init attack pattern
		items=new ArrayList();
		// fillItems must run before createSkin, because both consume the seeded random and their
		// order fixes the values each one gets.
		fillItems();

		createSkin();
		moveType= AttackEffect.SHAKE;
	}

	protected void fillItems() {
		List<List<Integer>> groups=new ArrayList<>();
		groups.add(HandWaveAttacks.getIdList());
		groups.add(ElementalAttacks.getIdList());
		groups.add(WavePatterns.getIdList());
		groups.add(CardAttacks.getIdList());
		groups.add(AttackNames.attackIds());
		groups.add(DummyAttacks.getIdList());
		groups.add(BoneAttacks.getIdList());
		groups.add(ComboAttacks.getIdList());
		groups.add(TorneliaAttacks.getIdList());
		groups.add(TearAttacks.getIdList());
		groups.add(PurpleAttacks.getIdList());
		groups.add(SwordAttacks.getIdList());
		groups.add(AlAttacks.getIdList());
		groups.add(SansAttacks.getIdList());
		groups.add(SoulAttacks.getIdList());
		groups.add(WeaponTypes.getIdList());
		groups.add(FlyFrogCatalog.getIds());
		groups.add(CircleLinesCatalog.getIds());
		groups.add(BubbleCatalog.getIds());
		groups.add(ExplodeZigzagCatalog.getIds());
		groups.add(FallingCarrotCatalog.getIds());
		groups.add(DanceFlyCatalog.getIds());
		//order of items added matters for reproducibility with the same seed.
		groups.add(NoteAttacks.getIdList());
		groups.add(FireAttacks.getIdList());
		groups.add(PaperAttacks.getIdList());

		List<Integer> bigcopy=new ArrayList();
		while(groups.size()>0){
			// Groups are taken in random order, and each is removed once used, so every group
			// contributes exactly one subset.
			int pick=random.nextInt(groups.size());
			bigcopy.addAll(pickRandomSubset(groups.get(pick)));
			groups.remove(pick);
		}
		items.addAll(bigcopy);
		// Every id in AlAttackPool is stripped after merging, including any copies that came from
		// several groups.
		items.removeAll(AlAttackPool.getIdList());

		//hard shuffle attack types with the seeded random
		for(int i=items.size()-1;i>0;i--){
			int swapor=random.nextInt(i+1);
			int save=(int)items.get(swapor);
			items.set(swapor,items.get(i));
			items.set(i,save);
		}
	}

	@Override public void resetState(boolean recycle) {
		resume();
		battle.clearListeners();
		x = battle.getScreenWidth() / 2f;
		y = startY;
		battle.setAnimating(false);
		if(body!=null) body.setCropX(x);
		//51 is the death attack mode
		if(currentAttack==51){
			currentAttack = nextAttack();
		}else{
			currentAttack = 51;
			resetWeapon();
		}
		projectile=null;
		attackFactory.clear();
		dodgeLocked=true;
		battle.playAnimation(1);
	}

	@Override
	protected void tickSpecial(float x) {
		// hitResolved is cleared before resetFight, so a fight at zero health is restarted only
		// once per resolved hit.
		if (getHealth() == 0 && hitResolved) {
			hitResolved = false;
			battle.setPaused(false);
			resetFight();
		}
		// In death currentAttack the battle stays paused and no projectile is built.
		if(currentAttack==51){
			battle.setPaused(true);
			return;
		}
		projectile = attackFactory.create(currentAttack, getX(), getY(), width,depth, -1);
		// If the factory returns no projectile for an id, the fight is reset instead of being left
		// without attacks.
		if(projectile==null){
			resetFight();
		}
	}

	@Override
	protected void refillAttacks(){//used after pendingAttacks is empty, refill
		pendingAttacks=new LinkedList();
		pendingAttacks.addAll(items);
	}

	@Override
	public List getAttackPattern() {
		// Returns an empty list rather than null when no projectile exists.
		if(projectile==null) return new ArrayList();
		return projectile.getProjectiles();
	}

	@Override public void releaseResources() {
		// The queue and items are emptied and the references dropped, so spawnWeapon is needed
		// before the entity fights again.
		if(pendingAttacks!=null) pendingAttacks.clear();
		battle=null;
		projectile=null;
		attackFactory=null;
		if(items!=null) items.clear();
	}
}
