/*
 * Builds an animated sprite for one part of a custom entity, loading its frames from the entity's
 * sprite-sheet file and caching them by part name. On a cache miss the constructor resolves the
 * part's resource, loads either an animation strip or one cropped frame, and stores the resulting
 * list. The constructor then applies the part's animation speed and any custom frame order. The
 * remaining methods adapt the AnimatedSprite to the Sprite2 interface.
 */
package app.sprite;

import app.actor.Combatant;
import app.audio.BattleState;
import app.boss.CustomEntity;
import app.boss.CustomEntityData;
import app.boss.MediaLists;
import app.boss.MediaResource;
import app.boss.SpritePart;
import app.effect.Locatable;
import app.entity2.Sprite2;
import app.entity2.Unit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.UUID;

public class CachedSprite extends AnimatedSprite implements Sprite2 {

    private UUID uuid = UUID.randomUUID();
    /**
     * Shared by every instance and keyed by part name, so two parts with the same name reuse the
     * first loaded list object. Hashtable throws NullPointerException on a null key, so part.name
     * must be set.
     */
    static public Dictionary bitmapCache = new Hashtable();

    public CachedSprite(float x, float y, BattleState state, float scale, Locatable locatable, SpritePart part, Combatant combatant) {
        super(x, y, state, scale, locatable);

        // On a cache hit, combatant is not touched, so it need not be a CustomEntity here.
        if (bitmapCache.get(part.name) != null)
            frames = (ArrayList<Bitmap>) bitmapCache.get(part.name);
        else
        {
            // load the bitmaps from the sprite file
            CustomEntity custom = (CustomEntity)combatant;
            CustomEntityData data = custom.getConfig();

            MediaResource res = MediaLists.findByName(part.spriteSheetName, data.resources);
            // An early return skips frameDuration and the frame order, so the sprite keeps
            // whatever the superclass set. Nothing is cached, so later parts with this name try to
            // load again.
            if (res == null) return;

            File file = FileStorage.getInternalFile(custom.context, BossDownloader.toEntityPath(res.getSource()));
            if (!file.exists()) {
                state.showMessage("File for sprite not found: "+res.title);
                return;
            }

            if (part.animation)
                setFrames(state.getViewport().getCachedSprites().loadFrames(file, part));
            else {
                Bitmap bitmap = state.getViewport().getCachedSprites().loadCroppedFrame(file, part);
                setFrames(new ArrayList<>(Collections.singletonList(bitmap)));
            }

            // The cache is filled only after a successful load, never after the early returns
            // above.
            if (bitmapCache.get(part.name) == null)
                bitmapCache.put(part.name, getFrames());
        }


        this.frameDuration = part.animationSpeed;

        applyVertexData(part);
    }

    /**
     * Copies the custom sequence into parallel arrays and applies it only when the flag is set and
     * the list is non-empty. For example, items (2,3),(0,5) give indices [2,0] and durations
     * [3,5].
     */
    private void applyVertexData(SpritePart part) {
        if (part.useCustomFrameSequence && part.frameSequence != null && !part.frameSequence.isEmpty()) {
            int[] frameIndices = new int[part.frameSequence.size()];
            int[] frameDurations = new int[part.frameSequence.size()];
            for (int i = 0; i < frameIndices.length; i++) {
                SpritePart.FrameSequenceItem item = part.frameSequence.get(i);
                frameIndices[i] = item.sourceIndex;
                frameDurations[i] = item.durationFrames;
            }
            setFrameOrder(frameIndices, frameDurations);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint textPaint, Unit unit) {
        super.draw(canvas, textPaint);
    }
    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public void applyDelta(float deltaSeconds, Unit unit) {
        super.update(deltaSeconds);
    }

    @Override
    public void setState(BattleState state) {
        this.battle = state;
    }

    @Override
    public void setLayer (int layer) {
        this.layer = layer;
    }

    public ArrayList getFrames() {
        return frames;
    }

    @Override
    public int getZ() {
        // Uses the current frame index as the depth value.
        return frameIndex;
    }

    @Override
    public Bitmap getBitmap() {
        return getCurrentBitmap();
    }

    @Override
    public int getKind() {
        // Returns the layer set by setLayer as the kind.
        return layer;
    }
}
