/*
 * Checks that the application Robolectric builds from the manifest is a MyApp.
 */
package com.evsatec.soundtest.ui.android.app;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void applicationIsTheOneTheManifestNames() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
    }
}
