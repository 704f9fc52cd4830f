/*
 * Defines the contract a boss exposes: health, invincibility, attack control, phase, sprite,
 * speed, reset and death. The nested BossTrack pairs a Drifter with a set of lane indices and a
 * priority. BossFactory turns an array of those tracks, plus a selector, an event factory and an
 * allocator, into an array of bosses.
 */
package game.api;

import app.logging.Logger;
import app.media.DataSource;
import app.media.Drifter;
import app.media.Allocator;
import app.media.selection.TrackSelector;

public interface Boss extends Attachment {

    int getHealth();

    void setInvincible(boolean invincible);

    void startAttack();

    void stopAttack();

    int getPhase();

    DataSource getSprite();

    void setSpeed(float baseSpeed);

    void reset();

    void die();

    final class BossTrack {
        public final Drifter sprite;
        public final int[] lanes;
        public final int priority;

        /**
         * Short form for the common case: the priority defaults to 0.
         */
        public BossTrack(Drifter sprite, int... lanes) {
            this(sprite, lanes, 0);
        }

        public BossTrack(Drifter sprite, int[] lanes, int priority) {
            // an empty lane list is only logged, not rejected
            if (lanes.length == 0) {
                Logger.d("ETSDefinition", "Empty tracks are not allowed",
                        new IllegalArgumentException());
            }
            this.sprite = sprite;
            // The array is stored as given, without a copy, so later changes to the caller's array
            // show through this field.
            this.lanes = lanes;
            this.priority = priority;
        }
    }

    interface BossFactory {
        Boss[] create(BossTrack[] tracks, TrackSelector trackSelector,
                      androidx.media3.exoplayer.source.r_2.b_2 eventFactory, Allocator allocator);
    }
}
