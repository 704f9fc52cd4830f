package app.entity2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.expr.SystemVariables;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;

/**
 * Debug overlay that lists watched values.
 *
 * <p>Draws entries in columns of 20 rows with cached line height and a per-column width cache.
 * Recently changed values are highlighted.
 */
public class DebugOverlay implements RenderListener {

    /**
     * Values, timestamps and visibility are static and shared by every overlay instance.
     */
    private static final Map<String, String> debugValues = new ConcurrentHashMap<>();
    private static final Map<String, Long> updateTimes = new ConcurrentHashMap<>();
    private static boolean visible = true;

    static float getLineHeight(DebugOverlay o, Paint paint) {
        return o.measureLineHeight(paint);
    }

    // Per-column width cache.
    private static final java.util.List<Float> columnWidths = new java.util.ArrayList<>();
    /**
     * This returns the live list. Render grows and writes it in place.
     */
    static java.util.List<Float> getColumnWidths() {
        return columnWidths;
    }

    static Map<String, Long> getUpdateTimes() {
        return updateTimes;
    }

    static Map<String, String> getDebugValues() {
        return debugValues;
    }

    static void ensureColumns(int columns) {
        ensureColumnCount(columns);
    }

    /**
     * Clears all debug values and update timestamps.
     */
    public static void clearAll() {
        debugValues.clear();
        updateTimes.clear();
    }

    /**
     * Ensures the column width cache contains at least {@code required} entries.
     *
     * @param required minimum number of columns
     */
    private static void ensureColumnCount(int required) {
        // Seed new columns with a base width so they start at least at baseline.
        while (columnWidths.size() < required) {
            // New columns start at 150, the same minimum that render enforces.
            columnWidths.add(150f); // Baseline min width of 150
        }
    }

