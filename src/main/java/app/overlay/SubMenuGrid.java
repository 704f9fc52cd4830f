/*
 * The options and their cell rectangles are held separately and matched by index. setItems and
 * hide clear both and mark the layout stale; layout then builds one cell per option. Only after
 * layout do draw, pick and getCellBounds work: before it, draw paints nothing and pick returns
 * KIND_NONE. So layout must run again after every setItems.
 */
package app.overlay;

import app.effect.EmitterConfig;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a command's sub-menu options (ACT, ITEM, MERCY ...), laid out row by row in two
 * columns inside the given area. A tap or a confirm on an enabled cell returns that option's kind
 * with its label and id; disabled options are drawn grey and cannot be picked.
 */
public class SubMenuGrid {
    private static final int COLUMNS = 2;

    private final float scale;
    private final List<ActionEntry> entries = new ArrayList<>();
    private final List<RectF> cells = new ArrayList<>();
    /**
     * False until layout runs, and reset whenever the options change, so stale cells are never
     * drawn or hit-tested.
     */
    private boolean layoutReady = false;

    public SubMenuGrid(float scale) {
        this.scale = scale;
    }

    public void setItems(List<ActionEntry> items) {
        entries.clear();
        if (items != null) entries.addAll(items);
        cells.clear();
        layoutReady = false;
    }

    public void hide() {
        entries.clear();
        cells.clear();
        layoutReady = false;
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * Cells split the width into the columns; each row is rowHeight tall, starting at top.
     */
    public void layout(float left, float top, float width, float rowHeight) {
        cells.clear();
        float cellWidth = width / COLUMNS;
        for (int i = 0; i < entries.size(); i++) {
            float x = left + (i % COLUMNS) * cellWidth;
            // Example with 5 options, left 0, top 10, width 200 and rowHeight 20: option 3 lands
            // in column 1, row 1, spanning x 100 to 200 and y 30 to 50. Option 4 starts row 2 at x
            // 0.
            float y = top + (i / COLUMNS) * rowHeight;
            cells.add(new RectF(x, y, x + cellWidth, y + rowHeight));
        }
        layoutReady = true;
    }

    public void update(float scale) {
    }

    public int getColumns() {
        return COLUMNS;
    }

    public int getCount() {
        return entries.size();
    }

    public boolean isSelectable(int index) {
        return index >= 0 && index < entries.size() && entries.get(index).enabled;
    }

    /**
     * Null until the grid is laid out, or for an index outside it.
     */
    public RectF getCellBounds(int index) {
        if (!layoutReady || index < 0 || index >= cells.size()) return null;
        return cells.get(index);
    }

    public EmitterConfig pick(float x, float y) {
        if (layoutReady) {
            for (int i = 0; i < cells.size(); i++) {
                // A point inside a disabled cell matches nothing and ends at the KIND_NONE result.
                if (cells.get(i).contains(x, y) && isSelectable(i)) {
                    ActionEntry entry = entries.get(i);
                    // The result carries the option's kind, with its label and id attached to the
                    // marker for the caller.
                    EmitterConfig r = new EmitterConfig(entry.kind, 0f, true);
                    r.marker.label = entry.label;
                    r.marker.uuid = entry.attackId;
                    return r;
                }
            }
        }
        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (!layoutReady) return;
        int color = paint.getColor();
        float textSize = paint.getTextSize();
        paint.setTextSize(10 * scale);
        for (int i = 0; i < cells.size(); i++) {
            RectF cell = cells.get(i);
            ActionEntry entry = entries.get(i);
            paint.setColor(entry.enabled ? Color.WHITE : Color.GRAY);
            // A null label is drawn as a bare bullet. The baseline sits 4 scaled pixels below the
            // cell's centre.
            canvas.drawText("* " + (entry.label != null ? entry.label : ""),
                    cell.left + 4 * scale, cell.centerY() + 4 * scale, paint);
        }
        paint.setTextSize(textSize);
        paint.setColor(color);
    }
}
