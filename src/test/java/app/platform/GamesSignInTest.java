/*
 * Calls GamesSignIn.checkSignedIn and then signIn on a Robolectric activity with no Play Games
 * account, collecting every callback into one list. Once the main looper is idled, the list must
 * hold the check's false result, then the error text, then the sign-in result, in that order.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesSignInTest {
    @Test
    public void noPlayGamesAccountMeansNotSignedInAndOneErrorThenFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        GamesSignIn.checkSignedIn(activity, false, signedIn -> events.add("check:" + signedIn));
        // events::add is the error sink, so the error text lands in the same list, between the two
        // results.
        GamesSignIn.signIn(activity, false, signedIn -> events.add("signIn:" + signedIn), events::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("check:false", "Failed to sign in to Google Play Games", "signIn:false"), events);
    }
}
