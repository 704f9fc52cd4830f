/*
 * Builds a PlayerUnit directly with no battle state, maximum health 100 and mode 1. It checks
 * healing, death and the reduced hit cost against that maximum, reading health through
 * getCapacity.
 */
package app.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerUnitTest {

    @Test
    public void healingIsRefusedAtFullHealthAndStopsAtTheMaximum() {
        // Mode 1 lets the health be set; without a battle state the soul has no form.
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        // The soul starts at its maximum of 100, so restoreHealth returns false and changes
        // nothing.
        assertFalse(soul.restoreHealth(20));

        soul.setHealth(40);
        assertTrue(soul.restoreHealth(30));
        assertEquals(70, soul.getCapacity());
        // 70 + 50 would be 120, so the value is held at the maximum of 100, and the call still
        // returns true.
        assertTrue(soul.restoreHealth(50));
        assertEquals(100, soul.getCapacity());
    }

    @Test
    public void theSoulIsDeadOnlyWithoutHealthLeft() {
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        soul.setHealth(1);
        assertFalse(soul.isDead());
        soul.setHealth(0);
        assertTrue(soul.isDead());
    }

    @Test
    public void aReducedHitCostsAQuarterPlusOne() {
        PlayerUnit soul = new PlayerUnit(0f, 0f, null, 1f, 100, 1);
        // With the reduced flag, 20 / 4 = 5, plus 1, gives 6.
        assertEquals(6, soul.calculateCost(20, true));
    }
}
