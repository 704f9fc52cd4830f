package app.game.greenrun;

import app.arrow.GreenRunBaseArrow;
import app.arrow.GreenRunYellowArrow;
import app.combat.SlashArc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Turns rows into spawn entries in seconds. time is when the arrow is created and endTime is the
 * row's arrival time.
 */
public abstract class SpawnScheduler {

  public static class ScheduledSpawn {
    public final float time;
    public final float endTime;
    public final SpawnConfig config;
    public final int type;
    public final int position;
    public final float duration; // Calculated duration in seconds (-1 if not applicable)

    public ScheduledSpawn(float time, float endTime, SpawnConfig config, int type, int position, float duration) {
      this.time = time;
      this.endTime = endTime;
      this.config = config;
      this.type = type;
      this.position = position;
      this.duration = duration;
    }
  }
  
  // 8 spawn types picked for rows with a random kind
  private static final int[] SPAWN_TYPES = {
    SlashArc.ANGLE_0, SlashArc.ANGLE_90, SlashArc.ANGLE_180, SlashArc.ANGLE_270,
    SlashArc.ANGLE_315, SlashArc.ANGLE_45, SlashArc.ANGLE_135, SlashArc.ANGLE_225
  };
  
  /**
   * Build schedule from row definitions.
   * A row kind of 200 picks a random spawn type.
   */
  public static List buildSchedule(List rows, float screenWidth, float scale, Random rng) {
    List schedule = new ArrayList();
    float minOffset = 0.0f;
    
    for (Iterator it = rows.iterator(); it.hasNext(); ) {
      SpawnConfig row = (SpawnConfig) it.next();
      int actualType = row.kind;
      
      // Pick random type if kind is 200
      if (actualType == 200) {
        actualType = pickRandomType(rng);
      }
      
      // Row.time is in ms, convert to seconds
      float rowTime = row.time / 1000.0f;
      
      float spawnTime;
      
      // Category 99 rows keep their scheduled time
      if (row.category == 99) {
        spawnTime = rowTime; 
      }

      else {
        float halfWidth = screenWidth / 2.0f;
        float flightTime = computeOffset(row.category, halfWidth, row.position, scale);
        // Moves the spawn earlier by the flight time so the arrow reaches the centre at the row's
        // time.
        spawnTime = rowTime - flightTime;
      }
      
      // Track minimum time to handle negative times
      if (spawnTime < minOffset) {
          // minOffset starts at 0, so only negative spawn times cause a shift.
          minOffset = spawnTime;
      }
      
      // Calculate duration for the arrow (in seconds)
      float duration = -1.0f; // Default
	  
      if ((row.category == 3 || row.category == 5) && row.endTime >= 0) { // Bounce (3) or Teleport (5) has explicit end time
        // Measured from the unshifted spawn time. The later shift moves both ends equally, so the
        // duration stays valid. Example: endTime 3000 ms with a spawn at 1.2 s gives 1.8 s.
        duration = (row.endTime / 1000.0f) - spawnTime; 
      }
      
      ScheduledSpawn scheduledSpawn = new ScheduledSpawn(spawnTime, rowTime, row, actualType, row.position, duration);
      schedule.add(scheduledSpawn);
	    
    }
    
    // Shift entire schedule if we have negative times
    if (minOffset < 0) {
        // Example: an earliest spawn at -0.5 adds 0.5 to every time, so the first spawn is at 0
        // and the spacing is kept.
        float offset = -minOffset;
        List adjustedSchedule = new ArrayList();
        for (Iterator it = schedule.iterator(); it.hasNext(); ) {
            ScheduledSpawn s = (ScheduledSpawn) it.next();
            adjustedSchedule.add(new ScheduledSpawn(s.time + offset, s.endTime + offset, s.config, s.type, s.position, s.duration));
        }
        schedule = adjustedSchedule;
    }
    
    // Sort by spawn time
    Collections.sort(schedule, new Comparator() {
      public int compare(Object a, Object b) {
        float ta = ((ScheduledSpawn) a).time;
        float tb = ((ScheduledSpawn) b).time;
        return Float.compare(ta, tb);
      }
    });
    return schedule;
  }
  
  private static float computeOffset(int category, float halfWidth, int position, float scale) {
    // position acts as the speed that half the screen width is divided by.
    int divisor = (category == 5) ? position : position;
    float baseTime = GreenRunBaseArrow.safeDivide(halfWidth, divisor, scale);

    if (category == 5) {
        return baseTime;
    } else if (category == 1) {
        // Yellow arrows add degreesPerFrame(scale) to their flight time.
        return baseTime + GreenRunYellowArrow.degreesPerFrame(scale);
    } else {
        return baseTime;
    }
  }
  
  private static int pickRandomType(Random rng) {
    // Uniform pick among the 8 types.
    return SPAWN_TYPES[rng.nextInt(SPAWN_TYPES.length)];
  }
}
