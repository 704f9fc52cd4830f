/*
 * Indexes timed cues by their start and end times for lookup by playback time. The constructor
 * keeps an unmodifiable copy of the cues, an interleaved start/end array, and a sorted copy of all
 * those times.
 */
package subtitle.timeline;

import subtitle.TimelineIndex;

import com.google.common.base.o_2;

import util.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class SubtitleIndex implements TimelineIndex {
    private final List cues;
    /**
     * bounds[2i] and bounds[2i+1] hold cue i's start and end; cues [0,5) and [2,3) give 0,5,2,3,
     * which sorts to 0,2,3,5.
     */
    private final long[] bounds;
    private final long[] sortedBounds;

    public SubtitleIndex(List list) {
        this.cues = Collections.unmodifiableList(new ArrayList(list));
        this.bounds = new long[list.size() * 2];
        for (int i = 0; i < list.size(); i++) {
            TimedCue timedCue = (TimedCue) list.get(i);
            int index = i * 2;
            long[] bounds = this.bounds;
            bounds[index] = timedCue.startTime;
            bounds[index + 1] = timedCue.endTime;
        }
        long[] bounds = this.bounds;
        this.sortedBounds = Arrays.copyOf(bounds, bounds.length);
        Arrays.sort(this.sortedBounds);
    }

    @Override
    public int findBoundIndex(long time) {
        // Returns the findFloor result only when it is a valid position in sortedBounds, otherwise
        // -1.
        int findFloor = AppSettings.findFloor(this.sortedBounds, time, false, false);
        if (findFloor < this.sortedBounds.length) {
            return findFloor;
        }
        return -1;
    }

    @Override
    public long getSortedBound(int index) {
        o_2.d(index >= 0);
        o_2.d(index < this.sortedBounds.length);
        return this.sortedBounds[index];
    }

    @Override
    public List getCuesAt(long time) {
        // Scans every cue linearly, keeping those with start ≤ time < end, so a cue is no longer
        // returned at its end time.
        List result = new ArrayList();
        List<TimedCue> unpositioned = new ArrayList<>();
        for (int i = 0; i < this.cues.size(); i++) {
            long[] bounds = this.bounds;
            int index = i * 2;
            if (bounds[index] <= time && time < bounds[index + 1]) {
                TimedCue timedCue = (TimedCue) this.cues.get(i);
                c0.a_2 cue = timedCue.cue;
                // cues without a set line are stacked later in start-time order
                if (cue.e == -3.4028235E38f) {
                    unpositioned.add(timedCue);
                } else {
                    result.add(cue);
                }
            }
        }
        // Unpositioned cues go after all positioned ones. The earliest-starting one is given -1
        // and 1, the next -2 and 1, and so on.
        Collections.sort(unpositioned, (first, second) -> {
            return Long.compare(first.startTime, second.startTime);
        });
        for (int i = 0; i < unpositioned.size(); i++) {
            result.add(((TimedCue) unpositioned.get(i)).cue.a().h((-1) - i, 1).a());
        }
        return result;
    }

    @Override
    public int size() {
        // Counts bounds, which is twice the number of cues.
        return this.sortedBounds.length;
    }
}
