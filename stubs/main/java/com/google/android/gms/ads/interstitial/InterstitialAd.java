// Stand-in for the Google Mobile Ads SDK, which is not served: every load fills at once (on the
// main looper, after load returns) with an ad that shows nothing and is dismissed at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

public final class InterstitialAd extends StandInFullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        fill(new InterstitialAd(), loadCallback);
    }

    public void show(Activity activity) {
        showNothing();
    }
}
