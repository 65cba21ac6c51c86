// Stand-in for the Google Mobile Ads SDK, which is not served: the status handed to
// OnInitializationCompleteListener. The app reads nothing from it, and there are no adapters.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
