/*
 * Puts a paywall in front of the photo and video editors. The paywall appears only from the fourth
 * launch onward, counted in SharedPreferences. Its startup path runs onCreate, then the cached
 * prices, then a Remote Config fetch, then the PremiumManager status check, then Play Billing
 * setup, then a live price query whose results overwrite the screen and refresh a 24-hour price
 * cache. The user gets to the editor in one of three ways: an existing or restored subscription, a
 * new acknowledged purchase, or a rewarded ad watched to the end (or one that fails to load).
 * Every route ends in proceedToEditing. isBillingReady and the cached ProductDetails are shared
 * across the billing methods, and rewardedAd with isAdLoading are shared across the ad methods.
 */
package com.fensabex.videoeditorpro.ui.premium

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.edit.PhotoEditActivity
import com.fensabex.videoeditorpro.ui.edit.VideoEditActivity
import com.fensabex.videoeditorpro.utils.PremiumManager

import org.json.JSONObject

class PremiumPurchaseActivity : AppCompatActivity() {

    /**
     * Stays null until the premium check finishes and initializeBilling builds it. onDestroy ends
     * the connection and sets it back to null.
     */
    private var billingClient: BillingClient? = null
    /**
     * Filled by fetchSubscriptionPrices when the Play query returns this product. While it is
     * null, a purchase click runs a fresh single-product query in launchPurchaseFlow, and
     * calculateSavingsPercentage falls back to 60.
     */
    private var monthlyProductDetails: ProductDetails? = null
    private var yearlyProductDetails: ProductDetails? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var premiumManager: PremiumManager
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Read from the launching intent in onCreate and used by proceedToEditing. If it is null,
     * every exit path finishes the activity with a toast.
     */
    private var mediaToEdit: MediaItemObj? = null
    /**
     * True only between onResume and onPause. A failed ad load uses it to decide whether to
     * navigate away.
     */
    private var isActivityActive = false
    /**
     * Set to true only when billing setup reports OK. A disconnect or onDestroy sets it back to
     * false. Purchases and price queries refuse to run while it is false.
     */
    private var isBillingReady = false

    // UI elements
    private lateinit var cardWatchAd: CardView
    private lateinit var cardMonthly: CardView
    private lateinit var cardYearly: CardView
    /**
     * These two price views are found by scanning the card layouts for text, not by id. That is
     * why they are nullable and may be replaced by detached fallback views.
     */
    private var tvMonthlyPrice: TextView? = null
    private var tvYearlyPrice: TextView? = null
    /**
     * Its text is both a display value and a data source. getCurrentSavingsPercentage parses the
     * "SAVE n%" text back out of it.
     */
    private var tvPopularBadge: TextView? = null

    // Coupon elements
    private lateinit var couponBanner: CardView
    private lateinit var ivCouponImage: ImageView
    private lateinit var tvCouponCode: TextView
    private lateinit var tvCouponCodeDesc: TextView
    private lateinit var couponCodeContainer: LinearLayout

    // Rewarded Ad
    private var rewardedAd: RewardedAd? = null
    /**
     * Shared by showRewardedAd and preloadRewardedAd so that at most one RewardedAd.load is in
     * flight from these methods.
     */
    private var isAdLoading = false

    // Remote Config Keys
    private val RC_COUPON_CONFIG = "coupon_banner_config"

    /**
     * These IDs must match the product IDs in Play. They are also the only values handlePurchase
     * accepts in a purchase's product list.
     */
    private val monthlySubscriptionId = "v_montly"
    private val yearlySubscriptionId = "yearly_video_editor"

    /**
     * Remote Config key for the rewarded ad unit ID. initializeRemoteConfig registers a default
     * for it, so a failed fetch still returns a value.
     */
    private val RC_AD_ID_REWARDED = "rc_ad_id_rewarded"

    // Default fallback ad ID (in case Remote Config fails)
    private val DEFAULT_REWARDED_AD_ID = "ca-app-pub-0000000000000000/0000000000"

    // SharedPreferences Keys
    private val PREF_NAME = "video_editor_prefs"
    /**
     * Incremented once on every onCreate, before anything else runs. Nothing here decrements it
     * except resetLaunchCount.
     */
    private val KEY_LAUNCH_COUNT = "launch_count"
    private val KEY_IS_FIRST_LAUNCH = "is_first_launch"
    /**
     * The price keys are written together by cachePricingInfo and removed together by
     * clearPriceCache. Only the timestamp key decides whether the cache is valid.
     */
    private val KEY_MONTHLY_PRICE = "monthly_price_cached"
    private val KEY_YEARLY_PRICE = "yearly_price_cached"
    private val KEY_SAVINGS_PERCENTAGE = "savings_percentage_cached"
    private val KEY_PRICE_CACHE_TIMESTAMP = "price_cache_timestamp"
    private val KEY_MONTHLY_CURRENCY = "monthly_currency_cached"
    private val KEY_YEARLY_CURRENCY = "yearly_currency_cached"

    // Price cache duration (24 hours)
    private val PRICE_CACHE_DURATION = 24 * 60 * 60 * 1000L // 24 hours in milliseconds

