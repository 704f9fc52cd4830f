package com.evsatec.soundtest.ui.android.app;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.games.PlayGamesSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void applicationFromManifestRunsTheBootstrap() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(PlayGamesSdk.isInitialized());
    }
}
