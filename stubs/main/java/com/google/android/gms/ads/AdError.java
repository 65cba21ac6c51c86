// Stand-in for the Google Mobile Ads SDK, which is not served: an ad error (the stand-in ads
// never fail, so none is ever made).
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }
}
