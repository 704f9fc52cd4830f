/*
 * Renders a boss entity either as one bitmap or as a tree of animated sprite parts built from
 * SkinData, and drives their per-frame animation. Each constructor builds one Sprite per skin
 * part, skipping custom attack parts, and each Sprite recursively builds its child parts, with a
 * FileResolver choosing the image file each part loads. update advances every sprite's breathing
 * offset, rotation and frame. draw walks the visible trees and enqueues deferred commands on a
 * DrawQueue, which later apply the accumulated transforms and cache each part's screen position
 * for getPartX and getPartY. test routes text commands to the parts to show, hide, start, stop or
 * reset them.
 */
package app.boss;

import app.actor.Entity;
import app.animation.Animator2;
import app.animation.AnimatorFactory;
import app.animation.LoopAnimator;
import app.audio.BattleState;
import app.enums.EnumHelper;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.ui.android.enums.EasingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BossState  extends Entity {

    /**
     * Maps a part's sprite sheet name to the file it should load. The second argument is the file
     * to use when the name is empty, and a null result leaves the part without an image.
     */
    interface FileResolver {
        File resolve(String skinName, File bossImage);
    }

    /**
     * One drawable part. It is an inner class so it can read the outer battle, forceVisible and
     * getDelta(). Its def is the same object held in the SkinData, so commands that change
     * def.visible or def.movingAutostart change the skin definition itself.
     */
    class Sprite {

        // ASSETS
        Bitmap image;
        Animator2 animator;

        // ANIMATION
        int frameIndex = 0;
        float frameTimer = 0;
        int direction = 1;

        // PARTS
        private SpritePart def;
        /**
         * Holds the loaded Bitmap frames in playback order. When a custom frame sequence exists,
         * entries are picked through frameStarts instead of being played in list order.
         */
        private ArrayList frames = new ArrayList();

        //ANIMATION STUFF
        public float offsetY = 0, offsetX = 0;
        public float rotation = 0;
        public float spriteScale = 1;
        /**
         * When false, this part and all its descendants are drawn floor-relative with drawLower
         * and ignore the layer shift.
         */
        public boolean inheritsOffset = true;
        /**
         * The queue layer for this part; layerOffset is added to it when the draw is enqueued.
         */
        public int depth = 0;
        public boolean animating = false;

        // TREE
        List<Sprite> children = new ArrayList<>();

        // CACHES
        public float drawX = 0f, drawY = 0f;

        Sprite(SpritePart part, File bossImage, FileResolver resolver) {
            def = part;
            File imageFile = resolver.resolve(part.spriteSheetName, bossImage);
            animator = new LoopAnimator(
                    def.breathSpeed,
                    0f,
                    def.breathDistance, def.movingLoop, def.movingReverse );
            // An easing id that is not found falls back to SMOOTH_START_END.
            EasingType movingAnimationType = EnumHelper.findById(EasingType.class,def.movingAnimationType);
            if(movingAnimationType == null){
                movingAnimationType = EasingType.SMOOTH_START_END;
            }
            animator = AnimatorFactory.create(movingAnimationType, def.breathSpeed,
                    0, def.breathDistance, def.movingLoop, def.movingReverse);
            spriteScale = def.scale;
            inheritsOffset = def.effectedByHitEffect;
            depth = def.drawingLayer;
            animating = def.animationAutoPlay;

            // A part whose file could not be resolved gets no frames and no image, so getImage
            // returns null and nothing is drawn for it. Its children are still built.
            if (imageFile != null) {
                if (def.animation) {
                    ArrayList<Bitmap> loadedFrames = battle.getViewport().getCachedSprites().loadFrames(imageFile, def);
                    boolean hasFrameSequence = def.useCustomFrameSequence && def.frameSequence != null
                            && !def.frameSequence.isEmpty();
                    // Without a custom sequence, reverse appends a reversed copy for ping-pong
                    // playback. For example, frames A,B,C become A,B,C,C,B,A, so the end frames
                    // show twice in a row.
                    if (def.reverse && !hasFrameSequence) {
                        ArrayList<Bitmap> reversed = new ArrayList<>(loadedFrames);
                        Collections.reverse(reversed);
                        loadedFrames.addAll(reversed);
                    }
                    frames.addAll(loadedFrames);
                    // Only a non-empty custom sequence builds the frame tables; otherwise
                    // frameStarts stays null and frames play in list order.
                    if (hasFrameSequence) {
                        initFrameTables();
                    }
                } else {
                    image = battle.getViewport().getCachedSprites().loadCroppedFrame(imageFile, def);
                }
            }

            // Children receive this part's resolved file as the fallback, so a child with an empty
            // sheet name reuses its parent's image file.
            if(def.isMetaSprite&&def.subPartHolder!=null){
                if(def.subPartHolder.skinParts!=null){
                    for (SpritePart s : def.subPartHolder.skinParts) {
                        children.add(new Sprite(s, imageFile, resolver));
                    }
                }
            }
        }

        /**
         * Copies each sequence entry's source frame index and duration into parallel arrays
         * indexed by sequence position.
         */
        private void initFrameTables() {
            int count = def.frameSequence.size();
            frameStarts = new int[count];
            frameDurations = new int[count];
            for (int i = 0; i < count; i++) {
                SpritePart.FrameSequenceItem item = def.frameSequence.get(i);
                frameStarts[i] = item.sourceIndex;
                frameDurations[i] = item.durationFrames;
            }
        }

        /**
         * An index outside the table also falls back to animationSpeed. For example, durations
         * {4,0} with animationSpeed 6 give 4 for entry 0 and 6 for entry 1.
         */
        private float currentDuration() {
            if (hasFrameTable() && frameIndex >= 0 && frameIndex < frameDurations.length) {
                int dur = frameDurations[frameIndex];
                if (dur > 0) return dur;
            }
            return def.animationSpeed;
        }

        /**
         * With a frame table, the cycle length is the sequence length, not the number of loaded
         * bitmaps.
         */
        private int frameCount() {
            if (hasFrameTable()) return frameStarts.length;
            return frames.size();
        }

        private boolean hasFrameTable() {
            return frameStarts != null && frameStarts.length > 0;
        }

        /**
         * Turns a playback position into an index into frames, clamping bad table entries. A
         * position out of range or a negative source gives 0, and a source past the end gives the
         * last frame; for example, 4 loaded frames and a source index of 7 resolve to 3.
         */
        private int resolveFrame(int index) {
            if (!hasFrameTable()) {
                return index;
            }
            if (index < 0 || index >= frameStarts.length) {
                return 0;
            }

            int sourceIndex = frameStarts[index];
            if (frames.isEmpty()) return 0;
            if (sourceIndex < 0) return 0;
            if (sourceIndex >= frames.size()) {
                return frames.size() - 1;
            }

            return sourceIndex;
        }

        // durations: values <= 0 fall back to the default animation speed

        private int[] frameStarts;
        private int[] frameDurations;

        /**
         * Animated parts return the current frame, or null when frameIndex falls outside frames
         * and there is no table. Static parts return the cropped image, which may be null.
         */
        public Bitmap getImage() {
            if (def.animation && !frames.isEmpty()) {
                int resolvedIndex = resolveFrame(frameIndex);
                if (resolvedIndex < 0 || resolvedIndex >= frames.size()) {
                    return null;
                }
                return (Bitmap) frames.get(resolvedIndex);
            }

            return image;
        }


        public void resetAnimation() {
            animator.reset();
        }

        public void update(float delta) {
            if (def.breath) {
                if (def.movingAutostart) {
                    animator.update(delta);
                }
                // The breath offset moves along breathDirection in degrees, using sin for X and
                // cos for Y. For example, amount 10 at 90 degrees gives offsetX 10 and offsetY
                // about 0. When movingAutostart is off, the animator is frozen but its current
                // value still applies.
                float amount = animator.getValue();
                double angleRad = Math.toRadians(def.breathDirection);
                offsetX = amount * (float) Math.sin(angleRad);
                offsetY = amount * (float) Math.cos(angleRad);
            }
            if (def.rotation) {
                // A full 0 to 360 range spins without limit in the sign of rotationSpeed. Any
                // other range swings back and forth, clamping at each end and reversing; for
                // example, min 0, max 30, rotation 28 and a scaled step of 5 give 33, which is
                // clamped to 30 with direction -1.
                if (def.rotationMin == 0 && def.rotationMax == 360) {
                    rotation = rotation + battle.scaleBy(def.rotationSpeed);
                } else {
                    rotation += direction * battle.scaleBy(Math.abs(def.rotationSpeed));
                    if (rotation > def.rotationMax) {
                        rotation = def.rotationMax;
                        direction = -1;
                    }
                    if (rotation < def.rotationMin) {
                        direction = 1;
                        rotation = def.rotationMin;
                    }
                }
            }
            // Frames advance only while the part is visible or forced visible and is animating.
            // The timer adds the entity's getDelta() rather than the delta argument.
            if (def.animation && (def.visible || forceVisible)&&animating) {
                float currentDuration = currentDuration();
                frameTimer += getDelta();
                // At most one frame advances per call and the leftover time is kept, so a long
                // delta catches up over the following updates.
                if (currentDuration > 0 && frameTimer > currentDuration) {
                    frameTimer -= currentDuration;
                    frameIndex++;
                    int count = frameCount();
                    int r = count - 1; // last allowed index
                    // Past the last index, looping parts wrap to 0. Non-looping parts hold the
                    // last frame and stop animating until a start command sets animating again.
                    if (frameIndex > r) {
                        if (def.loop) {
                            frameIndex = 0;
                        } else {
                            frameIndex = r;
                            animating = false;
                        }
                    }
                }
            }
            // Children update after their parent with the same delta.
            for (Sprite s : children) {
                s.update(delta);
            }
        }

        /**
         * A static accessor that the outer class uses to reach the private def.
         */
        static SpritePart getDef(Sprite bossState) {
            return bossState.def;
        }
    }

    // ASSETS
    private boolean showBossImage = true;
    /**
     * The single-bitmap fallback, used only when the skin has no part other than custom attack
     * parts.
     */
    private Bitmap bossImage;

    // ANIMATION
    private int layerOffset = 0;

    // STATE
    public boolean hasImage = false;
    public boolean forceVisible = false;

    private float scale4 = 1;
    /**
     * Top-level parts in drawOrder; each child lives inside its parent Sprite.
     */
    private ArrayList<Sprite> sprites = new ArrayList<>();
    private boolean disabled = false;

    /**
     * Returns the X cached by the last executed draw of the first part with this name
     * (case-insensitive, depth-first). It returns the entity X when the name is empty or not
     * found. Before that part is first drawn, the cached value is 0.
     */
    public float getPartX(String name) {
        if (name == null || name.isEmpty()) return getX();
        Sprite sp = findSpriteByName(name);
        return sp != null ? sp.drawX : getX();
    }

    public float getPartY(String name) {
        if (name == null || name.isEmpty()) return getY();
        Sprite sp = findSpriteByName(name);
        return sp != null ? sp.drawY : getY();
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // Only top-level parts are iterated here, because each Sprite updates its own children.
        for (Sprite s2 : sprites) {
            s2.update(delta);
        }
    }

    /**
     * Only top-level parts are checked, and the name match is case-sensitive, unlike the recursive
     * case-insensitive lookup. Matches are collected first so the list is not changed while it is
     * being iterated.
     */
    public void removeSpritesNamed(String name) {
        List<Sprite> kill = new ArrayList<>();
        for (Sprite sp : sprites) {
            if (Sprite.getDef(sp).name.equals(name)) {
                kill.add(sp);
            }
        }
        sprites.removeAll(kill);
    }

    /**
     * Builds the boss from one local image file. Every part with a non-empty sheet name loads
     * bossImageFile, and a part with an empty name loads its fallback, which for top-level parts
     * is also bossImageFile.
     */
    public BossState(float x, float y, BattleState arena, float scale2, File bossImageFile, SkinData skinData) {
        super(x, y, arena, scale2);
        scale4 = 1;
        FileResolver single = (skinName, def) -> {
            if (skinName == null || skinName.isEmpty()) {
                return def;
            }
            return bossImageFile;
        };
        scale4 = scale2;
        for (SpritePart s : skinData.skinParts) {
            if (s.customAttackPart) {
                continue;
            }
            Sprite bs = new Sprite(s, bossImageFile, single);
            sprites.add(bs);
            if (bs.getImage() != null) {
                hasImage = true;
            }
            // Any part that is not a custom attack part switches off the single boss image and
            // sets skipDraw.
            showBossImage = false;
            skipDraw = true;
        }
        sortSprites(sprites);
        // ORDER
        Collections.sort(sprites,
                (sA, sB) -> Sprite.getDef(sA).drawOrder - Sprite.getDef(sB).drawOrder);
        // LOAD boss image
        if (showBossImage) {
            // Falls back to the first entity sprite frame when the file has no cached bitmap.
            bossImage = arena.getViewport().getCachedSprites().getCachedBitmap(bossImageFile);
            if (bossImage == null) {
                // fall back to a default bitmap
                bossImage = arena.getViewport().getEntitySprites().getFrame(0);
                hasImage = true;
            }
        }

    }

    /**
     * Builds the boss from downloaded media. Each distinct sheet name is looked up by name in
     * custom, mapped to its internal storage file, and memoized in downloaded so that parts
     * sharing a sheet resolve it only once. Top-level parts get a null fallback, so a top-level
     * part with an empty sheet name has no image.
     */
    public BossState(float x, float y, BattleState arena, float scale2, Context context, SkinData skinData, ArrayList<MediaResource> custom) {
        super(x, y, arena, scale2);
        scale4 = scale2;
        HashMap<String, File> downloaded = new HashMap<>();
        FileResolver resolver = (skinName, def) -> {
            if (skinName == null || skinName.isEmpty()) {
                return def;
            }
            File d = downloaded.get(skinName);
            if (d == null) {
                String fixedName = skinName;
                MediaResource r = MediaLists.findByName(fixedName, custom);
                // An unknown resource shows a message and yields no file. It is not memoized, so
                // each part using that name reports it again.
                if(r==null){
                    arena.showMessage("Resource not found: "+fixedName);
                    return null;
                }
                d = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(r.getSource()));
                // A missing file is reported but is still memoized and returned.
                if(!d.exists()){
                    arena.showMessage("Sprite file not found: "+r.title);

                }

                downloaded.put(skinName, d);
            }
            return d;
        };
        for (SpritePart s : skinData.skinParts) {
            if (s.customAttackPart) {
                continue;
            }
            Sprite bs = new Sprite(s,null,resolver);
            sprites.add(bs);
            if (bs.getImage() != null) {
                hasImage = true;
            }
            showBossImage = false;
            skipDraw = true;
        }
        sortSprites(sprites);
        // ORDER
        Collections.sort(sprites,
                (sA, sB) -> Sprite.getDef(sA).drawOrder - Sprite.getDef(sB).drawOrder);
        // The resolver is only called from Sprite constructors, so the cache is no longer needed
        // once all parts are built.
        downloaded.clear();
    }

    /**
     * Visibility follows a fixed priority. forceVisible shows everything and a part with visible
     * off is hidden; otherwise the first true state among flipped, finished and active picks that
     * part's matching flag, and with none true the part is hidden.
     */
    private boolean isVisibleForState(Sprite s) {
        if (forceVisible) return true;
        if (!Sprite.getDef(s).visible) return false;
        if (flipped) return Sprite.getDef(s).visibleAttacked;
        if (finished) return Sprite.getDef(s).visibleAttacking;
        if (active) return Sprite.getDef(s).visibleIdle;
        return false;
    }

    /**
     * Applies one lowercased command to this part and, recursively, to all its children, returning
     * true if anything matched anywhere. Every check runs, so one command string can trigger
     * several actions.
     */
    private boolean applyAnimationCommand(Sprite s, String cmd) {
        boolean matched = false;
        // Show and hide commands must match the whole string, ignoring case. The keyed forms below
        // are substring tests on "key=name" lowercased, so a command for a longer name also
        // matches a part whose name is a prefix of it.
        if (Sprite.getDef(s).visibleShowCommand.equalsIgnoreCase(cmd)) {
            Sprite.getDef(s).visible = true;
            s.animating = true;
            matched = true;
        }
        // Hiding also rewinds to frame 0 and stops playback, unlike animation-hide, which only
        // toggles visibility.
        if (Sprite.getDef(s).visibleHideCommand.equalsIgnoreCase(cmd)) {
            Sprite.getDef(s).visible = false;
            s.frameIndex = 0;
            s.animating = false;
            matched = true;
        }
        if (cmd.contains(("animation-show=" + Sprite.getDef(s).animationPartsName).toLowerCase())) {
            Sprite.getDef(s).visible = true;
            matched = true;
        }
        if (cmd.contains(("animation-hide=" + Sprite.getDef(s).animationPartsName).toLowerCase())) {
            Sprite.getDef(s).visible = false;
            matched = true;
        }

        if (cmd.contains(("animation-start=" + Sprite.getDef(s).animationPartsName).toLowerCase())) {

            s.animating = true;

            matched = true;
        }
        if (cmd.contains(("animation-stop=" + Sprite.getDef(s).animationPartsName).toLowerCase())) {
            s.animating = false;

            matched = true;
        }
        if (cmd.contains(("animation-reset=" + Sprite.getDef(s).animationPartsName).toLowerCase())) {
            s.frameIndex = 0;
            matched = true;
        }
        // Moving commands match on movingName and control the breath animator rather than frame
        // playback.
        if (cmd.contains(("animation-moving-start=" + Sprite.getDef(s).movingName).toLowerCase())) {
            Sprite.getDef(s).movingAutostart = true;
            matched = true;
        }
        if (cmd.contains(("animation-moving-stop=" + Sprite.getDef(s).movingName).toLowerCase())) {
            Sprite.getDef(s).movingAutostart = false;
            matched = true;
        }

        if (cmd.contains(("animation-moving-reset=" + Sprite.getDef(s).movingName).toLowerCase())) {
            s.resetAnimation();
            matched = true;
        }

        // The non-short-circuit OR makes every child receive the command even after a match.
        for(Sprite sp:s.children){
            matched|=applyAnimationCommand(sp, cmd);
        }
        return matched;
    }


    /**
     * Draws nothing; all drawing goes through the DrawQueue overload.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
    }

    public void setLayerOffset(int layerOffset) {
        this.layerOffset = layerOffset;
    }

    /**
     * Top-level parts start at local origin 0,0 with the entity scale, no parent scaling or
     * rotation, and the entity position as the pivot. Only visible parts are visited, so a hidden
     * part also hides its whole subtree.
     */
    @Override
    public void draw(DrawQueue drawQueue, Canvas canvas, Paint paint) {
        for (Sprite sp : sprites) {

            if(!isSpriteVisible(sp,isVisibleForState(sp))){
                continue;
            }
            drawSprite(drawQueue,canvas, paint, sp, 0, 0, scale, false, 1, 0, getX(), getY());

        }
        if (showBossImage) {
            // Queued at the BOSS layer, shifted by layerOffset.
            drawQueue.addCommand(DrawLayer.BOSS.getId()+layerOffset,()->drawAligned(canvas, paint, bossImage, 0, 0));
        }
    }

    /**
     * Enqueues this part's draw with the current transforms, then computes the child transform and
     * recurses. On-screen stacking therefore comes from queue layers, not from call order.
     */
    private void drawSprite(DrawQueue drawQueue,Canvas canvas, Paint paint,
                            Sprite s,
                            float parentX, float parentY,
                            float parentScale,
                            boolean parentHidden,
                            float parentScaling,
                            float parentRotation,
                            float baseX,
                            float baseY) {
        if (s.getImage() != null) {
            drawQueue.addCommand(s.depth + layerOffset,()->drawSpriteTransformed(parentScaling,
                    s,
                    canvas,
                    parentRotation,
                    baseX,
                    baseY,
                    parentHidden,
                    parentX,
                    parentScale,
                    parentY,
                    paint));
        }
        // Once any ancestor does not inherit offsets, every descendant is drawn floor-relative.
        boolean childHidden = parentHidden || !s.inheritsOffset;
        SpritePart def = Sprite.getDef(s);
        float childScale = parentScale * s.spriteScale;
        float childScaling = parentScaling * s.spriteScale;

        // Offsets are in the parent's scale: parentX 0, xOffset 5, offsetX 1 and parentScale 2
        // give localX 12.
        float localX =
                parentX
                        + def.xOffset * parentScale
                        + s.offsetX * parentScale;

        float localY =
                parentY
                        + def.yOffset * parentScale
                        + s.offsetY * parentScale;
        float childX = localX;
        float childY = localY;
        float childRotation = parentRotation + s.rotation;
        // Children rotate around this part's pivot, placed at the entity position plus the local
        // origin plus the scaled rotation point.
        float childBaseX = this.getX() + childX + def.rotationX * parentScale;
        float childBaseY = this.getY() + childY + def.rotationY * parentScale;


        for (Sprite c : s.children) {
            // Children pass the same state rules; passing true only skips the first gate.
            if (!isSpriteVisible(c, true)) {
                continue;
            }
            drawSprite(drawQueue,
                    canvas, paint,
                    c,
                    childX, childY,
                    childScale,
                    childHidden,
                    childScaling,
                    childRotation,
                    childBaseX, childBaseY);
        }
    }

    /**
     * Searches depth-first through each top-level tree in drawOrder, and the first name match
     * wins.
     */
    private Sprite findSpriteByName(String name) {
        for (Sprite sp : sprites) {
            Sprite found = findSpriteByNameRecursive(sp, name);
            if (found != null) return found;
        }
        return null;
    }

    private Sprite findSpriteByNameRecursive(Sprite sp, String name) {
        if (Sprite.getDef(sp).name.equalsIgnoreCase(name)) return sp;
        for (Sprite c : sp.children) {
            Sprite found = findSpriteByNameRecursive(c, name);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs later, from the DrawQueue. It swaps the entity's scale field for the combined scale so
     * that drawAligned and drawLower size this bitmap, and the finally block restores both the
     * scale and the canvas even if drawing throws.
     */
    private void drawSpriteTransformed(float parentScaling,
                                       Sprite s,
                                       Canvas canvas,
                                       float rotation,
                                       float baseX,
                                       float baseY,
                                       boolean parentHidden,
                                       float parentX, float parentScale,
                                       float parentY, Paint paint) {
        float prevScale = scale;
        // For example, parentScaling 1, spriteScale 0.5 and an entity scale of 2 give a draw scale
        // of 1.
        scale = parentScaling * s.spriteScale * prevScale;

        try {
            canvas.save();

            SpritePart def = Sprite.getDef(s);

            // The inherited rotation is applied first, around the pivot computed by drawSprite;
            // this part's own rotation follows.
            if (rotation != 0) {
                canvas.rotate(rotation, baseX, baseY);
            }
            boolean useAligned = s.inheritsOffset && !parentHidden;
            // The layer shift set by setLayer moves only aligned parts along X, scaled like the
            // other offsets.
            float layerBase = useAligned ? xShift : 0f;
            float localX =
                    parentX
                            + def.xOffset * parentScale
                            + s.offsetX * parentScale
                            + layerBase * parentScale;

            float localY =
                    parentY
                            + def.yOffset * parentScale
                            + s.offsetY * parentScale;

            // Cached for getPartX and getPartY. The value reflects the last time this command ran.
            s.drawX = this.getX() + localX;
            s.drawY = this.getY() + localY;

            // Apply local rotation around THIS sprite's own origin
            canvas.rotate(
                    s.rotation,
                    this.getX() + localX + def.rotationX * parentScale,
                    this.getY() + localY + def.rotationY * parentScale
            );

            if (useAligned) {
                drawAligned(canvas, paint, s.getImage(), localX, localY);
            } else {
                // lower / floor-relative
                drawLower(canvas, paint, s.getImage(), localX, localY);
            }
        } finally {
            canvas.restore();
            scale = prevScale;
        }
    }

    /**
     * Applies the same rules as isVisibleForState, gated by stateVisible.
     */
    private boolean isSpriteVisible(Sprite sp, boolean stateVisible) {
        if (!stateVisible) {
            return false;
        }
        if (forceVisible) {
            return true;
        }
        if (!Sprite.getDef(sp).visible) {
            return false;
        }
        if (flipped) {
            return Sprite.getDef(sp).visibleAttacked;
        }
        if (finished) {
            return Sprite.getDef(sp).visibleAttacking;
        }
        if (active) {
            return Sprite.getDef(sp).visibleIdle;
        }

        return false;
    }

    /**
     * Sorts ascending by drawOrder at every level of the tree. Collections.sort is stable, so
     * parts with equal drawOrder keep their skin order.
     */
    private void sortSprites(List<Sprite> list) {
        Collections.sort(list,
                (a, b) -> Sprite.getDef(a).drawOrder - Sprite.getDef(b).drawOrder);
        for (Sprite s : list) {
            if (!s.children.isEmpty()) {
                sortSprites(s.children);
            }
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }


    /**
     * Returns v unchanged, so this entity applies no value scaling here.
     */
    @Override
    protected float scaleValue(float v) {
        return v;
    }

    /**
     * Commands are tried on the parts first. The inherited handling sees the flag only when no
     * part matched or the flag is null or empty. The flag is lowercased once here, which the
     * substring checks in applyAnimationCommand rely on.
     */
    @Override
    public boolean test(String flag) {
        if (flag == null || flag.isEmpty()) {
            return super.test(flag);
        }
        String lowerFlag = flag.toLowerCase();
        boolean executed = false;
        for (Sprite sp : sprites) {
            executed |= applyAnimationCommand(sp, lowerFlag);
        }
        if (executed) {
            return true;
        }
        return super.test(flag);
    }

    /**
     * Any non-zero layer sets flipped, which makes visibility use each part's visibleAttacked
     * flag. The value also shifts aligned parts along X when they are drawn.
     */
    @Override
    public void setLayer(int layerInt) {
        this.xShift = layerInt;
        this.flipped = this.xShift != 0f;
    }
}