    /**
     * The order of steps matters. Preferences must exist before the launch-count gate, and the
     * layout must be inflated before any view lookup. Cached prices are shown before the
     * asynchronous Remote Config and billing chain starts, and that chain later overwrites them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize SharedPreferences first
        sharedPrefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        // Check if we should show premium screen
        if (!shouldShowPremiumScreen()) {
            // This path returns before setContentView, so the views, remoteConfig and
            // premiumManager are never initialized. onDestroy checks premiumManager.isInitialized
            // for this reason.
            handleFirstLaunch()
            return
        }

        // Must come before initializeViews. Every lateinit view field is resolved with
        // findViewById against this layout.
        setContentView(R.layout.activity_premium_purchase)

        // Initialize Firebase Remote Config
        initializeRemoteConfig()

        // Initialize premium manager
        premiumManager = PremiumManager.getInstance(this)

        // Get media item from intent
        mediaToEdit = intent.getParcelableExtra(MEDIA_KEY)

        // Setup back button
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Drops the local ad state before finishing. A load that is already in flight can
            // still call back, and onAdLoaded's isFinishing check then discards that ad.
            isAdLoading = false
            rewardedAd = null
            isActivityActive = false
            finish()
        }

        // Initialize UI
        initializeViews()

        // Setup click listeners
        setupClickListeners()

        // Load cached prices first for immediate display
        loadCachedPrices()

        // Fetch Remote Config and continue setup
        fetchRemoteConfigAndProceed()
    }

    /**
     * Load cached prices from SharedPreferences for immediate display
     */
    private fun loadCachedPrices() {
        // The stored timestamp defaults to 0 when nothing was ever cached, which makes the elapsed
        // time far larger than 24 hours. Example: cached at 10:00, checked the next day at 09:00
        // gives 23 h, which is valid; at 11:00 it gives 25 h, which is expired. Only a valid and
        // complete cache returns early. Every other case, including a read exception, falls
        // through to the loading placeholders.
        try {
            val cacheTimestamp = sharedPrefs.getLong(KEY_PRICE_CACHE_TIMESTAMP, 0L)
            val currentTime = System.currentTimeMillis()

            // Check if cache is still valid (within 24 hours)
            val isCacheValid = (currentTime - cacheTimestamp) < PRICE_CACHE_DURATION

            if (isCacheValid) {
                val cachedMonthlyPrice = sharedPrefs.getString(KEY_MONTHLY_PRICE, null)
                val cachedYearlyPrice = sharedPrefs.getString(KEY_YEARLY_PRICE, null)
                // A missing savings value reads as -1. displayCachedPrices only writes the badge
                // when the value is above 0, so the layout's own badge text is kept.
                val cachedSavings = sharedPrefs.getInt(KEY_SAVINGS_PERCENTAGE, -1)

                if (cachedMonthlyPrice != null && cachedYearlyPrice != null) {
                    // Display cached prices immediately
                    displayCachedPrices(cachedMonthlyPrice, cachedYearlyPrice, cachedSavings)
                    Log.d("PremiumPurchase", "Loaded cached prices - Monthly: $cachedMonthlyPrice, Yearly: $cachedYearlyPrice")
                    return
                } else {
                    Log.d("PremiumPurchase", "Cached prices incomplete, will fetch from Google Play")
                }
            } else {
                Log.d("PremiumPurchase", "Price cache expired, will fetch fresh prices from Google Play")
            }
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error loading cached prices: ${e.message}")
        }

        // If no valid cache, show loading state
        showLoadingPrices()
    }

    /**
     * Display cached prices immediately
     */
    private fun displayCachedPrices(monthlyPrice: String, yearlyPrice: String, savingsPercentage: Int) {
        // Looks up the price views only if they are still missing. Any exception, such as a failed
        // view lookup, replaces the cached texts with the fixed fallback prices.
        try {
            // Find price TextViews if not already found
            if (tvMonthlyPrice == null || tvYearlyPrice == null) {
                findPriceTextViews()
            }

            // Update UI with cached prices
            tvMonthlyPrice?.text = monthlyPrice
            tvYearlyPrice?.text = yearlyPrice

            // Update savings badge if we have the percentage
            if (savingsPercentage > 0) {
                // This exact format is parsed back by the regex in getCurrentSavingsPercentage.
                // Changing one without the other makes the cached savings silently fall back to
                // 60.
                tvPopularBadge?.text = "SAVE ${savingsPercentage}%"
            }

        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error displaying cached prices: ${e.message}")
            showFallbackPrices()
        }
    }

    /**
     * Show loading state while fetching prices
     */
    private fun showLoadingPrices() {
        try {
            // findPriceTextViews matches on text containing "Rs.". After this method writes
            // "Loading...", a later rescan would no longer find these views, so it only works
            // because initializeViews already captured them.
            if (tvMonthlyPrice == null || tvYearlyPrice == null) {
                findPriceTextViews()
            }

            tvMonthlyPrice?.text = "Loading..."
            tvYearlyPrice?.text = "Loading..."
            tvPopularBadge?.text = "LOADING"
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error showing loading prices: ${e.message}")
            showFallbackPrices()
        }
    }

    /**
     * Cache pricing information
     */
    private fun cachePricingInfo(
        monthlyPrice: String,
        yearlyPrice: String,
        savingsPercentage: Int,
        monthlyCurrency: String = "",
        yearlyCurrency: String = ""
    ) {
        // apply() writes asynchronously. The timestamp is taken at call time, so the cache expires
        // 24 hours after the last successful fetch of both prices. The currency fields default to
        // empty when the caller omits them.
        try {
            sharedPrefs.edit()
                .putString(KEY_MONTHLY_PRICE, monthlyPrice)
                .putString(KEY_YEARLY_PRICE, yearlyPrice)
                .putInt(KEY_SAVINGS_PERCENTAGE, savingsPercentage)
                .putString(KEY_MONTHLY_CURRENCY, monthlyCurrency)
                .putString(KEY_YEARLY_CURRENCY, yearlyCurrency)
                .putLong(KEY_PRICE_CACHE_TIMESTAMP, System.currentTimeMillis())
                .apply()

            Log.d("PremiumPurchase", "Cached pricing info - Monthly: $monthlyPrice, Yearly: $yearlyPrice, Savings: ${savingsPercentage}%")
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error caching pricing info: ${e.message}")
        }
    }

    /**
     * Clear cached prices
     */
    fun clearPriceCache() {
        try {
            // Removing the timestamp makes the next read return 0, so both loadCachedPrices and
            // isCacheValid treat the cache as expired.
            sharedPrefs.edit()
                .remove(KEY_MONTHLY_PRICE)
                .remove(KEY_YEARLY_PRICE)
                .remove(KEY_SAVINGS_PERCENTAGE)
                .remove(KEY_PRICE_CACHE_TIMESTAMP)
                .remove(KEY_MONTHLY_CURRENCY)
                .remove(KEY_YEARLY_CURRENCY)
                .apply()
            Log.d("PremiumPurchase", "Price cache cleared")
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error clearing price cache: ${e.message}")
        }
    }

    /**
     * Check if cached prices are still valid
     */
    private fun isCacheValid(): Boolean {
        // Uses the same 24-hour rule as loadCachedPrices. If the stored timestamp is later than
        // the current clock, the difference is negative, which also counts as valid.
        val cacheTimestamp = sharedPrefs.getLong(KEY_PRICE_CACHE_TIMESTAMP, 0L)
        val currentTime = System.currentTimeMillis()
        return (currentTime - cacheTimestamp) < PRICE_CACHE_DURATION
    }

