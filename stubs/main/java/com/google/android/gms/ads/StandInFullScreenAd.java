// Stand-in for the Google Mobile Ads SDK, which is not served: what its full-screen ads (app open,
// interstitial, rewarded) share here. Showing one shows nothing: on the next main-looper turn it
// reports that it was shown and then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInFullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    /** Hands the ad to the callback on the main looper, after the load call returns. */
    protected static <T> void fill(T ad, AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void showNothing() {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
