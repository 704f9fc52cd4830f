/*
 * Ad request fixed to the REWARDED format, so only the context varies between instances.
 */
package ads.client;

import android.content.Context;

import ads.AdFormat;
import request.AdRequestBase;

public final class RewardedAdRequest extends AdRequestBase {
    public RewardedAdRequest(Context context) {
        super(context, AdFormat.REWARDED);
    }
}
