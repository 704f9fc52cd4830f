package widgets;

import android.graphics.Rect;

/**
 * Calculates pixel rectangles for a grid of items.
 *
 * Rows are inferred from {@code itemCount} and {@code columns}:
 * rows = ceil(itemCount / columns).
 *
 * Cells are uniformly sized (cellWidth x cellHeight). Spacing is constant between cells.
 * Returned rectangles are clamped to the configured bounds and are left/top/right/bottom.
 */
public final class GridLayoutHelper {

    private int itemCount = 0;
    private int columns = 1;
    private int spacingX = 0;
    private int spacingY = 0;

    private int originX = 0;
    private int originY = 0;
    /**
     * Zero until setCellGeometry() is called, which gives zero-width cells, so getCellRect()
     * returns false.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * Zero bounds make every getCellRect() call return false until setBounds() is called.
     */
    private int boundsWidth = 0;
    private int boundsHeight = 0;

    /**
     * Sets the grid parameters: total item count, number of columns and spacing.
     * Rows are inferred as ceil(itemCount / columns).
     */
    public GridLayoutHelper setGrid(int itemCount, int columns, int spacingX, int spacingY) {
        this.itemCount = Math.max(0, itemCount);
        // At least one column keeps the index % columns and index / columns in getCellRect() from
        // dividing by zero.
        this.columns = Math.max(1, columns);
        this.spacingX = Math.max(0, spacingX);
        this.spacingY = Math.max(0, spacingY);
        return this;
    }

    /**
     * Sets the grid geometry: top-left origin of the grid and the uniform cell size.
     * Cell width and height are clamped to at least 1.
     */
    public GridLayoutHelper setCellGeometry(int originX, int originY, int cellWidth, int cellHeight) {
        this.originX = Math.max(0, originX);
        this.originY = Math.max(0, originY);
        this.cellWidth = Math.max(1, cellWidth);
        this.cellHeight = Math.max(1, cellHeight);
        return this;
    }

    /**
     * Defines the maximum bounds the helper may produce rects within (width/height in pixels).
     * Final rectangles are clamped to these bounds.
     */
    public GridLayoutHelper setBounds(int widthPx, int heightPx) {
        this.boundsWidth = Math.max(0, widthPx);
        this.boundsHeight = Math.max(0, heightPx);
        return this;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Produces the rectangle for the given cell index.
     *
     * ### Rules
     * - Returns {@code false} if input parameters are invalid (null, index out of range, no items).
     * - The rect is clamped to {@link #setBounds(int, int)}.
     * - If clamping results in non-positive width/height, returns {@code false}.
     *
     * @param index cell index in [0..itemCount-1]
     * @param out rect to write results into
     */
    public boolean getCellRect(int index, Rect out) {
        if (out == null || itemCount <= 0 || index < 0 || index >= itemCount) return false;

        // Row-major order. Example: columns 3, index 7 gives col 1, row 2; with originX 0,
        // cellWidth 50 and spacingX 10, left is 60 and right is 110.
        final int col = index % columns;
        final int row = index / columns;

        int left = originX + col * (cellWidth + spacingX);
        int top = originY + row * (cellHeight + spacingY);
        int right = left + cellWidth;
        int bottom = top + cellHeight;

        // Clamp to bounds
        if (left >= boundsWidth || top >= boundsHeight) return false;

        if (left < 0) left = 0;
        if (top < 0) top = 0;
        if (right > boundsWidth) right = boundsWidth;
        if (bottom > boundsHeight) bottom = boundsHeight;

        // Catches cells clipped to zero width or height.
        if (right <= left || bottom <= top) return false;

        out.set(left, top, right, bottom);
        return true;
    }
}
