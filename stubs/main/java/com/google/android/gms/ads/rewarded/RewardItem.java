// Stand-in for the Google Mobile Ads SDK, which is not served: a reward (never earned here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
