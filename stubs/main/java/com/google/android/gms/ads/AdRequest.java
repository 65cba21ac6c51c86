// Stand-in for the Google Mobile Ads SDK, which is not served: an ad request carries nothing
// the stand-in ads use.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
