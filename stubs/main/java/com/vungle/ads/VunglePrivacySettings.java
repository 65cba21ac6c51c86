// Stand-in for the Vungle (Liftoff Monetize) SDK, which is not served: the CCPA choice is only
// recorded, since no ad network is reached here.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private static Boolean ccpaOptedIn;

    private VunglePrivacySettings() {
    }

    public static void setCCPAStatus(boolean optedIn) {
        ccpaOptedIn = optedIn;
    }

    /** "opted_in", "opted_out", or "unknown" before any setting. */
    public static String getCCPAStatus() {
        return ccpaOptedIn == null ? "unknown" : ccpaOptedIn ? "opted_in" : "opted_out";
    }
}
