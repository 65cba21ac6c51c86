// Stand-in for the Google Mobile Ads SDK, which is not served: a load failure (every stand-in
// load fills, so none is ever made).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
