package com.fensabex.videoeditorpro.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.premium.PremiumPurchaseActivity

/**
 * Premium-related extension functions
 */

/**
 * Check if the current context has premium access
 */
fun Context.isPremium(): Boolean {
    // Every call asks PremiumManager afresh. Nothing is cached by these extensions.
    return PremiumManager.getInstance(this).isPremiumActive()
}

/**
 * Check premium status with callback
 */
fun Context.checkPremiumStatus(
    onResult: (Boolean, String?) -> Unit,
    onError: ((String) -> Unit)? = null,
    showDebugToasts: Boolean = false
) {
    PremiumManager.getInstance(this).checkPremiumStatus(onResult, onError, showDebugToasts)
}

/**
 * Get premium details
 */
fun Context.getPremiumDetails(): PremiumManager.PremiumDetails {
    return PremiumManager.getInstance(this).getPremiumDetails()
}

/**
 * Grant temporary premium access
 */
fun Context.grantTempPremium() {
    PremiumManager.getInstance(this).grantTempPremium()
}

/**
 * Clear temporary premium access
 */
fun Context.clearTempPremium() {
    PremiumManager.getInstance(this).clearTempPremium()
}

/**
 * Clear all premium data
 */
fun Context.clearAllPremiumData() {
    PremiumManager.getInstance(this).clearPremiumStatus()
}

/**
 * Show premium purchase screen
 */
fun Activity.showPremiumPurchase(mediaItem: MediaItemObj? = null) {
    val intent = Intent(this, PremiumPurchaseActivity::class.java).apply {
        // The media item is added under "MediaKey" only when it is non-null, so the purchase
        // screen must handle its absence.
        mediaItem?.let { putExtra("MediaKey", it) }
    }
    startActivity(intent)
}

/**
 * Check premium and execute action or show purchase screen
 */
fun Activity.requirePremiumForAction(
    action: () -> Unit,
    mediaItem: MediaItemObj? = null,
    showMessage: Boolean = true
) {
    // Without premium, the action is not run at all and is not retried after a purchase. The user
    // gets an optional toast and then the purchase screen.
    if (isPremium()) {
        action()
    } else {
        if (showMessage) {
            Toast.makeText(this, "This feature requires premium subscription", Toast.LENGTH_LONG).show()
        }
        showPremiumPurchase(mediaItem)
    }
}

/**
 * Run the premium or the free action depending on premium access
 */
fun Activity.checkPremiumWithFallback(
    premiumAction: () -> Unit,
    freeAction: () -> Unit
) {
    if (isPremium()) {
        premiumAction()
    } else {
        freeAction()
    }
}

/**
 * Fragment extension for premium checks
 */
fun Fragment.isPremium(): Boolean {
    // requireContext and requireActivity throw IllegalStateException when the fragment is not
    // attached, so call these only while it is attached.
    return requireContext().isPremium()
}

fun Fragment.showPremiumPurchase(mediaItem: MediaItemObj? = null) {
    requireActivity().showPremiumPurchase(mediaItem)
}

fun Fragment.requirePremiumForAction(
    action: () -> Unit,
    mediaItem: MediaItemObj? = null,
    showMessage: Boolean = true
) {
    requireActivity().requirePremiumForAction(action, mediaItem, showMessage)
}
