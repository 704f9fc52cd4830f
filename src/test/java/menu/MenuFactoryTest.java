/*
 * Builds a MenuFactory whose callbacks fix the text X at 1.75 and flag refresh calls. It sizes the
 * menu to 40 by 20, updates it once, and creates an item at the centre of the box. The test
 * expects a KIND_ONE emitter scaled 1.75 and the flag set.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.effect.EmitterConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuFactoryTest {

    @Test
    public void fightTakesTheMeterValueAsTheHitAndStopsTheMeter() {
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        final boolean[] stopped = {false};
        MenuFactory fight = new MenuFactory(null, new MenuFactory.MenuCallbacks() {
            @Override
            public float getTextX() {
                return 1.75f;
            }

            @Override
            public void refresh() {
                stopped[0] = true;
            }
        });
        fight.setBounds(0f, 0f, 40f, 20f);
        fight.update(1f);

        EmitterConfig hit = fight.createItem(20f, 10f);
        assertEquals(EmitterConfig.KIND_ONE, hit.kind);
        assertEquals(1.75f, hit.scale, 0f);
        assertTrue(stopped[0]);
    }
}
