/*
 * Fills a SubMenuGrid with three ActionEntry items, lays it out in a 200 × 50 area and picks cells
 * by their centres. Cell bounds exist only after layout. pick maps a point to a cell and returns
 * an EmitterConfig carrying the entry's kind and a marker with its label and UUID, or KIND_NONE
 * for an entry whose flag is false.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;

import app.effect.EmitterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SubMenuGridTest {

    @Test
    public void pickingAnOptionReturnsItsKindLabelAndIdUnlessItIsDisabled() {
        UUID check = UUID.randomUUID();
        UUID talk = UUID.randomUUID();
        UUID pet = UUID.randomUUID();
        SubMenuGrid grid = new SubMenuGrid(1f);
        grid.setItems(Arrays.asList(
                new ActionEntry(check, "Check", EmitterConfig.KIND_TWO, true),
                new ActionEntry(talk, "Talk", EmitterConfig.KIND_TWO, false),
                new ActionEntry(pet, "Pet", EmitterConfig.KIND_TWO, true)));
        // Nothing can be picked before the grid is laid out.
        assertNull(grid.getCellBounds(0));
        grid.layout(0f, 0f, 200f, 50f);

        // Two columns: Check and Talk in the first row, Pet below Check.
        RectF petCell = grid.getCellBounds(2);
        // With two columns in a 200-wide area, index 2 wraps to the second row: left 0, and top
        // 50, one 50-high row below the first.
        assertEquals(0f, petCell.left, 0f);
        assertEquals(50f, petCell.top, 0f);

        EmitterConfig picked = grid.pick(petCell.centerX(), petCell.centerY());
        assertEquals(EmitterConfig.KIND_TWO, picked.kind);
        assertEquals("Pet", picked.marker.label);
        // assertSame requires the very UUID object passed in, not just an equal one.
        assertSame(pet, picked.marker.uuid);

        RectF talkCell = grid.getCellBounds(1);
        // Talk was added with its flag false, so picking its cell yields KIND_NONE instead of its
        // kind.
        assertEquals(EmitterConfig.KIND_NONE, grid.pick(talkCell.centerX(), talkCell.centerY()).kind);

        // hide empties the grid, so its count drops to 0.
        grid.hide();
        assertEquals(0, grid.getCount());
    }
}
