// Stand-in for the Google Mobile Ads SDK, which is not served: events of a full-screen ad.
// The stand-in ads report shown, then dismissed; they never fail to show.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
