/*
 * Builds a collider from sprite images rather than fixed shapes. Each sprite's bitmap is sampled
 * every `precision` pixels, and each non-transparent sample becomes a point in a mask. Masks live
 * in a static cache shared by all instances, keyed by id, z and precision. setObjects and
 * rebuildKeys fill the cache and a key list kept index-aligned with the sprites, and update
 * reloads entries whose key changed or was evicted. updatePoints turns masks into scaled, offset
 * and rotated local points, and hitTestPoints adds the current position to test them against a
 * rectangle.
 */
package collision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import app.entity2.Sprite2;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.projectile.CircleProjectile;
import app.projectile.RectangleProjectile;
import app.projectile.parameters.ParameterType;
import app.sprite.DelegatingSprite;
import game.attack2.SkillInstance;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AutoCollider extends BaseCollider {

    /**
     * Number of valid entries at the front of localX/localY and worldX/worldY; the arrays
     * themselves may be longer.
     */
    private int pointTotal = 0;
    private float scale;
    /**
     * Points that produced a hit, recorded only while debugDraw is on, for draw to mark in red.
     */
    private List<PointF> hitPoints = new ArrayList<>();
    /**
     * Sampling step in pixels for both axes; a higher value gives fewer points and a coarser
     * shape.
     */
    private int precision = 3;
    /**
     * World coordinates, rewritten from localX/localY plus posX/posY on every hitTestPoints call;
     * draw shows whatever the last test left here.
     */
    private float[] worldX, worldY;
    /**
     * Point offsets from the collider position after scaling and rotation, rebuilt only by
     * updatePoints.
     */
    private float[] localX, localY;
    /**
     * startIndices[i] and pointCounts[i] mark which slice of the point arrays belongs to
     * objects[i], so a hit test can check only one sprite's points.
     */
    private int[] startIndices;
    private int[] pointCounts;
    /**
     * Reused holder for the rectangle being tested, so each hit test avoids allocating one.
     */
    RectF bounds = new RectF();
    private boolean allowRotation = false;
    ArrayList<Sprite2> objects;
    /**
     * One entry per sprite, in the same order as objects; a null entry means that sprite has no
     * mask.
     */
    private ArrayList<String> cacheKeys = new ArrayList<>();
    /**
     * Static, so sprites with the same id, z and precision share one mask across all colliders;
     * lastUsedTimes holds the timestamps that evictOldest compares.
     */
    private static final Map<String, PixelMask> maskCache = new HashMap<>();
    private static final Map<String, Long> lastUsedTimes = new HashMap<>();

    public AutoCollider(float scale, float offX, float offY, DynamicParameters params, Trigger activeTrigger, Trigger disableTrigger) {
        super(offX, offY, activeTrigger, disableTrigger);
        this.scale = scale;

        // A null or empty parameter set falls back to defaultParameters, which give Precision 3
        // and rotation off.
        if(params == null || !params.haveParameters()) {
            params = defaultParameters();
        }

        this.allowRotation = params.getParameterBoolean("AllowRotation");
        this.precision = params.getParameterInteger("Precision");
        // Precision is the loop step in getOrCreateMask, so zero or a negative value would never
        // advance; it is clamped to 1.
        if (precision < 1) {
            precision = 1;
        }
    }

    /**
     * Empties the shared mask cache for every instance. Keys held in any cacheKeys then miss, and
     * update reloads those masks on its next call.
     */
    public static void clearCache() {
        maskCache.clear();
        lastUsedTimes.clear();
    }
    /**
     * Sets the sprites to collide with and builds their masks and points at once, so this must run
     * before hits can register.
     */
    public void setObjects(ArrayList<Sprite2> sprites) {
        this.objects = sprites;

        rebuildKeys();

    }
    private void rebuildKeys() {
        cacheKeys.clear();

        if (objects == null || objects.isEmpty()) return;

        for (Sprite2 sprite : objects) {

            // Sprites that toSprite cannot unwrap still get a null key, so indexes keep lining up
            // with objects.
            SkillInstance inst = toSprite(sprite);

            if (inst != null) {

                PixelMask mask = getOrCreateMask(sprite, inst);

                if (mask != null) {
                    String key = makeKey(sprite.getId(), sprite.getZ());
                    cacheKeys.add(key);
                } else {
                    cacheKeys.add(null);
                }

            } else {
                cacheKeys.add(null);
            }
        }

        // Points are rebuilt once, after all keys are in place, because updatePoints reads masks
        // through cacheKeys.
        updatePoints(rotation);
    }
    @Override
    public void update(float delta, Unit parentUnit) {
        super.update(delta, parentUnit);
        // Keeps masks current each frame: a sprite whose z changed gets a new key, and a key whose
        // mask was evicted fails containsKey, so either case reloads the mask.
        if (objects != null) {

            boolean changed = false;

            for (int i = 0; i < objects.size(); i++) {

                Sprite2 sprite = objects.get(i);

                if (sprite == null) {
                    continue;
                }

                int z = sprite.getZ();
                String oldKey = cacheKeys.get(i);
                String newKey = makeKey(sprite.getId(), z);

                // The key joins id, z and the current precision. A sprite that moves from z 1 to z
                // 2 therefore gets a different key and a freshly sampled mask.
                if (!newKey.equals(oldKey) || !maskCache.containsKey(newKey)) {

                    SkillInstance inst = toSprite(sprite);

                    if (inst == null) {
                        continue;
                    }

                    PixelMask mask = getOrCreateMask(sprite, inst);

                    if (mask != null) {
                        cacheKeys.set(i, newKey);
                        changed = true;
                    }
                }
            }

            // Points are rebuilt only when some mask was reloaded, not on every frame.
            if (changed) {

                updatePoints(rotation);
            }
        }
    }
    /**
     * Axis-aligned box around the sprite's bitmap after scaling and rotation, used as a quick
     * reject before testing single points. The four bitmap corners are centred on width·s,
     * height·s, turned about the collider origin, reduced to their min and max, and then shifted
     * by the position.
     */
    private RectF computeBounds(SkillInstance inst, float rotation) {

        if (inst == null) {
            return new RectF();
        }

        Bitmap bitmap = inst.getBitmap();

        if (bitmap == null)
            return new RectF();

        // Combined scale, e.g. collider 2 × sprite 0.5 = 1. A 40×20 bitmap then has halfW 20 and
        // halfH 10.
        float s = this.scale * inst.getScale();

        float halfW = (bitmap.getWidth() * s) / 2f;
        float halfH = (bitmap.getHeight() * s) / 2f;

        // default offset
        float baseX = inst.getWidth() * s;
        float baseY = inst.getHeight() * s;


        PointF tl = new PointF(baseX - halfW, baseY - halfH);
        PointF tr = new PointF(baseX + halfW, baseY - halfH);
        PointF bl = new PointF(baseX - halfW, baseY + halfH);
        PointF br = new PointF(baseX + halfW, baseY + halfH);

        if (rotation != 0) {

            double rad = Math.toRadians(rotation);

            tl = rotatePoint(tl.x, tl.y, rad, 0, 0);
            tr = rotatePoint(tr.x, tr.y, rad, 0, 0);
            bl = rotatePoint(bl.x, bl.y, rad, 0, 0);
            br = rotatePoint(br.x, br.y, rad, 0, 0);
        }

        float minX = Math.min(Math.min(tl.x, tr.x),
                Math.min(bl.x, br.x)) + posX;

        float maxX = Math.max(Math.max(tl.x, tr.x),
                Math.max(bl.x, br.x)) + posX;

        float minY = Math.min(Math.min(tl.y, tr.y),
                Math.min(bl.y, br.y)) + posY;

        float maxY = Math.max(Math.max(tl.y, tr.y),
                Math.max(bl.y, br.y)) + posY;

        return new RectF(minX, minY, maxX, maxY);
    }

    /**
     * Finds the SkillInstance behind a sprite: a DelegatingSprite yields its delegate, a
     * SkillInstance is returned itself, and anything else or a thrown exception gives null.
     */
    private SkillInstance toSprite(Sprite2 o ) {
        try {
            if (o instanceof DelegatingSprite) {
                return ((DelegatingSprite) o).getDelegate();
            } else if (o instanceof SkillInstance) {
                return ((SkillInstance) o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sampled points relative to the bitmap centre. count equals the length of xs and ys, and
     * width and height are the source bitmap size.
     */
    private static class PixelMask {
        int width, height;
        float[] xs;
        float[] ys;
        int count;
    }

    /**
     * Draws a filled circle whose diameter is twice the radius, truncated to int; radius 2.6 gives
     * a 5×5 bitmap. Bitmap.createBitmap throws if the size is below 1.
     */
    private Bitmap createCircleBitmap(CircleProjectile p, Paint paint) {
        float radius = p.getRadiusFraction();
        int size = (int) (radius * 2);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.BLUE);

        // The bitmap is first cleared to fully transparent, so only the circle has alpha above 0
        // and becomes mask points.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    private Bitmap createRectBitmap(RectangleProjectile p, Paint paint) {
        float w = p.getWidthFraction();
        float h = p.getHeightFraction();
        // Width and height are truncated to int for the bitmap, while drawRect uses the float
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, w, h, paint);
        return bitmap;
    }

    /**
     * Removes the single entry with the smallest last-used time, found by a linear scan. It is
     * called once per insert above 500, so the cache settles back to 500 entries.
     */
    private static void evictOldest() {
        if (lastUsedTimes.isEmpty()) return;
        long oldestTime = Long.MAX_VALUE;
        String oldestKey = null;
        for (Map.Entry<String, Long> entry : lastUsedTimes.entrySet()) {
            if (entry.getValue() < oldestTime) {
                oldestTime = entry.getValue();
                oldestKey = entry.getKey();
            }
        }
        if (oldestKey != null) {
            maskCache.remove(oldestKey);
            lastUsedTimes.remove(oldestKey);
        }
    }

    /**
     * For example, z 2 and precision 3 give "<id>_2_3".
     */
    private String makeKey(UUID id, int z) {
        return id + "_" + z + "_" + precision;
    }

    private PixelMask getOrCreateMask(Sprite2 sprite, SkillInstance instance) {

        String key = makeKey(sprite.getId(), sprite.getZ());

        PixelMask cached = maskCache.get(key);

        // A hit refreshes its timestamp, so masks still in use are not the ones evicted.
        if (cached != null) {

            lastUsedTimes.put(key, System.currentTimeMillis());
            return cached;
        }

        Bitmap bitmap = loadBitmap(sprite);

        if (bitmap == null) {
            return null;
        }

        PixelMask mask = new PixelMask();
        mask.width = bitmap.getWidth();
        mask.height = bitmap.getHeight();

        ArrayList<Float> xList = new ArrayList<>();
        ArrayList<Float> yList = new ArrayList<>();

        int w = mask.width;
        int h = mask.height;

        int[] pixels = new int[w * h];

        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Samples a grid with step precision. A 10×10 bitmap with precision 3 checks x and y in
        // {0,3,6,9}, at most 16 points. relX = x − 5 then turns column 0 into −5 and column 9 into
        // 4.
        for (int y = 0; y < mask.height; y += precision) {

            for (int x = 0; x < mask.width; x += precision) {

                int pixel = pixels[y * mask.width + x];
                // A pixel counts as solid when its ARGB alpha byte is above 0.
                int alpha = (pixel >> 24) & 0xff;

                if (alpha > 0) {
                    float relX = x - mask.width / 2f;
                    float relY = y - mask.height / 2f;
                    xList.add(relX);
                    yList.add(relY);
                }
            }
        }

        mask.count = xList.size();
        mask.xs = new float[mask.count];
        mask.ys = new float[mask.count];

        for (int i = 0; i < mask.count; i++) {
            mask.xs[i] = xList.get(i);
            mask.ys[i] = yList.get(i);
        }

        maskCache.put(key, mask);
        lastUsedTimes.put(key, System.currentTimeMillis());

        // Eviction runs after the put, so the newly added mask, having the newest timestamp, is
        // not the one removed.
        if (maskCache.size() > 500) {
            evictOldest();
        }

        return mask;
    }

    /**
     * For a DelegatingSprite whose root is a rectangle or circle projectile, the shape is drawn in
     * code; otherwise the sprite's own bitmap is used. Any exception leaves the result null, and
     * getOrCreateMask then creates no mask.
     */
    private Bitmap loadBitmap(Sprite2 sprite) {

        Bitmap bmp = null;
        try {
            if (sprite instanceof DelegatingSprite) {
                final Paint paint = new Paint();

                SkillInstance skill = ((DelegatingSprite) sprite).getDelegate();
                if (skill.getRoot() instanceof RectangleProjectile) {
                    RectangleProjectile projectile = (RectangleProjectile) skill.getRoot();
                    bmp = createRectBitmap(projectile, paint);

                } else if (skill.getRoot() instanceof CircleProjectile) {
                    CircleProjectile projectile = (CircleProjectile) skill.getRoot();
                    bmp = createCircleBitmap(projectile, paint);
                }

                if (bmp == null)
                    bmp = skill.getBitmap();

            } else if (sprite instanceof SkillInstance) {
                bmp = ((SkillInstance) sprite).getBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Precision is required with default 3, and AllowRotation is required with default false.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters params = new DynamicParameters();
        params.setTitle("Auto Collider Parameters");
        params.setDescription("This tries to automatically detect the collider based on the projectile's bitmap. This is useful for complex shapes that are hard to define manually. It is not perfect so use debug draw to verify the collider and see that it works for you.");
        params.addParameter(new ParameterMetadata("Precision", ParameterType.Integer, true, String.valueOf(3)));
        params.addParameter(new ParameterMetadata("AllowRotation", ParameterType.Boolean, true, String.valueOf(false)));
        return params;
    }

    /**
     * Flattens every sprite's mask into the shared local arrays in sprite order and records each
     * sprite's slice.
     */
    private void updatePoints(float newRotation) {

        pointTotal = 0;

        if (objects == null || objects.isEmpty()) {
            return;
        }

        int maxPoints = 0;

        // The first pass adds up all mask counts so the arrays can be sized before any point is
        // written.
        for (int i = 0; i < objects.size(); i++) {

            String key = cacheKeys.get(i);

            PixelMask mask = key != null ? maskCache.get(key) : null;

            if (mask != null) {
                maxPoints += mask.count;
            }
        }

        // Arrays only grow, never shrink, so pointTotal rather than their length gives the valid
        // count.
        if (localX == null || localX.length < maxPoints) {

            localX = new float[maxPoints];
            localY = new float[maxPoints];
            worldX = new float[maxPoints];
            worldY = new float[maxPoints];
        }

        if (startIndices == null || startIndices.length < objects.size()) {
            startIndices = new int[objects.size()];
            pointCounts = new int[objects.size()];
        }

        double rad = Math.toRadians(newRotation);

        for (int i = 0; i < objects.size(); i++) {

            Sprite2 sprite = objects.get(i);

            String key = cacheKeys.get(i);

            PixelMask mask = key != null ? maskCache.get(key) : null;

            if (mask != null) {
                lastUsedTimes.put(key, System.currentTimeMillis());
            }

            // The start is set even for sprites without a mask, so those get an empty slice at the
            // current end.
            startIndices[i] = pointTotal;
            pointCounts[i] = 0;

            if (mask == null) {
                continue;
            }

            SkillInstance inst = toSprite(sprite);

            if (inst == null) {
                continue;
            }

            float s = this.scale * inst.getScale();

            float baseX = inst.getWidth() * s;
            float baseY = inst.getHeight() * s;

            for (int j = 0; j < mask.count; j++) {

                // Each point is scaled from its mask offset and shifted by width·s, height·s. With
                // s = 1 and width 40, a mask x of −5 becomes 35.
                float px = mask.xs[j] * s + baseX;
                float py = mask.ys[j] * s + baseY;

                // Rotation is about the collider origin, before the position is added, so moving
                // the collider later needs no rebuild.
                PointF rotated = rotatePoint(px, py, rad, 0, 0);

                localX[pointTotal] = rotated.x;
                localY[pointTotal] = rotated.y;

                pointTotal++;
                pointCounts[i]++;
            }
        }
    }

    /**
     * Standard 2D rotation of (x, y) by angle radians around (cx, cy).
     */
    private PointF rotatePoint(float x, float y, double angle, float cx, float cy) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);

        float dx = x - cx;
        float dy = y - cy;

        float rx = (float) (dx * cos - dy * sin);
        float ry = (float) (dx * sin + dy * cos);

        return new PointF(rx + cx, ry + cy);
    }
    @Override
    public boolean hitTest(Rect rect) {
        return hitTestPoints(rect);
    }

    /**
     * Returns true at the first point that lies inside the rectangle. Sprites whose rotated bounds
     * miss the rectangle are skipped before their points are checked.
     */
    public boolean hitTestPoints(Rect rect) {

        if (objects == null || objects.isEmpty()) {
            return false;
        }

        // World points come from the current position, so a moved collider needs no point rebuild.
        for (int i = 0; i < pointTotal; i++) {
            worldX[i] = localX[i] + posX;
            worldY[i] = localY[i] + posY;
        }

        hitPoints.clear();

        bounds.set(rect);

        float left = bounds.left;
        float right = bounds.right;
        float top = bounds.top;
        float bottom = bounds.bottom;

        for (int i = 0; i < objects.size(); i++) {

            Sprite2 sprite = objects.get(i);
            SkillInstance inst = toSprite(sprite);

            if (inst == null) {
                continue;
            }
            try {
                // A delegated rectangle or circle projectile has its frames replaced with a
                // freshly drawn shape bitmap on every test. A failure here skips only that sprite.
                if (sprite instanceof DelegatingSprite) {

                    if (inst.getRoot() instanceof RectangleProjectile) {
                        RectangleProjectile projectile = (RectangleProjectile) inst.getRoot();
                        ArrayList bitmaps = new ArrayList<>();
                        Paint p = new Paint();
                        bitmaps.add(createRectBitmap(projectile, p));
                        projectile.setFrames(bitmaps);
                    }

                    if (inst.getRoot() instanceof CircleProjectile) {
                        CircleProjectile projectile = (CircleProjectile) inst.getRoot();
                        ArrayList bitmaps = new ArrayList<>();
                        Paint p = new Paint();
                        bitmaps.add(createCircleBitmap(projectile, p));
                        projectile.setFrames(bitmaps);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            RectF bounds = computeBounds(inst, rotation);

            if (!RectF.intersects(bounds, this.bounds)) {
                continue;
            }

            int start;

            // Index checks guard against arrays that are shorter than objects; a missing slice
            // counts as start 0 with no points.
            if (startIndices != null && i < startIndices.length) {
                start = startIndices[i];
            } else {
                start = 0;
            }

            int count = 0;

            if (pointCounts != null && i < pointCounts.length) {
                count = pointCounts[i];
            }

            int end = Math.min(start + count, pointTotal);

            for (int j = start; j < end; j++) {

                float fx = worldX[j];
                float fy = worldY[j];

                // Left and top are inclusive while right and bottom are exclusive, so a 1×1 rect
                // at (3,3) matches only points with 3 ≤ x < 4 and 3 ≤ y < 4.
                if (fx >= left && fx < right && fy >= top && fy < bottom) {

                    if (debugDraw) {
                        hitPoints.add(new PointF(fx, fy));
                    }

                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public void setRotation(float newRotation) {
        // The angle is stored and the points rebuilt only when AllowRotation is on and the angle
        // changed; otherwise the call is ignored and the points stay at the old rotation.
        if(rotation != newRotation) {
            if(allowRotation) {
                super.setRotation(newRotation);
                updatePoints(rotation);
            }
        }
    }

    /**
     * Debug view, shown only while active: green dots are points from the last hit test, red dots
     * are recorded hits, and green outlines are bounds of sprites that are SkillInstance.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {

        if (!debugDraw) return;

        if (!active) return;

        paint.setColor(Color.GREEN);

        for (int i = 0; i < pointTotal; i++) {
            canvas.drawCircle(worldX[i], worldY[i], 2, paint);
        }

        paint.setColor(Color.RED);

        for (PointF p : hitPoints) {
            canvas.drawCircle(p.x, p.y, 4, paint);
        }

        if(objects ==null || objects.isEmpty()) {
            return;
        }

        for (Sprite2 sprite : objects) {
            if (!(sprite instanceof SkillInstance)) {
                continue;
            }

            SkillInstance inst = ((SkillInstance) sprite);

            // The stroke style goes on a copy, so the caller's paint keeps its fill style.
            Paint boundsPaint = new Paint(paint);
            boundsPaint.setStyle(Paint.Style.STROKE);
            boundsPaint.setColor(Color.GREEN);

            canvas.drawRect(computeBounds(inst, rotation), boundsPaint);
        }
    }
}
