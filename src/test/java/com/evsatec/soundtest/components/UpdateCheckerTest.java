/*
 * Runs UpdateChecker.checkForUpdates against the Play Core update manager in a test environment
 * without the Play Store, and records every callback as "available info" text. The expected list
 * holds exactly one entry, so the failure path must report no update with no info, and report it
 * only once.
 */
package com.evsatec.soundtest.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    @Test
    public void withoutPlayStoreTheCheckReportsNoUpdateOnce() throws InterruptedException {
        List<String> results = new ArrayList<>();
        UpdateChecker.checkForUpdates(AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication()),
                (available, info) -> results.add(available + " " + info));
        // The library answers from its own thread, then on the main looper.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            // The wait is capped at 100 rounds of 50 ms, about 5 s, and ends as soon as a result
            // arrives. Each round drains the main looper, where Robolectric holds posted callbacks
            // until idled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing the whole list also fails the test if a second callback arrived in the same
        // idle.
        assertEquals(List.of("false null"), results);
    }
}
