/*
 * Decides when to ask the user for a review, using launch counts and times stored in their own
 * SharedPreferences file. incrementLaunchCount adds one per call and stamps the first-launch time
 * once. shouldRequestReview applies the gates, and markReviewRequested and markReviewDismissed
 * record outcomes that later checks read.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.content.SharedPreferences

object ReviewHelper {
    private const val PREFS_NAME = "review_prefs"
    private const val KEY_FIRST_LAUNCH = "first_launch_time"
    private const val KEY_LAUNCH_COUNT = "launch_count"
    private const val KEY_LAST_REVIEW_REQUEST = "last_review_request"
    private const val KEY_REVIEW_DISMISSED = "review_dismissed"

    // Minimum time between review requests (30 days)
    private const val MIN_DAYS_BETWEEN_REQUESTS = 30

    // Minimum usage before asking for review
    private const val MIN_LAUNCHES = 3
    private const val MIN_DAYS_SINCE_INSTALL = 7

    fun incrementLaunchCount(context: Context) {
        val prefs = getPrefs(context)
        val currentCount = prefs.getInt(KEY_LAUNCH_COUNT, 0)
        // Written in two separate apply calls; the first-launch stamp is set only while the stored
        // value is still zero, so later calls keep the original time.
        prefs.edit().putInt(KEY_LAUNCH_COUNT, currentCount + 1).apply()

        // Set first launch time if not set
        if (prefs.getLong(KEY_FIRST_LAUNCH, 0L) == 0L) {
            prefs.edit().putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply()
        }
    }

    /**
     * Checks run in order: dismissed, fewer than 3 launches, under 7 days since first launch, then
     * under 30 days since the last request. For example, 5 launches, a first launch 10 days ago
     * and a last request 29 days ago return false; at 30 days the result is true.
     */
    fun shouldRequestReview(context: Context): Boolean {
        val prefs = getPrefs(context)
        val launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0)
        val firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0L)
        val lastReviewRequest = prefs.getLong(KEY_LAST_REVIEW_REQUEST, 0L)
        val reviewDismissed = prefs.getBoolean(KEY_REVIEW_DISMISSED, false)

        val currentTime = System.currentTimeMillis()

        // Don't show if already dismissed
        if (reviewDismissed) {
            return false
        }

        // Check launch count requirement
        if (launchCount < MIN_LAUNCHES) {
            return false
        }

        // Check days since install
        val daysSinceInstall = (currentTime - firstLaunch) / (1000 * 60 * 60 * 24)
        // Days are whole via integer division, so 6.9 days counts as 6 and still blocks.
        if (daysSinceInstall < MIN_DAYS_SINCE_INSTALL) {
            return false
        }

        // Check time between requests
        if (lastReviewRequest > 0) {
            // A zero last-request time means the user was never asked, so this gate is skipped.
            val daysSinceLastRequest = (currentTime - lastReviewRequest) / (1000 * 60 * 60 * 24)
            if (daysSinceLastRequest < MIN_DAYS_BETWEEN_REQUESTS) {
                return false
            }
        }

        return true
    }

    fun markReviewRequested(context: Context) {
        getPrefs(context).edit()
            .putLong(KEY_LAST_REVIEW_REQUEST, System.currentTimeMillis())
            .apply()
    }

    /**
     * Dismissal lasts until resetReviewState clears the whole file, including the launch count and
     * the first-launch time.
     */
    fun markReviewDismissed(context: Context) {
        getPrefs(context).edit()
            .putBoolean(KEY_REVIEW_DISMISSED, true)
            .apply()
    }

    fun resetReviewState(context: Context) {
        getPrefs(context).edit().clear().apply()
    }

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
