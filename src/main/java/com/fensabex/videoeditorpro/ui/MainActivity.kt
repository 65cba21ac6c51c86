/*
 * Hosts the bottom-navigation screen and decides at start-up whether ads are set up, based on the
 * premium status. onCreate inflates the layout, wires navigation and copies a bundled font for
 * FFmpegKit. It then applies the cached premium status and starts a live check whose callback
 * re-runs handlePremiumInitialization only when the live value differs from the cached one.
 * onResume and refreshPremiumStatus repeat that comparison, so a status change while the app was
 * away switches between the ad path and the premium path. A review prompt is requested at most
 * once per onCreate when ReviewHelper allows it, and onDestroy releases the PremiumManager
 * instance.
 */
package com.fensabex.videoeditorpro.ui

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.gms.ads.MobileAds
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.ActivityMainBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.ui.reviews.InAppReviewManager
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.ResourceUtil
import com.fensabex.videoeditorpro.utils.ReviewHelper
import com.fensabex.videoeditorpro.utils.checkPremiumStatus
import com.fensabex.videoeditorpro.utils.getPremiumDetails
import com.fensabex.videoeditorpro.utils.isPremium
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in onCreate before setupNavigation and setListeners read it; no other member may
     * touch it earlier.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Created in onCreate just before checkAndTriggerReview, which needs it; requestInAppReview
     * also relies on it being set.
     */
    private lateinit var reviewManager: InAppReviewManager
    private val TAG = "MainActivity"

    /**
     * Public, unlike the other log helpers, so code holding the activity can log under the same
     * tag.
     */
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    private fun logError(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)

    }

    private fun logWarning(message: String) {
        Log.w(TAG, message)
    }

    // Debug output is intentionally disabled
    private fun logDebug(message: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        // Lets the content draw behind the status and navigation bars, so the views themselves
        // have to apply the insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)


        setContentView(binding.root)
        // Must follow setContentView: findNavController looks the host fragment up in the inflated
        // view tree.
        setupNavigation()
        setListeners()
        registerAppFont()

        initializeAppBasedOnPremiumStatus()

        reviewManager = InAppReviewManager(this)

        checkAndTriggerReview()

    }

    /**
     * Initialize app based on premium status
     */
    private fun initializeAppBasedOnPremiumStatus() {
        // Applies the cached value at once and lets the asynchronous live check correct it; e.g.
        // cached false and live true runs the free path first, then the premium path with the type
        // in a toast. On error the cached value is applied a second time.
        logInfo("Initializing app based on premium status...")

        // Check if user is premium
        val isPremiumUser = isPremium()

        // Initialize based on premium status
        handlePremiumInitialization(isPremiumUser)

        // Live check of the premium status for additional verification
        checkPremiumStatus(
            { isActive, subscriptionType ->
                logInfo("Live premium check completed - Active: $isActive, Type: $subscriptionType")

                // If status changed from local cache, reinitialize
                if (isActive != isPremiumUser) {
                    logInfo("Premium status changed, reinitializing...")
                    handlePremiumInitialization(isActive, subscriptionType)
                }
            },
            { error ->
                logError("Live premium check error: $error")
                // Continue with cached premium status
                handlePremiumInitialization(isPremiumUser)
            }
        )
    }

    /**
     * Handle initialization based on premium status
     */
    fun handlePremiumInitialization(isPremium: Boolean, subscriptionType: String? = null) {
        // A null subscriptionType, as passed on the cached paths, suppresses the welcome toast;
        // only the live-check callbacks can supply one.
        logInfo("Handling app initialization - isPremium: $isPremium, type: $subscriptionType")

        if (isPremium) {
            // PREMIUM USER LOGIC
            logInfo("Premium user detected - skipping ad initialization")

            // Show premium welcome message
            subscriptionType?.let { type ->
                android.widget.Toast.makeText(
                    this,
                    "Welcome back, Premium user! ($type)",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }

            // Enable premium-specific features
            enablePremiumFeatures()

        } else {
            // FREE USER LOGIC
            logInfo("Free user detected - initializing ads")

            // Initialize AdMob for free users
            initAdMob()

            // Enable free user features
            enableFreeFeatures()
        }
    }

    /**
     * Initialize AdMob for free users only
     */
    private fun initAdMob() {
        // The scope is created here and not tied to the activity lifecycle, so the launch is not
        // cancelled on destroy; the try covers only exceptions thrown while calling initialize,
        // not results delivered later to its callback.
        logInfo("Initializing AdMob for free user...")

        val backgroundScope = CoroutineScope(Dispatchers.IO)
        backgroundScope.launch {
            try {
                MobileAds.initialize(this@MainActivity) {
                    logInfo("AdMob initialization completed")

                    val mainScope = CoroutineScope(Dispatchers.Main)
                    mainScope.launch {

                    }
                }
            } catch (e: Exception) {
                logError("Error initializing AdMob: ${e.message}", e)
            }
        }
    }

    /**
     * Enable premium-specific features
     */
    private fun enablePremiumFeatures() {
        logInfo("Enabling premium features...")
    }

    /**
     * Enable free user features (with ads)
     */
    private fun enableFreeFeatures() {
        logInfo("Enabling free features with ads...")
    }





    /**
     * Test premium functionality (for debugging)
     */
    private fun testPremiumFunctions() {
        logDebug("=== TESTING PREMIUM FUNCTIONS ===")

        // Test function calls
        val isActive = isPremium()
        logDebug("Is Premium Active: $isActive")

        val premiumDetails = getPremiumDetails()
        logDebug("Premium Details:")
        logDebug("- Is Active: ${premiumDetails.isActive}")
        logDebug("- Is Temporary: ${premiumDetails.isTemporary}")
        logDebug("- Subscription Type: ${premiumDetails.subscriptionType}")
        logDebug("- Days Remaining: ${premiumDetails.getDaysRemaining()}")
        logDebug("- Expiry Date: ${premiumDetails.getExpiryDate()}")

        // Test premium-based app functionality
        val adsEnabled = !isActive
        // Follows the same rule as handlePremiumInitialization: ads only when premium is inactive.
        logDebug("Ads Status: ${if (adsEnabled) "Enabled (Free)" else "Disabled (Premium)"}")
    }

    /**
     * Refreshes the premium status and reinitializes the app if it changed
     */
    fun refreshPremiumStatus() {
        // Unlike onResume, the old value is read inside the callback, after the live check has
        // finished, and both a change and an error are reported to the user in a toast.
        logInfo("Refreshing premium status...")

        checkPremiumStatus(
            { isActive, subscriptionType ->
                logInfo("Premium status refreshed - Active: $isActive, Type: $subscriptionType")

                // Reinitialize app based on new status
                val wasActive = this.isPremium()
                if (isActive != wasActive) {
                    logInfo("Premium status changed from $wasActive to $isActive")
                    handlePremiumInitialization(isActive, subscriptionType)

                    // Show notification to user
                    val message = if (isActive) {
                        "🎉 Premium activated! Ads disabled."
                    } else {
                        "Premium expired. Ads will now be shown."
                    }
                    android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG)
                        .show()
                }
            },
            { error ->
                logError("Error refreshing premium status: $error")
                // An error leaves the current setup as it is; only this toast reports it.
                android.widget.Toast.makeText(
                    this,
                    "Error checking premium status",
                    android.widget.Toast.LENGTH_SHORT
                ).show()
            }
        )
    }

    private fun registerAppFont() {
        // The file goes into cacheDir, the same directory registered below, so it has to be
        // written before setFontDirectory is called.
        val fontFile = File(cacheDir, "roboto_bold.ttf")
        ResourceUtil.rawToFile(R.raw.roboto_bold, resources, fontFile)

        val fontMap = HashMap<String, String>()
        // Lets FFmpeg filters refer to the font family Roboto Bold by the alias MyFontName.
        fontMap["MyFontName"] = "Roboto Bold"

        FFmpegKitConfig.setFontDirectory(this, cacheDir.absolutePath, fontMap)
    }


    private fun setListeners() {
        // An empty listener, so reselecting the tab that is already selected triggers nothing from
        // this activity.
        binding.navView.setOnItemReselectedListener {
        }
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.main_nav_host_fragment)
        // Finishes any open action mode on every destination change, so a contextual action bar
        // from one screen does not stay open on the next.
        navController.addOnDestinationChangedListener { _, _, _ ->
            App.actionMode?.finish()
        }
        val bottomNavigation = binding.navView
        // Keeps the selected tab in step with the current destination and navigates when a tab is
        // chosen.
        bottomNavigation.setupWithNavController(navController)

    }


    /**
     * Runs the same flow as checkAndTriggerReview but without the shouldRequestReview gate, so it
     * asks every time it is called.
     */
    private fun requestInAppReview() {
        lifecycleScope.launch {
            val reviewCompleted = reviewManager.launchReviewFlow()
            if (reviewCompleted) {
                // Mark as reviewed to avoid asking again
                ReviewHelper.markReviewRequested(this@MainActivity)
            }
        }
    }

    // Check and request review automatically
    private fun checkAndTriggerReview() {
        // The launch is in lifecycleScope, so it is cancelled if the activity is destroyed first;
        // a false result leaves the request unmarked, and shouldRequestReview decides again on a
        // later onCreate.
        if (ReviewHelper.shouldRequestReview(this)) {
            lifecycleScope.launch {
                val reviewCompleted = reviewManager.launchReviewFlow()
                if (reviewCompleted) {
                    ReviewHelper.markReviewRequested(this@MainActivity)
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()

        logInfo("MainActivity onResume")

        // Read before the asynchronous check, so the callback compares the live result with the
        // value held on resume; on first start this check runs right after the one begun in
        // onCreate.
        val previousPremiumStatus = isPremium()

        // Errors are only logged here, and the current setup stays in place.
        checkPremiumStatus(
            { isActive, subscriptionType ->
                if (isActive != previousPremiumStatus) {
                    logInfo("Premium status changed on resume, reinitializing...")
                    handlePremiumInitialization(isActive, subscriptionType)
                }
            },
            { error ->
                logError("Error checking premium on resume: $error")
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including one caused by a configuration change such as rotation,
        // after which the new activity's onCreate starts a fresh live check.
        logInfo("MainActivity onDestroy - cleaning up")

        // Clean up premium manager resources
        PremiumManager.getInstance(this).cleanup()
    }
}
