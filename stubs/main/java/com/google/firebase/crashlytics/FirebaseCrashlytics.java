// Stand-in for Firebase Crashlytics, which is not served and has no server here: it records
// the settings it is given and sends nothing.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private final Map<String, String> customKeys = new HashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
