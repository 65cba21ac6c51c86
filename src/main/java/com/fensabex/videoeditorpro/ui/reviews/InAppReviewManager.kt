/*
 * Wraps the Play in-app review API in one suspend call that returns whether the review dialog was
 * launched. launchReviewFlow first asks the ReviewManager for a ReviewInfo and then hands it to
 * the launch step. Both steps await Play tasks inside a coroutine, and their failures are logged
 * instead of thrown.
 */
package com.fensabex.videoeditorpro.ui.reviews

import android.app.Activity
import android.util.Log
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await

class InAppReviewManager(private val activity: Activity) {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

    companion object{
        private const val TAG = "InAppReviewManager"
    }

    suspend fun launchReviewFlow(): Boolean {
        return try {
            val reviewInfo = requestReviewInfo()
            // requestReviewInfo catches its own errors and returns null, so a failed request ends
            // up in this branch rather than in the catch below.
            if (reviewInfo != null) {
                launchReview(reviewInfo)
                // launchReview also catches its own errors, so this returns true once a launch has
                // been attempted.
                true
            } else {
                Log.w(TAG, "ReviewInfo is null, cannot launch review flow")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error launching review flow", e)
            false
        }
    }

    private suspend fun requestReviewInfo(): ReviewInfo? {
        return try {
            reviewManager.requestReviewFlow().await()
        } catch (e: Exception) {
            Log.e(TAG, "Error requesting review info", e)
            null
        }
    }

    private suspend fun launchReview(reviewInfo: ReviewInfo) {
        try {
            reviewManager.launchReviewFlow(activity, reviewInfo).await()
            Log.d(TAG, "Review flow completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error launching review", e)
        }
    }


}
