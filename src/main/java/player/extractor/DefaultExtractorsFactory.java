/*
 * A factory whose c returns the array from DefaultExtractorList.createExtractors. Each other
 * method passes this instance and its arguments to a static w_2 method and returns the result.
 */
package player.extractor;

import S0.s_2;

import android.net.Uri;

import java.util.Map;

import v0.r_2;
import v0.w_2;
import v0.x_2;

public final class DefaultExtractorsFactory implements x_2 {
    @Override
    public x_2 a(s_2.a_2 factory) {
        return w_2.d(this, factory);
    }

    @Override
    public x_2 b(int value) {
        return w_2.b(this, value);
    }

    @Override
    public final r_2[] c() {
        return DefaultExtractorList.createExtractors();
    }

    @Override
    public x_2 d(boolean enabled) {
        return w_2.c(this, enabled);
    }

    @Override
    public r_2[] e(Uri uri, Map map) {
        return w_2.a(this, uri, map);
    }
}
