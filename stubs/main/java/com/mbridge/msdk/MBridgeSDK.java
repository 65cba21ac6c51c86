// Stand-in for the Mintegral SDK, which is not served: the consent choice is only recorded,
// since no ad network is reached here.
package com.mbridge.msdk;

import android.content.Context;

public final class MBridgeSDK {

    private int consentStatus = -1;

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    /** The last status set, -1 before any. */
    public int getConsentStatus() {
        return consentStatus;
    }
}
