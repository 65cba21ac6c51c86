/*
 * Application setup that runs once per process before any activity. It starts Firebase with crash
 * reporting, registers for push messages, starts the ad SDK and loads an app-open ad in its ready
 * callback, sets ad consent flags, counts launches for the review prompt and applies the stored
 * night-mode theme. The companion holds process-wide media lists and the current action mode.
 */
package com.fensabex.videoeditorpro.main

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ActionMode
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.fensabex.videoeditorpro.ads.AppOpenAdManager
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.ReviewHelper
import com.fensabex.videoeditorpro.utils.SettingsSharedPrefs
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()

        // Initialize Firebase
        FirebaseApp.initializeApp(this)

        // Enable Crashlytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Set custom key for app version
        FirebaseCrashlytics.getInstance().setCustomKey("AppVersion", "19.2.0")

        // Initialize Firebase Cloud Messaging
        setupFirebaseMessaging()

        // Initialize AdMob
        MobileAds.initialize(this) { initializationStatus ->
            appOpenAdManager.loadAd()
        }
        appOpenAdManager = AppOpenAdManager(this)

        // Set privacy settings
        VunglePrivacySettings.setCCPAStatus(true)
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, 1)

        // Increment launch count for review
        ReviewHelper.incrementLaunchCount(this)

        // The theme chosen in the settings sheet is stored; apply it for this run too
        AppCompatDelegate.setDefaultNightMode(SettingsSharedPrefs.getTheme(this))
    }

    /**
     * Token retrieval and topic subscription run asynchronously. Each listener only logs or stores
     * its result, so a failure never stops startup.
     */
    private fun setupFirebaseMessaging() {
        // Get FCM token for this device
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                // On failure nothing is saved, so any token stored earlier stays in preferences.
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            Log.d(TAG, "FCM Token received")

            // Save token to shared preferences
            saveTokenToPreferences(token)
        }

        // Subscribe to topic
        FirebaseMessaging.getInstance().subscribeToTopic("video_editor_users")
            .addOnCompleteListener { task ->
                var msg = "Subscribed to topic: video_editor_users"
                if (!task.isSuccessful) {
                    msg = "Subscribe to topic failed"
                }
                Log.d(TAG, msg)
            }
    }

    /**
     * Overwrites the single fcm_token entry in the private fcm_prefs file. apply() writes to disk
     * in the background, so the caller does not block.
     */
    private fun saveTokenToPreferences(token: String) {
        val sharedPref = getSharedPreferences("fcm_prefs", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("fcm_token", token)
            apply()
        }
        Log.d(TAG, "FCM token saved to preferences")
    }

    /**
     * Asks PremiumManager on every call rather than caching the answer here.
     */
    fun isPremium(): Boolean {
        return PremiumManager.getInstance(this).isPremiumActive()
    }

    /**
     * Assigned in onCreate, so reading it before then throws. Only this class can replace it.
     */
    lateinit var appOpenAdManager: AppOpenAdManager
        private set

    companion object {
        private const val TAG = "App"

        /**
         * Process-wide mutable state shared by any code that reads it. It starts empty and is lost
         * when the process ends.
         */
        var mediaItems: MutableList<MediaItemObj> = ArrayList()
        var stories: MutableList<Album> = ArrayList()
        var actionMode: ActionMode? = null
    }
}
