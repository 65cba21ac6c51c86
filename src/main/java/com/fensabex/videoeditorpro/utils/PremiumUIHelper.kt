/*
 * Turns premium state into UI decisions and text: gating a feature action, choosing badge and
 * status strings, and toggling test premium. Each function reads or changes that state through
 * Context extension functions such as isPremium and getPremiumDetails, and the object keeps no
 * state of its own.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.util.Log
import android.widget.Toast

object PremiumUIHelper {

    private const val TAG = "PremiumUIHelper"

    /**
     * Handle feature access based on premium status
     */
    fun handleFeatureAccess(
        context: Context,
        featureName: String,
        premiumAction: () -> Unit,
        showUpgradeDialog: Boolean = true
    ) {
        // The action runs only for premium users; otherwise nothing runs, and the toast appears
        // only when showUpgradeDialog is true.
        if (context.isPremium()) {
            premiumAction()
        } else {
            if (showUpgradeDialog) {
                Toast.makeText(
                    context,
                    "$featureName is available for premium users only",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Get premium status badge text for UI
     */
    fun getPremiumBadgeText(context: Context): String {
        val details = context.getPremiumDetails()
        return when {
            // Temporary access is checked before isActive, so a user with both a temp grant and a
            // subscription is labelled as a session.
            details.isTemporary -> "Premium (Session)"
            details.isActive -> "Premium ${details.subscriptionType ?: ""}"
            else -> "Free"
        }
    }

    /**
     * Check if feature should be visible to user
     */
    fun isFeatureVisible(context: Context, requiresPremium: Boolean): Boolean {
        // Features that don't require premium are always visible.
        return !requiresPremium || context.isPremium()
    }

    /**
     * Get status message for premium features
     */
    fun getPremiumStatusMessage(context: Context): String {
        val details = context.getPremiumDetails()
        return when {
            // Same order as the badge: temp wins, so the days-remaining text shows only for paid
            // access without a temp grant.
            details.isTemporary -> "You have temporary premium access for this session"
            details.isActive -> {
                // Days come from the cached estimated end time, truncated to whole days.
                val daysRemaining = details.getDaysRemaining()
                "Premium active until ${details.getExpiryDate()} ($daysRemaining days remaining)"
            }
            else -> "Upgrade to premium to unlock all features"
        }
    }

    /**
     * For testing purposes - grant premium temporarily
     */
    fun grantTestPremium(context: Context) {
        Log.d(TAG, "Granting test premium")
        context.grantTempPremium()
        Toast.makeText(context, "Test premium granted!", Toast.LENGTH_SHORT).show()
    }

    /**
     * For testing purposes - clear premium data
     */
    fun clearTestPremium(context: Context) {
        Log.d(TAG, "Clearing test premium")
        context.clearAllPremiumData()
        Toast.makeText(context, "Premium data cleared!", Toast.LENGTH_SHORT).show()
    }
}
