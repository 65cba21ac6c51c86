// Stand-in for the Google Mobile Ads SDK, which is not served: every load fills at once (on the
// main looper, after load returns) with an ad that shows nothing and is dismissed at once. No
// reward is ever earned: the OnUserEarnedRewardListener is never called.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class RewardedAd extends StandInFullScreenAd {

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        fill(new RewardedAd(), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener userEarnedRewardListener) {
        showNothing();
    }
}