    /**
     * Determine if premium screen should be shown based on launch count
     */
    private fun shouldShowPremiumScreen(): Boolean {
        // Compares the value read before the increment. Stored counts 0, 1 and 2 skip the paywall,
        // and 3 or more show it. Example: stored 2 becomes 3 and returns false; on the next
        // launch, stored 3 becomes 4 and returns true. Each call changes the count, so it must run
        // exactly once per onCreate.
        val launchCount = sharedPrefs.getInt(KEY_LAUNCH_COUNT, 0)
        sharedPrefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount + 1).apply()
        return launchCount >= 3
    }

    /**
     * Handle early launches - open the editor directly
     */
    private fun handleFirstLaunch() {
        // Reads the intent directly because mediaToEdit is only assigned further down onCreate,
        // after this early-return path.
        val media = intent.getParcelableExtra<MediaItemObj>(PremiumPurchaseActivity.MEDIA_KEY)

        if (media != null) {
            try {
                // startEditing also finishes this activity, so on success this invisible activity
                // closes straight away.
                startEditing(media)
            } catch (e: Exception) {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Get current launch count
     */
    fun getCurrentLaunchCount(): Int {
        // Returns the count after this launch's increment. For example, it reads 1 during the very
        // first launch.
        return sharedPrefs.getInt(KEY_LAUNCH_COUNT, 0)
    }

    /**
     * Reset launch count
     */
    fun resetLaunchCount() {
        // After this reset, the next three onCreate calls open the editor directly again.
        sharedPrefs.edit()
            .putInt(KEY_LAUNCH_COUNT, 0)
            .putBoolean(KEY_IS_FIRST_LAUNCH, true)
            .apply()
    }

    /**
     * Initialize Firebase Remote Config
     */
    private fun initializeRemoteConfig() {
        // The defaults registered here are what getString returns until a fetch activates remote
        // values. The 3600-second minimum interval means fetchAndActivate within an hour of the
        // last fetch reuses the cached values.
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Set configuration settings
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // 1 hour cache
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Set default values
        val defaultCouponConfig = JSONObject().apply {
            // The default disables the coupon banner, so it only appears once a fetched config
            // sets "enabled" to true.
            put("enabled", false)
            put("imageUrl", "")
            put("couponCode", "REELVO")
            put("description", "Yearly")
        }

        // The coupon config is stored as one JSON string under a single key, and loadCouponConfig
        // parses it back into an object.
        val defaults = hashMapOf<String, Any>(
            RC_AD_ID_REWARDED to DEFAULT_REWARDED_AD_ID,
            RC_COUPON_CONFIG to defaultCouponConfig.toString()
        )

        remoteConfig.setDefaultsAsync(defaults)
    }

    /**
     * Fetch Remote Config values and continue with setup
     */
    private fun fetchRemoteConfigAndProceed() {
        // The listener is bound to the activity, so the Tasks API drops it when the activity
        // stops. Success and failure both end in checkPremiumStatusAndProceed, so billing starts
        // either way. On failure, loadCouponConfig is skipped and the banner keeps its layout
        // visibility. task.result is true when new values were activated.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    Log.d("PremiumPurchase", "Remote config fetch successful. Updated: ${task.result}")

                    // Log the Ad ID to verify it's being fetched
                    val currentAdId = getRewardedAdId()
                    Log.d("PremiumPurchase", "Rewarded Ad ID from Remote Config: $currentAdId")

                    // Load coupon banner configuration
                    loadCouponConfig()

                } else {
                    Log.w("PremiumPurchase", "Remote config fetch failed", task.exception)
                    Toast.makeText(this, "Failed to load configuration. Using defaults.", Toast.LENGTH_SHORT).show()
                }

                // Check premium status and proceed
                checkPremiumStatusAndProceed()
            }
    }

    /**
     * Load coupon banner configuration from Remote Config
     */
    private fun loadCouponConfig() {
        // Missing JSON keys take the same defaults as initializeRemoteConfig. Example:
        // {"enabled":true,"couponCode":"X"} shows the banner with code X, description "Yearly",
        // and the gradient background because imageUrl is empty. Malformed JSON throws a
        // JSONException, which is caught and hides the banner.
        try {
            val couponConfigJson = remoteConfig.getString(RC_COUPON_CONFIG)
            Log.d("PremiumPurchase", "Coupon config from Remote Config: $couponConfigJson")

            // A blank string cannot be parsed by JSONObject, so it is treated the same as a
            // disabled banner.
            if (couponConfigJson.isNotBlank()) {
                val configJson = JSONObject(couponConfigJson)
                val enabled = configJson.optBoolean("enabled", false)
                val imageUrl = configJson.optString("imageUrl", "")
                val couponCode = configJson.optString("couponCode", "REELVO")
                val description = configJson.optString("description", "Yearly")

                Log.d("PremiumPurchase", "Coupon banner - Enabled: $enabled, URL: $imageUrl, Code: $couponCode")

                if (enabled) {
                    showCouponBanner(imageUrl, couponCode, description)
                } else {
                    hideCouponBanner()
                }
            } else {
                Log.d("PremiumPurchase", "No coupon config found, hiding banner")
                hideCouponBanner()
            }
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error parsing coupon config: ${e.message}")
            hideCouponBanner()
        }
    }

    /**
     * Show coupon banner with image and details
     */
    private fun showCouponBanner(imageUrl: String, couponCode: String, description: String) {
        // Tapping the image copies the code only when an image URL was given. The code container's
        // listener in setupClickListeners copies whatever tvCouponCode shows, whether or not there
        // is an image.
        try {
            // Set coupon details
            tvCouponCode.text = couponCode
            tvCouponCodeDesc.text = description

            // Load image using Glide if URL is provided
            if (imageUrl.isNotBlank()) {
                // Glide.with(this) ties the request to the activity lifecycle. The same gradient
                // drawable serves as both placeholder and error image, so a broken URL looks the
                // same as a slow one.
                Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.orange_gradient_bg)
                    .error(R.drawable.orange_gradient_bg)
                    .into(ivCouponImage)

                // Make image clickable to copy code
                ivCouponImage.setOnClickListener {
                    copyCouponCodeToClipboard(couponCode)
                }
            } else {
                // Use default drawable if no URL provided
                ivCouponImage.setBackgroundResource(R.drawable.orange_gradient_bg)
            }

            // Show the banner
            couponBanner.visibility = View.VISIBLE
            Log.d("PremiumPurchase", "Coupon banner shown with code: $couponCode")

        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error showing coupon banner: ${e.message}")
            hideCouponBanner()
        }
    }

    /**
     * Hide coupon banner
     */
    private fun hideCouponBanner() {
        // The try also covers couponBanner not being assigned yet: reading an uninitialized
        // lateinit throws, and the exception is logged here.
        try {
            couponBanner.visibility = View.GONE
            Log.d("PremiumPurchase", "Coupon banner hidden")
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error hiding coupon banner: ${e.message}")
        }
    }

    /**
     * Copy coupon code to clipboard
     */
    private fun copyCouponCodeToClipboard(couponCode: String) {
        try {
            // Sets a plain-text clip labelled "Coupon Code". It replaces whatever the user had on
            // the clipboard before.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Coupon Code", couponCode)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, "Coupon code '$couponCode' copied to clipboard!", Toast.LENGTH_SHORT).show()
            Log.d("PremiumPurchase", "Coupon code copied: $couponCode")
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error copying coupon code: ${e.message}")
            Toast.makeText(this, "Failed to copy coupon code", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Must run after setContentView and before setupClickListeners and loadCachedPrices, which use
     * these lateinit fields. The cards must be assigned before findPriceTextViews, which walks
     * their children.
     */
    private fun initializeViews() {
        cardWatchAd = findViewById(R.id.cardWatchAd)
        cardMonthly = findViewById(R.id.cardMonthly)
        cardYearly = findViewById(R.id.cardYearly)
        tvPopularBadge = findViewById(R.id.tvPopularBadge)

        // Initialize coupon elements
        couponBanner = findViewById(R.id.couponBanner)
        ivCouponImage = findViewById(R.id.ivCouponImage)
        tvCouponCode = findViewById(R.id.tvCouponCode)
        tvCouponCodeDesc = findViewById(R.id.tvCouponCodeDesc)
        couponCodeContainer = findViewById(R.id.couponCodeContainer)

        // Find the price TextViews by navigating the view hierarchy
        findPriceTextViews()
    }

    /**
     * The card listeners only route to other methods. Whether a purchase can start is decided
     * later, in handleSubscriptionClick, from isBillingReady.
     */
    private fun setupClickListeners() {
        cardWatchAd.setOnClickListener {
            showRewardedAd()
        }

        cardMonthly.setOnClickListener {
            handleSubscriptionClick(monthlySubscriptionId)
        }

        cardYearly.setOnClickListener {
            handleSubscriptionClick(yearlySubscriptionId)
        }

        // Setup coupon code container click listener
        couponCodeContainer.setOnClickListener {
            // Reads the code from the view at tap time, so it always copies the code from the most
            // recent showCouponBanner call.
            copyCouponCodeToClipboard(tvCouponCode.text.toString())
        }
    }

    /**
     * Get rewarded ad ID from Remote Config with fallback
     */
    private fun getRewardedAdId(): String {
        // A registered default normally makes the remote value non-blank. The constant is the
        // fallback when the value comes back blank.
        val remoteAdId = remoteConfig.getString(RC_AD_ID_REWARDED)
        return if (remoteAdId.isNotBlank()) {
            Log.d("PremiumPurchase", "Using Remote Config ad ID: $remoteAdId")
            remoteAdId
        } else {
            Log.d("PremiumPurchase", "Using default ad ID: $DEFAULT_REWARDED_AD_ID")
            DEFAULT_REWARDED_AD_ID
        }
    }

    /**
     * Find and store references to the price TextViews
     */
    private fun findPriceTextViews() {
        // Assumes each card's first child is a LinearLayout and searches only its direct children,
        // picking the first TextView whose text contains "Rs.". Example: children ["Monthly",
        // "Rs.99", "per month"] select the second one. A missing or differently typed first child
        // throws, and the catch then creates fallback views. The method only keeps working while
        // the layout's initial price text contains that marker.
        try {
            // Access monthly card layout structure
            val monthlyCardContent = (cardMonthly.getChildAt(0) as LinearLayout)
            for (i in 0 until monthlyCardContent.childCount) {
                val child = monthlyCardContent.getChildAt(i)
                if (child is TextView && child.text.toString().contains("Rs.")) {
                    tvMonthlyPrice = child
                    Log.d("PremiumPurchase", "Found monthly price TextView: ${child.text}")
                    break
                }
            }

            // Find yearly price TextView
            val yearlyCardContent = (cardYearly.getChildAt(0) as LinearLayout)
            for (i in 0 until yearlyCardContent.childCount) {
                val child = yearlyCardContent.getChildAt(i)
                // The badge is excluded by id, so it cannot be taken as the yearly price even when
                // its text matches the marker.
                if (child is TextView && child.text.toString().contains("Rs.") &&
                    child.id != R.id.tvPopularBadge) {
                    tvYearlyPrice = child
                    Log.d("PremiumPurchase", "Found yearly price TextView: ${child.text}")
                    break
                }
            }

            // Fall back to detached TextViews if either was not found
            if (tvMonthlyPrice == null || tvYearlyPrice == null) {
                // Reaching here means at least one card had no matching child.
                // createFallbackPriceTextViews fills only the view that is still null.
                Log.w("PremiumPurchase", "Could not find all price TextViews, using fallback method")
                createFallbackPriceTextViews()
            }

        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error finding price TextViews: ${e.message}")
            createFallbackPriceTextViews()
        }
    }

    /**
     * Create placeholder price TextViews when they could not be found
     */
    private fun createFallbackPriceTextViews() {
        // The created views are not added to any layout. Text written to them is stored but not
        // shown on screen, while later ?.text assignments and the null checks elsewhere still
        // behave.
        try {
            if (tvMonthlyPrice == null) {
                // Create dummy TextView to prevent null pointer exceptions
                tvMonthlyPrice = TextView(this).apply {
                    text = "Rs.99"
                }
                Log.w("PremiumPurchase", "Created fallback monthly price TextView")
            }

            if (tvYearlyPrice == null) {
                // Create dummy TextView to prevent null pointer exceptions
                tvYearlyPrice = TextView(this).apply {
                    text = "Rs.499"
                }
                Log.w("PremiumPurchase", "Created fallback yearly price TextView")
            }

        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error in fallback method: ${e.message}")
        }
    }

    /**
     * Uses the ProductDetails cached by fetchSubscriptionPrices when present, which avoids a
     * second Play query. Otherwise it looks the product up per click. A productId matching neither
     * subscription ID falls through and does nothing.
     */
    private fun handleSubscriptionClick(productId: String) {
        if (!isBillingReady) {
            Toast.makeText(this, "Billing is not ready yet. Please wait...", Toast.LENGTH_SHORT).show()
            return
        }

        // If we have product details, use them; otherwise fall back to product ID lookup
        when (productId) {
            monthlySubscriptionId -> {
                if (monthlyProductDetails != null) {
                    launchPurchaseFlowWithProductDetails(monthlyProductDetails!!)
                } else {
                    launchPurchaseFlow(productId, BillingClient.ProductType.SUBS)
                }
            }
            yearlySubscriptionId -> {
                if (yearlyProductDetails != null) {
                    launchPurchaseFlowWithProductDetails(yearlyProductDetails!!)
                } else {
                    launchPurchaseFlow(productId, BillingClient.ProductType.SUBS)
                }
            }
        }
    }

    /**
     * On premium, it waits 1000 ms after the toast and then opens the editor. Non-premium and
     * error results both start billing, so a failed status check still lets the user buy. The
     * trailing false argument is passed as is to PremiumManager.
     */
    private fun checkPremiumStatusAndProceed() {
        premiumManager.checkPremiumStatus(
            { isPremium, subscriptionType ->
                if (isPremium) {
                    val message = if (subscriptionType != null) {
                        "You already have $subscriptionType premium access!"
                    } else {
                        "You already have premium access!"
                    }
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    Handler(Looper.getMainLooper()).postDelayed({ proceedToEditing() }, 1000)
                } else {
                    initializeBilling()
                }
            },
            { error ->
                Toast.makeText(this, "Error checking premium status: $error", Toast.LENGTH_LONG).show()
                initializeBilling()
            },
            false
        )
    }

    /**
     * On a repeat call with a live, ready client, it only refreshes prices. Otherwise it builds a
     * new client, including when an earlier one disconnected. Pending purchases must be enabled on
     * the builder or build() fails, and purchase results go to purchaseUpdateListener.
     */
    private fun initializeBilling() {
        if (billingClient != null && isBillingReady) {
            // Billing already initialized, just fetch prices
            fetchSubscriptionPrices()
            return
        }

        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        // Both callbacks hop to the main thread because they change isBillingReady and touch views
        // and toasts.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                runOnUiThread {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        isBillingReady = true
                        Log.d("PremiumPurchase", "Billing setup successful")

                        // Fetch subscription prices now that billing is ready
                        fetchSubscriptionPrices()

                        // Refresh subscription status using PremiumManager
                        premiumManager.refreshSubscriptionStatus(
                            { isActive, subscriptionType ->
                                if (isActive) {
                                    // A subscription found active during the restore check shows a
                                    // toast and then opens the editor after 2000 ms. An inactive
                                    // result does nothing, so the paywall stays up.
                                    val restoredMessage = if (subscriptionType != null) {
                                        "$subscriptionType subscription restored successfully!"
                                    } else {
                                        "Premium subscription restored!"
                                    }
                                    Toast.makeText(this@PremiumPurchaseActivity, restoredMessage, Toast.LENGTH_LONG).show()

                                    // Proceed to editing after restoration
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        proceedToEditing()
                                    }, 2000)
                                }
                            },
                            { error ->
                                Log.e("PremiumPurchase", "Error restoring purchases: $error")
                            }
                        )
                    } else {
                        // On setup failure the fixed fallback prices overwrite any cached prices
                        // that loadCachedPrices displayed.
                        isBillingReady = false
                        Log.e("PremiumPurchase", "Billing setup failed: ${billingResult.debugMessage}")
                        Toast.makeText(
                            this@PremiumPurchaseActivity,
                            "Billing setup failed. Some features may not work.",
                            Toast.LENGTH_SHORT
                        ).show()

                        // Show fallback prices even if billing fails
                        showFallbackPrices()
                    }
                }
            }

            // Only clears the ready flag. Nothing here reconnects, so clicks show "not ready"
            // until initializeBilling builds a new client.
            override fun onBillingServiceDisconnected() {
                runOnUiThread {
                    isBillingReady = false
                    Log.w("PremiumPurchase", "Billing service disconnected")
                }
            }
        })
    }

    /**
     * Fetch current prices from Google Play Store with caching
     */
    private fun fetchSubscriptionPrices() {
        // Both subscriptions are requested in one query, and the results are matched by productId,
        // not by their position in the list.
        if (billingClient == null || !isBillingReady) {
            Log.e("PremiumPurchase", "Billing client not ready for price fetch")
            showFallbackPrices()
            return
        }

        // Check if we should use cached prices first
        if (isCacheValid()) {
            // Cache validity is only logged here. The Play query always runs and overwrites the
            // displayed prices.
            Log.d("PremiumPurchase", "Using cached prices, but still fetching fresh ones in background")
        }

        Log.d("PremiumPurchase", "Fetching fresh prices from Google Play")
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(monthlySubscriptionId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(yearlySubscriptionId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // The callback switches to the main thread before touching the product-detail fields and
        // the price views.
        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
            runOnUiThread {
                val productDetailsList = productDetailsResult.productDetailsList
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                    Log.d("PremiumPurchase", "Found ${productDetailsList.size} products")

                    var monthlyPriceText: String? = null
                    var yearlyPriceText: String? = null
                    var monthlyCurrency = ""
                    var yearlyCurrency = ""

                    // The savings calculation inside updateYearlyPriceDisplay reads
                    // monthlyProductDetails. If the yearly entry comes first on a first fetch,
                    // that field is still null and the savings falls back to 60.
                    for (productDetails in productDetailsList) {
                        Log.d("PremiumPurchase", "Processing product: ${productDetails.productId}")

                        when (productDetails.productId) {
                            monthlySubscriptionId -> {
                                monthlyProductDetails = productDetails
                                monthlyPriceText = updateMonthlyPriceDisplay(productDetails)
                                monthlyCurrency = getProductCurrency(productDetails)
                                Log.d("PremiumPurchase", "Monthly product details loaded: $monthlyPriceText")
                            }
                            yearlySubscriptionId -> {
                                yearlyProductDetails = productDetails
                                yearlyPriceText = updateYearlyPriceDisplay(productDetails)
                                yearlyCurrency = getProductCurrency(productDetails)
                                Log.d("PremiumPurchase", "Yearly product details loaded: $yearlyPriceText")
                            }
                        }
                    }

                    // Cache the fresh prices if we got both
                    if (monthlyPriceText != null && yearlyPriceText != null) {
                        // The savings value is read back from the badge text instead of being
                        // recomputed, so the cache stores whatever the badge currently shows.
                        // Example: a badge showing "SAVE 57%" caches 57.
                        val savingsPercentage = getCurrentSavingsPercentage()
                        cachePricingInfo(monthlyPriceText, yearlyPriceText, savingsPercentage, monthlyCurrency, yearlyCurrency)
                        Log.d("PremiumPurchase", "Successfully cached new prices")
                    } else {
                        Log.w("PremiumPurchase", "Could not fetch all required prices")
                        if (monthlyPriceText == null) Log.w("PremiumPurchase", "Monthly price is null")
                        if (yearlyPriceText == null) Log.w("PremiumPurchase", "Yearly price is null")
                    }

                    Log.d("PremiumPurchase", "Successfully fetched and processed ${productDetailsList.size} product prices")
                } else {
                    // After a failed query, fallback prices replace the display only when the
                    // cache is expired. A valid cached display is left as it is.
                    Log.e("PremiumPurchase", "Failed to fetch product prices: ${billingResult.debugMessage}")
                    Toast.makeText(
                        this@PremiumPurchaseActivity,
                        "Could not load current prices. Showing cached prices.",
                        Toast.LENGTH_SHORT
                    ).show()

                    // If fetch failed, ensure we at least show cached or fallback prices
                    if (!isCacheValid()) {
                        showFallbackPrices()
                    }
                }
            }
        }
    }

    /**
     * Show fallback prices if Google Play fetch fails
     */
    private fun showFallbackPrices() {
        // The badge default of 60 matches the fallback in getCurrentSavingsPercentage, so caching
        // after a fallback display stays consistent.
        try {
            // Ensure we have the price TextViews
            if (tvMonthlyPrice == null || tvYearlyPrice == null) {
                findPriceTextViews()
            }

            // Set fallback prices
            tvMonthlyPrice?.text = "Rs.99"
            tvYearlyPrice?.text = "Rs.499"

            // Update badge
            tvPopularBadge?.text = "SAVE 60%"

            Log.d("PremiumPurchase", "Fallback prices set successfully")
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error setting fallback prices: ${e.message}")
        }
    }

    /**
     * Update monthly price display and return the price string
     */
    private fun updateMonthlyPriceDisplay(productDetails: ProductDetails): String? {
        // Uses the first pricing phase of the first offer. It returns null when there are no
        // offers (after showing fallback prices), when there are no phases, or when no view
        // exists. A null return stops fetchSubscriptionPrices from caching.
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            showFallbackPrices()
            return null
        }

        val pricingPhases = subscriptionOfferDetails[0].pricingPhases.pricingPhaseList
        if (pricingPhases.isNotEmpty()) {
            val formattedPrice = pricingPhases[0].formattedPrice

            try {
                if (tvMonthlyPrice == null) {
                    findPriceTextViews()
                }

                tvMonthlyPrice?.let { priceView ->
                    priceView.text = formattedPrice
                    Log.d("PremiumPurchase", "Monthly price updated: $formattedPrice")
                    // Because let is inline, this return leaves the whole function. The ?: run
                    // branch therefore only runs when tvMonthlyPrice is null.
                    return formattedPrice
                } ?: run {
                    Log.w("PremiumPurchase", "Monthly price TextView not found")
                }
            } catch (e: Exception) {
                Log.e("PremiumPurchase", "Error updating monthly price: ${e.message}")
                showFallbackPrices()
            }
        }
        return null
    }

    /**
     * Update yearly price display and return the price string
     */
    private fun updateYearlyPriceDisplay(productDetails: ProductDetails): String? {
        // Mirrors the monthly path, but it also recomputes the savings badge from the yearly phase
        // against the cached monthly details.
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            showFallbackPrices()
            return null
        }

        val pricingPhases = subscriptionOfferDetails[0].pricingPhases.pricingPhaseList
        if (pricingPhases.isNotEmpty()) {
            val phase = pricingPhases[0]
            val formattedPrice = phase.formattedPrice

            try {
                if (tvYearlyPrice == null) {
                    findPriceTextViews()
                }

                tvYearlyPrice?.let { priceView ->
                    priceView.text = formattedPrice

                    // Update savings percentage based on actual prices
                    val savingsPercentage = calculateSavingsPercentage(phase)
                    // A savings value of zero or below leaves the badge text as it was, so a
                    // yearly plan that costs more per month never shows "SAVE".
                    if (savingsPercentage > 0) {
                        tvPopularBadge?.text = "SAVE ${savingsPercentage}%"
                    }

                    Log.d("PremiumPurchase", "Yearly price updated: $formattedPrice")
                    return formattedPrice
                } ?: run {
                    Log.w("PremiumPurchase", "Yearly price TextView not found")
                }
            } catch (e: Exception) {
                Log.e("PremiumPurchase", "Error updating yearly price: ${e.message}")
                showFallbackPrices()
            }
        }
        return null
    }

    /**
     * Get current savings percentage from the UI
     */
    private fun getCurrentSavingsPercentage(): Int {
        // Examples: "SAVE 42%" gives 42, while "LOADING", a missing badge or a digit run too long
        // for an Int (which throws NumberFormatException) all give 60.
        return try {
            tvPopularBadge?.text?.toString()?.let { text ->
                val regex = Regex("SAVE (\\d+)%")
                regex.find(text)?.groups?.get(1)?.value?.toInt() ?: 60
            } ?: 60
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error getting current savings percentage: ${e.message}")
            60
        }
    }

    /**
     * Get product currency
     */
    private fun getProductCurrency(productDetails: ProductDetails): String {
        // Returns the currency code of the first phase of the first offer. Any missing level, or
        // an exception, gives "INR".
        return try {
            val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
            if (!subscriptionOfferDetails.isNullOrEmpty()) {
                val pricingPhases = subscriptionOfferDetails[0].pricingPhases.pricingPhaseList
                if (pricingPhases.isNotEmpty()) {
                    pricingPhases[0].priceCurrencyCode
                } else "INR"
            } else "INR"
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error getting product currency: ${e.message}")
            "INR"
        }
    }

    /**
     * Calculate savings percentage based on monthly vs yearly pricing
     */
    private fun calculateSavingsPercentage(yearlyPricingPhase: ProductDetails.PricingPhase): Int {
        // Works in micros: the yearly price is divided by 12 with Long integer division. Example:
        // monthly 99,000,000 and yearly 499,000,000 give 41,583,333 per month. (99,000,000 −
        // 41,583,333) / 99,000,000 × 100 = 57.99, which truncates to 57. A zero monthly price
        // divides by 0.0, giving NaN or negative infinity, which toInt turns into 0 or
        // Int.MIN_VALUE; both are at most 0, so the badge is untouched.
        return try {
            val monthlyDetails = monthlyProductDetails
            if (monthlyDetails != null) {
                val monthlyPhase = monthlyDetails.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()

                if (monthlyPhase != null) {
                    val yearlyPriceMicros = yearlyPricingPhase.priceAmountMicros
                    val monthlyPriceMicros = monthlyPhase.priceAmountMicros

                    // Compare the monthly price with the yearly price spread over 12 months
                    return ((monthlyPriceMicros - yearlyPriceMicros / 12).toDouble() / monthlyPriceMicros * 100).toInt()
                }
            }
            60 // Default fallback
        } catch (e: Exception) {
            Log.e("PremiumPurchase", "Error calculating savings: ${e.message}")
            60
        }
    }

    /**
     * Always buys the first offer of the product. A non-OK launch result gets a toast here, while
     * the purchase outcome itself arrives later in purchaseUpdateListener.
     */
    private fun launchPurchaseFlowWithProductDetails(productDetails: ProductDetails) {
        if (billingClient == null || !isBillingReady) {
            Toast.makeText(this, "Billing not ready. Please try again.", Toast.LENGTH_SHORT).show()
            return
        }

        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            Toast.makeText(this, "No subscription offer available", Toast.LENGTH_SHORT).show()
            return
        }

        val offerToken = subscriptionOfferDetails[0].offerToken

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val result = billingClient?.launchBillingFlow(this, billingFlowParams)
        // A null client also takes this branch, because a null responseCode never equals OK. The
        // debug message then prints as null.
        if (result?.responseCode != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this, "Failed to launch billing flow: ${result?.debugMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Refresh prices manually
     */
    fun refreshPrices() {
        // Public entry point for a manual refresh. Unlike initializeBilling, it never creates a
        // client.
        if (isBillingReady) {
            fetchSubscriptionPrices()
        } else {
            Toast.makeText(this, "Billing not ready yet", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles three states: an ad is already loaded and shown at once, a load is in flight and the
     * tap is refused, or a new load starts and shows the ad as soon as it arrives.
     */
    private fun showRewardedAd() {
        // An ad preloaded after an earlier one was closed is shown at once.
        if (rewardedAd != null) {
            showLoadedRewardedAd()
            return
        }
        if (isAdLoading) {
            Toast.makeText(this, "Ad is already loading", Toast.LENGTH_SHORT).show()
            return
        }

        // Set before load() so that a second tap during the request sees the flag and does not
        // start a parallel load.
        isAdLoading = true
        Toast.makeText(this, "Loading rewarded ad...", Toast.LENGTH_SHORT).show()

        val adRequest = AdRequest.Builder().build()
        val adId = getRewardedAdId()

        Log.d("PremiumPurchase", "Loading rewarded ad with ID: $adId")

        RewardedAd.load(this, adId, adRequest, object : RewardedAdLoadCallback() {
            // This success path shows the ad immediately. The isFinishing/isDestroyed check
            // discards an ad that arrives after the user has left the screen.
            override fun onAdLoaded(ad: RewardedAd) {
                isAdLoading = false
                Log.d("PremiumPurchase", "Rewarded ad loaded successfully")

                // Check if activity is still valid
                if (isFinishing || isDestroyed) {
                    ad.setFullScreenContentCallback(null)
                    rewardedAd = null
                    return
                }

                rewardedAd = ad
                showLoadedRewardedAd()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                isAdLoading = false
                Log.e("PremiumPurchase", "Rewarded ad failed to load: ${adError.message}")

                // A load failure unlocks the editor without a reward, but only while the activity
                // is resumed. When paused, the failure is only logged.
                if (isActivityActive) {
                    Toast.makeText(this@PremiumPurchaseActivity, "Failed to load ad. Continuing without reward.", Toast.LENGTH_SHORT).show()
                    proceedToEditing()
                }
            }
        })
    }

    /**
     * rewardEarned is a new local for each showing, captured by both callbacks. The reward
     * callback sets it, and the dismiss callback reads it to decide whether to unlock. Dismissing
     * early therefore shows a toast and keeps the paywall.
     */
    private fun showLoadedRewardedAd() {
        var rewardEarned = false

        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                Log.d("PremiumPurchase", "Rewarded ad dismissed. User earned reward: $rewardEarned")

                if (rewardEarned) {
                    Toast.makeText(this@PremiumPurchaseActivity, "Thanks for watching! Unlocking editor...", Toast.LENGTH_SHORT).show()
                    proceedToEditing()
                } else {
                    Toast.makeText(this@PremiumPurchaseActivity, "You need to watch the full ad to unlock.", Toast.LENGTH_SHORT).show()
                }

                // Preloading after every dismissal is what lets the next tap reach the
                // immediate-show branch in showRewardedAd.
                preloadRewardedAd()
            }

            // A show failure clears the ad but neither navigates nor preloads, so the next tap
            // starts a fresh load.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.e("PremiumPurchase", "Rewarded ad failed to show: ${adError.message}")
                Toast.makeText(this@PremiumPurchaseActivity, "Ad failed to show.", Toast.LENGTH_SHORT).show()
                rewardedAd = null
            }
        }

        // show() returns Unit, so the ?: run branch runs only when rewardedAd was null. In that
        // case the editor opens without an ad.
        rewardedAd?.show(this) { rewardItem ->
            rewardEarned = true
            Log.d("PremiumPurchase", "User earned reward: ${rewardItem.amount} ${rewardItem.type}")
        } ?: run {
            Toast.makeText(this, "Ad not ready. Please try again later.", Toast.LENGTH_SHORT).show()
            proceedToEditing()
        }
    }

    private fun preloadRewardedAd() {
        // Skips the load when a request is in flight or an ad is already held. The callbacks store
        // the ad without checking the activity state.
        if (isAdLoading || rewardedAd != null) return

        isAdLoading = true
        val adRequest = AdRequest.Builder().build()
        val adId = getRewardedAdId()

        RewardedAd.load(this, adId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                isAdLoading = false
                Log.d("PremiumPurchase", "Rewarded ad preloaded successfully")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                rewardedAd = null
                isAdLoading = false
                Log.e("PremiumPurchase", "Failed to preload rewarded ad: ${adError.message}")
            }
        })
    }

    /**
     * Per-click fallback when fetchSubscriptionPrices has not cached the details. It takes the
     * first returned product and its first offer token. An empty result, a missing offer or a
     * non-OK response only shows a toast.
     */
    private fun launchPurchaseFlow(productId: String, productType: String) {
        if (billingClient == null || !isBillingReady) {
            Toast.makeText(this, "Billing not ready. Please try again.", Toast.LENGTH_SHORT).show()
            return
        }

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        )

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val productDetailsList = productDetailsResult.productDetailsList
                if (productDetailsList.isNullOrEmpty()) {
                    Toast.makeText(this, "Product not found", Toast.LENGTH_SHORT).show()
                    return@queryProductDetailsAsync
                }

                val productDetails = productDetailsList.first()
                val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken

                if (offerToken == null) {
                    Toast.makeText(this, "No subscription offer available", Toast.LENGTH_SHORT).show()
                    return@queryProductDetailsAsync
                }

                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                billingClient?.launchBillingFlow(this, billingFlowParams)
            } else {
                Toast.makeText(this, "Product not found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Initialized when the activity is constructed, so it already exists when initializeBilling
     * hands it to the builder. Each purchase in one update is handled on its own: PURCHASED goes
     * to handlePurchase, PENDING only gets a toast here, and other states are reported as failed
     * or cancelled.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                purchases.forEach { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            Toast.makeText(this, "Subscription successful!", Toast.LENGTH_SHORT).show()
                            handlePurchase(purchase)
                        }
                        Purchase.PurchaseState.PENDING -> {
                            Toast.makeText(this, "Purchase pending...", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            Toast.makeText(this, "Purchase failed or cancelled", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // A user cancellation has its own response code, separate from errors, and gets a
            // milder toast than the generic error branch.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                Toast.makeText(this, "Purchase cancelled", Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "Error: ${billingResult.debugMessage}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only purchases that contain one of the two subscription IDs go on to acknowledgement.
        // Any other product returns silently.
        val isValidSubscription = purchase.products.contains(monthlySubscriptionId) ||
                purchase.products.contains(yearlySubscriptionId)

        if (!isValidSubscription) return

        acknowledgePurchase(purchase)
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Play Billing refunds purchases that are not acknowledged within three days, so a fresh
        // purchase is acknowledged first. If acknowledgement fails, nothing further happens. An
        // already acknowledged purchase goes straight to the status refresh.
        if (!purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient?.acknowledgePurchase(acknowledgeParams) { ackResult ->
                runOnUiThread {
                    if (ackResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(this, "Welcome to Premium!", Toast.LENGTH_SHORT).show()
                        refreshPremiumStatusAndProceed()
                    }
                }
            }
        } else {
            refreshPremiumStatusAndProceed()
        }
    }

    /**
     * A valid status opens the editor after 1000 ms, and an invalid one leaves the paywall up. An
     * error still opens the editor after the same delay.
     */
    private fun refreshPremiumStatusAndProceed() {
        premiumManager.refreshSubscriptionStatus(
            { isValid, _ ->
                if (isValid) {
                    Handler(Looper.getMainLooper()).postDelayed({ proceedToEditing() }, 1000)
                }
            },
            { error ->
                Toast.makeText(this, "Error verifying purchase: $error", Toast.LENGTH_SHORT).show()
                Handler(Looper.getMainLooper()).postDelayed({ proceedToEditing() }, 1000)
            }
        )
    }

    private fun proceedToEditing() {
        // Works on a local copy of mediaToEdit, and the null check then guards the hand-off to
        // startEditing.
        val media = mediaToEdit
        if (media != null) {
            try {
                startEditing(media)
            } catch (e: Exception) {
                Toast.makeText(this, "Error starting editor: ${e.message}", Toast.LENGTH_LONG).show()
                finish()
            }
        } else {
            Toast.makeText(this, "No media item to edit", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun startEditing(media: MediaItemObj) {
        // The editor is chosen by media.isVideo(). The same MEDIA_KEY extra is passed on to it.
        val activityClass = if (media.isVideo()) VideoEditActivity::class.java else PhotoEditActivity::class.java
        val intent = Intent(this, activityClass).apply {
            putExtra(MEDIA_KEY, media)
            // With CLEAR_TOP, an editor instance already in the task is brought forward and the
            // activities above it are cleared. finish() then removes this paywall, so pressing
            // back does not return to it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, this bounds the period in which onAdFailedToLoad may navigate away.
        isActivityActive = true
    }

    override fun onPause() {
        super.onPause()
        isActivityActive = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Play connection and resets the billing state. The premiumManager guard
        // covers the early-return launch path, where it was never assigned.
        billingClient?.endConnection()
        billingClient = null
        isBillingReady = false
        if (::premiumManager.isInitialized) {
            premiumManager.cleanup()
        }
        rewardedAd = null
    }

    companion object {
        /**
         * The same key is used both to read the media extra from the launching intent and to pass
         * it to the editor.
         */
        const val MEDIA_KEY = "MediaKey"
        private const val TAG = "PremiumPurchase"
    }
}
