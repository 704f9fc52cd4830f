/*
 * Runs an endless arrow-dodging mode. Each updateAttack tick prunes and scores live arrows, raises
 * the level when the score passes a goal, and releases the spawns that are due from the current
 * schedule. When a schedule runs out, computeSchedule takes the next pattern type from a shuffled
 * bag unlocked by level through BAG_ORDER. LevelBuilder and SpawnScheduler turn that type into
 * timed spawns, and the clock is set back so the new pattern waits for the last one to clear.
 * Destroyed arrows earn points times a combo multiplier; arrows that escape, or a falling scene
 * turn, reset the combo.
 */
package app.game.greenrun;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.arrow.BounceArrow;
import app.arrow.GhostArrow;
import app.arrow.GreenRunArrow;
import app.arrow.GreenRunBaseArrow;
import app.arrow.GreenRunYellowArrow;
import app.arrow.SplitArrow;
import app.arrow.TeleportArrow;
import app.audio.BattleState;
import app.combat.SlashArc;
import app.effect.Actor;
import app.effect.Renderable;
import app.overlay.RectWidget;
import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ObstacleSpawner extends Actor {
    // Order in which pattern types are unlocked as the level rises.
	private static final int[] BAG_ORDER = {0, 1, 2, 3, 4, 5, 21, 6, 22, 7, 8, 23, 16, 17, 24, 9, 18, 10, 11, 12, 19, 20, 25, 26, 13, 14, 15};
	private static final int[] TYPE_IDS = {-1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 100, 101, 102, 103, 104};
    /**
     * Pattern types still to play in this round, popped from the front; it is cleared and
     * reshuffled when empty.
     */
    private LinkedList bag = new LinkedList();
	/**
	 * Counts how many times each pattern type has been scheduled; the count before the current
	 * pick goes to LevelBuilder as the repeat index.
	 */
	private Map typeCounts = new HashMap();
	/**
	 * Starts at 2, so the first bag holds the first three entries of BAG_ORDER; advanceLevel caps
	 * it at 27.
	 */
	private int level = 2;
	/**
	 * Remaining score thresholds in rising order, taken from the front by advanceLevel.
	 */
	private LinkedList goals = new LinkedList();
	private Random random = new Random();
    
    /**
     * Spawn entries of the current pattern, sorted by spawn time; scheduleIndex points at the next
     * entry not yet released.
     */
    private List schedule = new ArrayList();
    private int scheduleIndex = 0;
    /**
     * Schedule clock in seconds, compared against spawn.time; computeSchedule may set it negative
     * to delay the next pattern.
     */
    private float scheduleTime = 0.0f;
    /**
     * Latest finish time of the last built pattern, in that pattern's own clock, counting arrivals
     * and extra tails.
     */
    private float scheduleEndTime = 0.0f;
    
	private int score = 0;
	private int combo = 0;
    /**
     * Starts at 1 and rises on every fifth consecutive hit; resetCombo sets it back to 1.
     */
    private int multiplier = 1;
	/**
	 * Stays -1 until the first tick records the battle's scene turn; after that, each lower value
	 * resets the combo.
	 */
	private int lastRemaining = -1;
	/**
	 * Turned on once level 15 is reached and never turned off; it is passed to LevelBuilder and
	 * triggers the diagonal helper.
	 */
	private boolean eightDirections = false;
	private boolean eightDirActivated = false;
	/**
	 * Frames left for the eight-direction banner; draw fades it out over the last 30.
	 */
	private float bannerTimer = 0f;
    private boolean started = false;
    private int spawnCounter = 0;
	private RectWidget resetButton;
	private RectWidget prevButton;
	private RectWidget nextButton;
    /**
     * A value of -1 means picks come from the bag; any value of 0 or more replaces every bag pick
     * with that type.
     */
    private int forcedType = -1;
    private boolean showDebug;
	private boolean hardStart = false;
	private int lastType = -1;
    /**
     * Speed factor handed to every arrow constructor.
     */
    private int speedMultiplier = 1;
    private int threshold;
	private int nextScoreGoal;
    
    public ObstacleSpawner(float x, float y, float scale, Combatant source, BattleState battle, int threshold) {
        super(x, y, scale, source, battle);
        this.threshold = threshold;
        this.showDebug = false;
        // With hardStart set, play begins at the top level with eight directions already on.
        if(hardStart) {level = 27; eightDirections = true;}
        // Goals must be loaded before the first advanceLevel call, and the bag is filled according
        // to the starting level.
        initGoals();
        refillBag();
    }

	/**
	 * Retried on each tick until the player's form is a SlashArc; only then is diagonal slashing
	 * enabled and the flag set, which stops the retries.
	 */
	private void activateHelper() {
		if (battle.getPlayer() != null && battle.getPlayer().getForm() instanceof SlashArc) {
			((SlashArc)battle.getPlayer().getForm()).setDiagonalEnabled(true);
			eightDirActivated = true;
		}
	}

	/**
	 * Raises at most one level per call. For example, at level 3 with a goal of 4000 and a score
	 * of 4500, the level becomes 4 and the next goal becomes 6000.
	 */
	private void advanceLevel() {
		if (score >= nextScoreGoal && level < 27) {
			level++;
			// At level 15, addFirst puts 18, 18 and 10 at the front of the bag in that order, so
			// those patterns play next.
			if (level >= 15 && !eightDirections) {
				eightDirections = true;
				bannerTimer = 120f;
				if(bag.isEmpty() == true) refillBag();
				bag.addFirst(10);
				bag.addFirst(18);
				bag.addFirst(18);
			}
			// Once all goals are used up, the goal becomes Integer.MAX_VALUE and the level stops
			// rising.
			nextScoreGoal = goals.isEmpty() ? Integer.MAX_VALUE : ((Integer)goals.pop()).intValue();
		}
	}
    
    /**
     * Draws a translucent grey box, a white outline and a centred label; the paint is left in FILL
     * style with the white colour and the label size.
     */
    private void drawButton(Canvas canvas, Paint paint, RectWidget widget, String label) {
        RectF bounds = widget.getBounds();
        paint.setColor(Color.argb(120, 80, 80, 80));
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(9 * scale);
        float textWidth = paint.measureText(label);
        canvas.drawText(label, bounds.centerX() - textWidth / 2, bounds.centerY() + 4 * scale, paint);
    }

	/**
	 * Fills the bag with the first level+1 entries of BAG_ORDER in random order: at level 2 that
	 * is 0, 1 and 2, and from level 26 on it is all 27.
	 */
	private void refillBag() {
		bag.clear();
		int unlocked = Math.min(level + 1, BAG_ORDER.length);
		for(int i = 0; i < unlocked; i++) bag.add(Integer.valueOf(BAG_ORDER[i]));
		Collections.shuffle(bag, random);
	}

	/**
	 * Resets every base arrow to its default skin, then gives the alternate skin to the base arrow
	 * closest to the screen centre among children with a positive type.
	 */
	private void fireNearest() {
		float centerX = battle.getHalfWidth();
		float centerY = battle.getHalfHeight();
		float minDistance = Float.MAX_VALUE;
		GreenRunBaseArrow nearestArrow = null;
		for(Iterator iterator = children.iterator(); iterator.hasNext(); ) {
			Sprite2 child = (Sprite2)iterator.next();
			if(child instanceof GreenRunBaseArrow) ((GreenRunBaseArrow)child).applyDefaultSkin();
			float distance = MathUtil.distance(child.getX(), child.getY(), centerX, centerY);
			// Children that are not base arrows still lower minDistance, so a base arrow is
			// highlighted only if it is closer than every qualifying child before it.
			if(distance < minDistance && child.getType() > 0) {
				minDistance = distance;
				if(child instanceof GreenRunBaseArrow) nearestArrow = (GreenRunBaseArrow)child;
			}
		}
		if(nearestArrow != null) nearestArrow.applyAltSkin();
	}

	/**
	 * Loads 24 score thresholds and pops the first one, 2000, as the current goal.
	 */
	private void initGoals() {
		int[] scoreSteps = {2000, 4000, 6000, 7500, 8000, 10000, 12000, 14000, 18000, 20000, 22000, 25000, 28000, 30000, 33000, 36000, 40000, 45000, 50000, 55000, 60000, 65000, 70000, 75000};
		for(int i = 0; i < 24; i++) goals.add(Integer.valueOf(scoreSteps[i]));
		nextScoreGoal = goals.isEmpty() ? Integer.MAX_VALUE : ((Integer)goals.pop()).intValue();
	}

	/**
	 * Picks the next pattern type, builds its spawn list, works out when it finishes, and sets how
	 * long the clock waits before it starts.
	 */
	private void computeSchedule() {
        float safety = 0.30f;
        float prevScheduleEnd = scheduleEndTime;
        float baseTimeInLevel = this.scheduleTime;
        // A forced type skips the bag. Otherwise an empty bag gives -1, which triggers a refill
        // and a fresh pop on the next line.
        int newType = (forcedType >= 0) ? forcedType : (bag.isEmpty() ? -1 : (Integer) bag.pop());
		if (newType == -1) { refillBag(); newType = (Integer) bag.pop(); }
		lastType = newType;
		// The count read here comes before this pick, so the first play of a type gets 0 and the
		// second gets 1.
		int repeatCount = typeCounts.containsKey(newType) ? (Integer) typeCounts.get(newType) : 0;
		typeCounts.put(newType, Integer.valueOf(repeatCount + 1));
        List config = LevelBuilder.buildLevelSection(newType, repeatCount, eightDirections);
        schedule = SpawnScheduler.buildSchedule(config, battle.getScreenWidth(), this.scale, random);
        scheduleIndex = 0;
        // Tracks the earliest arrival time (endTime) among the real spawns; the delay computation
        // below is measured from it.
        float firstActualSpawnRealTime = Float.MAX_VALUE;
        float finalScheduleEnd = 0.0f;
        for (Iterator it = schedule.iterator(); it.hasNext(); ) {
            SpawnScheduler.ScheduledSpawn s = (SpawnScheduler.ScheduledSpawn) it.next();
            // Category 99 entries are markers: they are skipped here and never spawned by
            // updateAttack.
            if (s.config.category == 99) continue;
            float spawnEnd = s.endTime;
            if (spawnEnd < firstActualSpawnRealTime) firstActualSpawnRealTime = spawnEnd;
            // For timed arrows, the finish is at least the arrival. A bounce (3) finishes at least
            // 1.2 s after arrival and a teleport (5) at least 1.5 s after.
            if (s.duration > 0) {
                float durationEnd = s.time + s.duration;
                if (!(durationEnd > spawnEnd)) durationEnd = spawnEnd;
                if (s.config.category == 3) { float minA = spawnEnd + 1.2f; if (minA > durationEnd) durationEnd = minA; }
                if (s.config.category == 5) { final float TELE_ANIM_S = 1.5f; float tailEndTime = spawnEnd + TELE_ANIM_S; spawnEnd = tailEndTime > durationEnd ? tailEndTime : durationEnd; }
                else spawnEnd = durationEnd;
            }
            // A split arrow (7) with a delay finishes after its arrival plus the delay in seconds,
            // plus half-screen travel at the piece speed, which is size or 160 by default.
            if (s.config.category == 7 && s.config.delay > 0) {
                float timeA = s.endTime + (s.config.delay / 1000.0f);
                float pieceSpeed = s.config.size > 0 ? s.config.size : 160.0f;
                float timeB = timeA + GreenRunBaseArrow.safeDivide(battle.getScreenWidth() / 2.0f, pieceSpeed, this.scale);
                if (timeB > spawnEnd) spawnEnd = timeB;
            }
            if (spawnEnd > finalScheduleEnd) finalScheduleEnd = spawnEnd;
        }
        // If every entry was a marker, the first arrival counts as 0.
        if (firstActualSpawnRealTime == Float.MAX_VALUE) firstActualSpawnRealTime = 0.0f;
        this.scheduleEndTime = finalScheduleEnd;
        // A negative start time delays the new schedule after the previous one
        float stabilityDelay = prevScheduleEnd + safety;
        // Example: previous end 5.0 s, clock now at 4.0 s, first new arrival at 0.5 s. The shift
        // is 5.3 - 0.5 - 4.0 = 0.8, so the clock restarts at -0.8 and the new pattern waits 0.8 s
        // longer.
        float requiredShift = stabilityDelay - firstActualSpawnRealTime - baseTimeInLevel;
        // The result is never positive: when no wait is needed, the new schedule starts at 0.
        this.scheduleTime = -Math.max(0.0f, requiredShift);
    }

    /**
     * Every fifth hit sets the multiplier to combo/5 + 1 before points are added: the 5th hit
     * scores 100 × 2 = 200 and the 10th scores 100 × 3. Bounce and ghost arrows have a base of
     * 200, all others 100.
     */
    private void awardPoints(Sprite2 arrow) {
        combo++;
        if(combo > 0 && combo % 5 == 0) multiplier = (combo / 5) + 1;
        int basePoints = (arrow instanceof BounceArrow || arrow instanceof GhostArrow) ? 200 : 100;
        score += (basePoints * multiplier);
    }

    private void resetCombo() { combo = 0; multiplier = 1; }

    /**
     * Walks children from the end backwards, so removing by index does not skip the next entry.
     */
    private void updateObjects() {
        for(int i = children.size() - 1; i >= 0; i--) {
            Sprite2 child = (Sprite2)children.get(i);
            List splitQueue = child.toList();
            if(splitQueue != null && !splitQueue.isEmpty()) {
                for(Iterator iterator = splitQueue.iterator(); iterator.hasNext(); ) {
                    Renderable childPart = (Renderable)iterator.next();
                    // Each destroyed, unfinished split part is removed and scored right away.
                    if(childPart instanceof Sprite2 && childPart.wasDestroyed() && !((Sprite2)childPart).isFinished()) {
                        ((Sprite2)childPart).remove();
                        awardPoints((Sprite2)childPart);
                    }
                }
            }
            // A child is dropped when finished, when its type is <= 0, or after 18 s. If
            // destroyed it scores; otherwise it breaks the combo.
            if (child.isFinished() || child.getType() <= 0 || child.getTotalTime() > 18.0f) {
                if(child.wasDestroyed()) awardPoints(child);
                else resetCombo();
                children.remove(i);
            }
        }
    }
    
    /**
     * Maps the config category to an arrow class: 1 yellow, 2 ghost, 3 bounce, 5 teleport, 7
     * split. Any other category gets the base arrow for types below ANGLE_315 and GreenRunArrow
     * otherwise. Bounce and teleport receive the computed duration; split receives sizeA, delay
     * and size.
     */
    private void spawnObject(SpawnScheduler.ScheduledSpawn spawn) {
        float sw = battle.getScreenWidth();
        float sh = battle.getScreenHeight();
        Sprite2 arrow;
        SpawnConfig sc = spawn.config;
        int cat = sc.category;
        if (cat == 1) {
            arrow = new GreenRunYellowArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position);
        } else if (cat == 2) {
            arrow = new GhostArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position);
        } else if (cat == 3) {
            arrow = new BounceArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position, spawn.duration);
        } else if (cat == 5) {
            arrow = new TeleportArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position, spawn.duration);
        } else if (cat == 7) {
            arrow = new SplitArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position, sc.sizeA, sc.delay, sc.size);
        } else if (spawn.type < SlashArc.ANGLE_315) {
            arrow = new GreenRunBaseArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position);
        } else {
            arrow = new GreenRunArrow(battle, scale, sw, sh, speedMultiplier, spawn.type, spawn.position, 0);
        }
        children.add(arrow);
    }
    
    @Override
    protected void updateAttack(float delta) {
        // The first tick plays battle animation 2 once.
        if (!started) {
            battle.playAnimation(2);
            started = true;
        }
        if (eightDirections && !eightDirActivated) activateHelper();
        if (bannerTimer > 0) bannerTimer -= getDelta();
        // A drop in the scene turn, for example from 3 to 2, breaks the combo; the first tick only
        // records the value.
        int currentRemaining = battle.getSceneTurn();
        if (lastRemaining < 0) lastRemaining = currentRemaining;
        else if (currentRemaining < lastRemaining) { resetCombo(); lastRemaining = currentRemaining; }
        // Leveling and cleanup run before spawning. A tick that rebuilds the schedule returns
        // without releasing anything, so each new pattern begins on the following tick.
        advanceLevel();
        updateObjects();
        if (scheduleIndex >= schedule.size()) { computeSchedule(); return; }
        // The frame step is added to the schedule clock, in the same unit as spawn.time.
        scheduleTime += delta;
        // Releases every entry that is due on this tick, so a large delta can spawn several at
        // once; the index carries over between ticks.
        for (;scheduleIndex < schedule.size(); scheduleIndex++) {
            SpawnScheduler.ScheduledSpawn spawn = (SpawnScheduler.ScheduledSpawn) schedule.get(scheduleIndex);
            if (scheduleTime < spawn.time) break;
            if(spawn.config.category != 99) spawnObject(spawn);
        }
        // The highlight is recomputed after spawning, so arrows spawned on this tick can be
        // chosen.
        fireNearest();
    }
    
    @Override
    public List getProjectiles() {
        List patterns = new ArrayList();
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            Sprite2 child = (Sprite2)it.next();
            patterns.add(child);
            patterns.addAll(child.toList());
        }
        return patterns;
    }
    
    public int getScore() { return score; }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
		// The multiplier text appears only once it exceeds 1, that is from the 5th consecutive
		// hit.
		if (multiplier > 1) {
			Paint textPaint = new Paint();
			textPaint.setColor(Color.YELLOW);
			textPaint.setTextSize(16 * scale);
			textPaint.setAntiAlias(true);
			String multText = "x" + multiplier;
			canvas.drawText(multText, battle.getScreenWidth() - 60 * scale, 40 * scale, textPaint);
		}

		if (bannerTimer > 0) {
			Paint bigP = new Paint();
			bigP.setColor(Color.GREEN);
			bigP.setTextSize(20 * scale);
			bigP.setAntiAlias(true);
			// The banner fades over its last 30 units: with 15 left, alpha is 255 × 0.5 = 127.
			bigP.setAlpha((int)(255 * Math.min(1f, bannerTimer / 30f)));
			String text = "8 DIRECTIONS!";
			float w = bigP.measureText(text);
			canvas.drawText(text, battle.getScreenWidth() / 2 - w / 2, battle.getScreenHeight() / 3f, bigP);
		}
		
        if(showDebug == true) {
            Paint debugPaint = new Paint();
            debugPaint.setColor(Color.WHITE);
            debugPaint.setTextSize(10 * scale);
            debugPaint.setAntiAlias(true);

            // Draw debug info at bottom left
            float debugY = battle.getScreenHeight() - (20 * scale);
            // Because the schedule is sorted by spawn time, the last entry's arrival time is used
            // as an estimate of the total.
            float totalDuration = schedule.isEmpty() ? 0 : ((SpawnScheduler.ScheduledSpawn)schedule.get(schedule.size() - 1)).endTime;

            int currentRepeat = typeCounts.containsKey(lastType) ? (Integer)typeCounts.get(lastType) : 0;
            String forceStr = forcedType < 0 ? "AUTO" : String.valueOf(forcedType);
            String debugText = "P:" + lastType + " R:" + currentRepeat +
                " Force:" + forceStr +
                " Sched:" + scheduleIndex + "/" + schedule.size() +
                " T:" + String.format("%.1f", scheduleTime) + "/" + String.format("%.1f", totalDuration) + "s" +
                " Active:" + children.size() +
                " Combo:" + combo + "(x" + multiplier + ")" +
                (eightDirections ? " [8DIR]" : "");

            canvas.drawText(debugText, 10 * scale, debugY, debugPaint);
            drawButton(canvas, debugPaint, resetButton, "RESET");
            drawButton(canvas, debugPaint, prevButton, "< PREV");
            drawButton(canvas, debugPaint, nextButton, "NEXT >");
        }
    }
	
}
