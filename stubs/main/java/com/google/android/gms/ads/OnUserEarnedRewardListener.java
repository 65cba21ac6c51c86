// Stand-in for the Google Mobile Ads SDK, which is not served: the rewarded ad's reward listener.
// The stand-in never calls it: no reward is ever earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
