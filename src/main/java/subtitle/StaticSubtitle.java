/*
 * Holds a subtitle with a single event at time 0: getCues returns the whole cue list for any time
 * from 0 on and an empty list before it.
 */
package subtitle;

import text.Subtitle;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

final class StaticSubtitle implements Subtitle {

  private final List cues;

  public StaticSubtitle(List cues) {
    this.cues = cues;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // -1: no later event
    return timeUs < 0 ? 0 : -1;
  }

  @Override
  public long getEventTime(int index) {
    // Only index 0 exists; any other index throws IllegalArgumentException.
    Preconditions.checkArgument(index == 0);
    return 0;
  }

  @Override
  public List getCues(long timeUs) {
    return timeUs >= 0 ? cues : Collections.EMPTY_LIST;
  }

  @Override
  public int getEventTimeCount() {
    // One event, matching the single index getEventTime accepts.
    return 1;
  }
}
