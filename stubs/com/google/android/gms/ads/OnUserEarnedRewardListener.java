// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served here).
// No ad server answers on this machine: every load reports onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