    /**
     * Measures the recommended line height for the provided paint.
     *
     * @param paint paint to use for measurement
     * @return line height in pixels
     */
    private float measureLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph height. For ascent -18.5
        // and descent 4.9: 23.4 * 1.1 = 25.74 px.
        return (fm.descent - fm.ascent) * 1.1f;
    }

    /**
     * Updates a debug value, triggering an update timestamp when changed.
     * While hidden, system variables are not recorded.
     *
     * @param key debug key
     * @param value debug value
     */
    public static void setDebugValue(String key, String value) {
        // While hidden, only system-variable keys are dropped. Other keys are still recorded.
        if (!visible && SystemVariables.VARIABLE_NAMES.contains(key)) return;
        Map<String, String> values = getDebugValues();
        String existing = values.get(key);
        // Rewriting an unchanged value does not refresh its timestamp, so it does not re-trigger
        // the highlight.
        if (existing == null || !existing.equals(value)) {
            values.put(key, value);
            getUpdateTimes().put(key, SystemClock.uptimeMillis());
        }
    }

    @Override
    public void draw(final DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        // Drawing is deferred to the UI layer. The shared paint's size and color are changed when
        // the command runs.
        drawQueue.addCommandOnLayer(DrawLayer.UI, new Runnable() {
            @Override
            public void run() {
                if (getDebugValues().isEmpty()) return;

                paint.setAntiAlias(true);
                paint.setTextSize(20f);
                paint.setColor(Color.WHITE);

                final float lineHeight = getLineHeight(DebugOverlay.this, paint);

                // Taking a snapshot keeps the count and indices consistent while values change.
                // The map order is not insertion order, so entries can move between columns as
                // keys are added.
                java.util.List<Map.Entry<String, String>> entries = new java.util.ArrayList<>(getDebugValues().entrySet());
                int count = entries.size();

                int fixedPerColumn = 20;
                // This is ceiling division. 41 entries give 3 columns of 20, 20 and 1.
                int cols = (count + fixedPerColumn - 1) / fixedPerColumn;
                // This can still happen if the map is cleared between the emptiness check and the
                // snapshot.
                if (cols == 0) return; // nothing to draw

                // Ensure column width cache capacity and seed with baseline widths.
                ensureColumns(cols);

                final float oneInch = 150f;
                for (int c = 0; c < cols; c++) {
                    // This re-applies the 150 px minimum to every visible column.
                    if (getColumnWidths().get(c) < oneInch) getColumnWidths().set(c, oneInch);
                }

                for (int i = 0; i < entries.size(); i++) {
                    int col = i / fixedPerColumn;
                    Map.Entry<String, String> entry = entries.get(i);
                    String text = entry.getKey() + ": " + entry.getValue();
                    float paddingT = 8f + 8f;
                    float w = paint.measureText(text);
                    // The width is the text width plus 16 padding plus 6. A 200 px text needs 222.
                    float needed = w + paddingT + 6f;
                    // Widths only grow, so each column keeps the widest text it has ever held.
                    if (needed > getColumnWidths().get(col)) getColumnWidths().set(col, needed);
                }

                float spacing = 12f;
                float startX = 24f;   // HUD margin from screen edge
                float startY = 224f;

                // Precompute column x positions
                float[] colX = new float[cols];
                float nextX = startX;
                for (int c = 0; c < cols; c++) {
                    colX[c] = nextX;
                    // Each column starts after the previous width plus 12 spacing. For example 24,
                    // then 24 + 150 + 12 = 186.
                    nextX += getColumnWidths().get(c) + spacing;
                }

                // Draw background boxes per column first.
                Paint bgTry = new Paint(paint);
                // Copies are used so that the fill and stroke settings do not leak into the text
                // paint.
                bgTry.setStyle(Paint.Style.FILL);
                bgTry.setColor(Color.argb(160, 0, 0, 0));
                Paint outlineTry = new Paint(paint);
                outlineTry.setStyle(Paint.Style.STROKE);
                outlineTry.setStrokeWidth(1f);
                outlineTry.setColor(Color.argb(200, 255, 255, 255));

                for (int col = 0; col < cols; col++) {
                    // The last column may be short. With count 41, column 2 gets min(20, 1) = 1
                    // row.
                    final int rowsThisCol = Math.min(fixedPerColumn, count - col * fixedPerColumn);
                    float columnWidth = getColumnWidths().get(col);
                    float x = colX[col];
                    float tryLeft = x - 8f;
                    // Clamp right edge to canvas width.
                    float tryRight = Math.min(tryLeft + columnWidth + 8f, canvas.getWidth() - 1f);
                    float tryBottom = startY + rowsThisCol * lineHeight + 8f;
                    // Boxes stop at the first column whose left edge is off-canvas. Partly visible
                    // ones are drawn clamped.
                    if (tryLeft >= canvas.getWidth()) break;
                    canvas.drawRoundRect(tryLeft, startY - 8f, tryRight, tryBottom, 8f, 8f, bgTry);
                    canvas.drawRoundRect(tryLeft, startY - 8f, tryRight, tryBottom, 8f, 8f, outlineTry);
                }

                final long nowLocal = SystemClock.uptimeMillis();

                for (int i = 0; i < entries.size(); i++) {
                    int col = i / fixedPerColumn;
                    int rowInCol = i % fixedPerColumn;

                    float columnWidth = getColumnWidths().get(col);
                    float x = colX[col];
                    float drawX = x + 8f;
                    // Text is drawn at its baseline, so row r sits at startY + (r + 1) *
                    // lineHeight.
                    float drawY = startY + lineHeight + rowInCol * lineHeight;

                    // Text stops at the first column that does not fit fully, while its box may
                    // still be drawn clamped.
                    if (x + columnWidth > canvas.getWidth()) break; // out of space

                    Map.Entry<String, String> entry = entries.get(i);
                    final String key = entry.getKey();
                    String text = key + ": " + entry.getValue();

                    // Highlight values changed within the last 1.5 seconds.
                    Long tsBox = getUpdateTimes().get(key);
                    // Both sides use uptimeMillis, the clock that setDebugValue records with.
                    if (tsBox != null && (nowLocal - tsBox) < 1500) {
                        paint.setColor(Color.YELLOW);
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    canvas.drawText(text, drawX, drawY, paint);
                }
            }
        });
    }

    /**
     * Toggles overlay visibility.
     *
     * @param v {@code true} to show the overlay, {@code false} to hide it
     */
    public void setVisible(boolean v) {
        // The flag is static, so this affects every overlay instance.
        visible = v;
    }
}
