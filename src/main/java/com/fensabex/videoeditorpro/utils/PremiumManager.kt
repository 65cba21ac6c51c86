/*
 * Tracks whether the user has a paid subscription or a temporary premium grant, and keeps the
 * answer in SharedPreferences so it can be read offline. checkPremiumStatus first reports any
 * cached premium state, then builds a BillingClient, connects, and queries active subscriptions;
 * matching purchases are written back to the cache and reported through the stored callback. When
 * setup, the query or the connection fails, the cached state is reported instead, so the status
 * callback can fire more than once per check. One shared instance holds the client and the
 * callbacks, and cleanup ends the connection.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.core.content.edit
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private, so instances come only from getInstance.
 */
class PremiumManager private constructor(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "premium_prefs"

        @Volatile
        private var INSTANCE: PremiumManager? = null

        /**
         * Double-checked locking: the unlocked read covers the common case, and the second read
         * inside synchronized stops two racing threads from each creating an instance. The
         * application context is kept so the singleton does not hold on to an Activity.
         */
        fun getInstance(context: Context): PremiumManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PremiumManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null until checkPremiumStatus builds a client, and null again after cleanup; every use goes
     * through ?. so calls made in those states do nothing.
     */
    private var billingClient: BillingClient? = null

    // Your subscription IDs from Google Play Console
    private val monthlySubscriptionId = "v_montly"
    private val yearlySubscriptionId = "yearly_video_editor"

    /**
     * Stored so the asynchronous billing callbacks and handleLocalPremiumCheck can report to the
     * caller of the latest checkPremiumStatus; each new check replaces both.
     */
    private var onPremiumStatusChecked: ((isPremium: Boolean, subscriptionType: String?) -> Unit)? = null
    private var onBillingError: ((String) -> Unit)? = null

    /**
     * Initialize and check premium status with detailed debugging
     */
    fun checkPremiumStatus(
        onStatusChecked: (isPremium: Boolean, subscriptionType: String?) -> Unit,
        onError: ((String) -> Unit)? = null,
        showDebugToasts: Boolean = false
    ) {
        onPremiumStatusChecked = onStatusChecked
        onBillingError = onError

        // Check local cache first
        val localPremium = checkLocalPremiumStatus()
        // A cached hit is reported at once and the Play check still runs, so the caller may hear
        // true here and then a different answer once Play responds.
        if (localPremium.first) {
            onStatusChecked(true, localPremium.second)
            if (showDebugToasts) {
                Toast.makeText(context, "Premium active (local cache)", Toast.LENGTH_SHORT).show()
            }
        }

        // Initialize Google Play Billing
        initializeBillingAndCheck(showDebugToasts)
    }

    /**
     * Initialize Google Play Billing and check subscription status with debugging
     */
    private fun initializeBillingAndCheck(showDebugToasts: Boolean) {
        if (showDebugToasts) {
            Toast.makeText(context, "Initializing billing client...", Toast.LENGTH_SHORT).show()
        }

        // A new client is built on every check and replaces any earlier one in billingClient.
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                // Handle purchase updates if needed
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup goes on to query Play; any other response code reports the
                // error and falls back to the cache.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (showDebugToasts) {
                        Toast.makeText(context, "Billing setup successful", Toast.LENGTH_SHORT).show()
                    }
                    // Billing is ready, check subscription status
                    checkSubscriptionStatusFromPlay(showDebugToasts)
                } else {
                    if (showDebugToasts) {
                        Toast.makeText(context, "Billing setup failed: ${billingResult.debugMessage}", Toast.LENGTH_LONG).show()
                    }
                    onBillingError?.invoke("Billing setup failed: ${billingResult.debugMessage}")
                    // Fallback to local check
                    handleLocalPremiumCheck()
                }
            }

            // Reached when an established connection drops; no reconnect is attempted here, and
            // the cached status is reported instead.
            override fun onBillingServiceDisconnected() {
                if (showDebugToasts) {
                    Toast.makeText(context, "Billing disconnected", Toast.LENGTH_SHORT).show()
                }
                // Fallback to local check when service is not available
                handleLocalPremiumCheck()
            }
        })
    }

    /**
     * Query Google Play for active subscriptions with detailed debugging
     */
    private fun checkSubscriptionStatusFromPlay(showDebugToasts: Boolean) {
        // Only subscription purchases are queried; one-time products are not part of this check.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                var hasPremium = false
                var subscriptionType = ""

                if (showDebugToasts) {
                    Toast.makeText(context, "Found ${purchases.size} purchases", Toast.LENGTH_SHORT).show()
                }

                // Only PURCHASED entries count, so pending ones are ignored, as are products
                // matching neither ID. If several purchases match, each is saved in turn and the
                // last one in the list decides the reported and cached type.
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                        // Check which subscription is active
                        if (purchase.products.contains(monthlySubscriptionId)) {
                            hasPremium = true
                            subscriptionType = "Monthly"
                            savePremiumStatus(purchase, "monthly")
                        } else if (purchase.products.contains(yearlySubscriptionId)) {
                            hasPremium = true
                            subscriptionType = "Yearly"
                            savePremiumStatus(purchase, "yearly")
                        }
                    }
                }

                // Notify listener
                onPremiumStatusChecked?.invoke(hasPremium, subscriptionType)

                if (showDebugToasts) {
                    val status = if (hasPremium) "✅ Premium Active: $subscriptionType" else "❌ No active subscription"
                    Toast.makeText(context, status, Toast.LENGTH_LONG).show()
                }

            } else {
                if (showDebugToasts) {
                    Toast.makeText(context, "Query failed: ${billingResult.debugMessage}", Toast.LENGTH_LONG).show()
                }
                // Fallback to local check if query fails
                onBillingError?.invoke("Query failed: ${billingResult.debugMessage}")
                handleLocalPremiumCheck()
            }
        }
    }

    /**
     * Fallback to local premium status when Play API fails
     */
    private fun handleLocalPremiumCheck() {
        // Reports the cached state through the stored callback; used whenever Play cannot give an
        // answer.
        val (isActive, type) = checkLocalPremiumStatus()
        onPremiumStatusChecked?.invoke(isActive, type)
    }

    /**
     * Check local premium status (works offline)
     */
    fun checkLocalPremiumStatus(): Pair<Boolean, String?> {
        val hasPremium = sharedPrefs.getBoolean("has_premium", false)
        val tempPremium = sharedPrefs.getBoolean("temp_premium", false)
        val expiryTime = sharedPrefs.getLong("subscription_end_time", 0)
        val subscriptionType = sharedPrefs.getString("premium_type", null)

        val currentTime = System.currentTimeMillis()
        // Expiry matters only when has_premium is set; for example, a cached end time one
        // millisecond in the past makes isExpired true and isPremium false unless temp_premium is
        // on.
        val isExpired = hasPremium && expiryTime <= currentTime

        // Also consider temporary premium access
        val isPremium = tempPremium || (hasPremium && !isExpired)

        // Temp access ignores expiry entirely, and the type is returned only while premium is
        // active, so a temp-only user gets true with whatever premium_type is stored, possibly
        // null.
        return Pair(isPremium, if (isPremium) subscriptionType else null)
    }

    /**
     * Check if premium is active using local cache
     */
    fun isPremiumActive(): Boolean {
        // Reads the cache only and never contacts Play.
        return checkLocalPremiumStatus().first
    }

    /**
     * Check if user has temporary premium access
     */
    fun hasTempPremium(): Boolean {
        return sharedPrefs.getBoolean("temp_premium", false)
    }

    /**
     * Grant temporary premium access
     */
    fun grantTempPremium() {
        // Temp access has no end time; it lasts until clearTempPremium or clearPremiumStatus turns
        // it off.
        sharedPrefs.edit { putBoolean("temp_premium", true) }
    }

    /**
     * Clear temporary premium access
     */
    fun clearTempPremium() {
        sharedPrefs.edit { putBoolean("temp_premium", false) }
    }

    /**
     * Save premium status to local cache
     */
    private fun savePremiumStatus(purchase: Purchase, subscriptionType: String) {
        // The end time is estimated from purchaseTime, not read from Play. Monthly adds 30 days
        // (2,592,000,000 ms) and yearly adds 365 days (31,536,000,000 ms), so a monthly purchase
        // at time T counts as valid until T + 2,592,000,000. Any other type falls back to 30 days.
        sharedPrefs.edit {

            // Set premium as active
            putBoolean("has_premium", true)
            putString("premium_type", subscriptionType)

            // Calculate expiry time based on subscription type
            val durationMillis = when (subscriptionType) {
                "monthly" -> 30L * 24 * 60 * 60 * 1000 // 30 days in milliseconds
                "yearly" -> 365L * 24 * 60 * 60 * 1000 // 365 days in milliseconds
                else -> 30L * 24 * 60 * 60 * 1000
            }

            val endTime = purchase.purchaseTime + durationMillis

            putLong("subscription_end_time", endTime)
            putString("purchase_token", purchase.purchaseToken)
            putLong("last_purchase_time", purchase.purchaseTime)
        }
    }

    /**
     * Clear premium status
     */
    fun clearPremiumStatus() {
        // Resets both the paid and the temp flags; putString with null removes the key, so
        // premium_type and purchase_token read back as null.
        sharedPrefs.edit {
            putBoolean("has_premium", false)
            putBoolean("temp_premium", false)
            putString("premium_type", null)
            putLong("subscription_end_time", 0)
            putString("purchase_token", null)
            putLong("last_purchase_time", 0)
        }
    }

    /**
     * Get detailed premium status for UI display
     */
    fun getPremiumDetails(): PremiumDetails {
        sharedPrefs.getBoolean("has_premium", false)
        val tempPremium = sharedPrefs.getBoolean("temp_premium", false)
        val subscriptionType = sharedPrefs.getString("premium_type", null)
        val expiryTime = sharedPrefs.getLong("subscription_end_time", 0)
        val purchaseTime = sharedPrefs.getLong("last_purchase_time", 0)

        // isActive comes from checkLocalPremiumStatus, so it applies the expiry and temp rules,
        // while the other fields are raw cached values and may be set even when inactive.
        return PremiumDetails(
            isActive = isPremiumActive(),
            isTemporary = tempPremium,
            subscriptionType = subscriptionType,
            expiryTime = expiryTime,
            purchaseTime = purchaseTime
        )
    }

    /**
     * Force refresh subscription status from Google Play
     */
    fun refreshSubscriptionStatus(
        onStatusChecked: (isPremium: Boolean, subscriptionType: String?) -> Unit,
        onError: ((String) -> Unit)? = null
    ) {
        // Check fresh status
        checkPremiumStatus(onStatusChecked, onError, showDebugToasts = false)
    }

    /**
     * Ends the Play connection and drops the client; a later checkPremiumStatus builds a new one.
     */
    fun cleanup() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * A snapshot of cached values; its methods compute against the clock at the time they are
     * called, not at the time the snapshot was made.
     */
    data class PremiumDetails(
        val isActive: Boolean,
        val isTemporary: Boolean,
        val subscriptionType: String?,
        val expiryTime: Long,
        val purchaseTime: Long
    ) {
        fun getExpiryDate(): String {
            return if (expiryTime > 0) {
                // Formats in the device's default locale as abbreviated month, two-digit day and
                // four-digit year; a zero end time yields the fixed text instead.
                val format = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                format.format(Date(expiryTime))
            } else {
                "No expiry date"
            }
        }

        /**
         * Whole days by integer division, truncated toward zero: 1.5 days left gives 1, 12 hours
         * gives 0, and an end time already passed gives zero or a negative count.
         */
        fun getDaysRemaining(): Long {
            return if (expiryTime > 0) {
                val currentTime = System.currentTimeMillis()
                (expiryTime - currentTime) / (24 * 60 * 60 * 1000)
            } else {
                0
            }
        }
    }
}
