package com.fensabex.videoeditorpro.ads

import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.fensabex.videoeditorpro.utils.PremiumManager

/**
 * Loads and keeps an app-open ad for free users; premium users get none.
 */
class AppOpenAdManager(private val application: Application) {

    private var appOpenAd: AppOpenAd? = null

    fun loadAd() {
        if (appOpenAd != null || PremiumManager.getInstance(application).isPremiumActive()) return

        AppOpenAd.load(
            application,
            AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                }
            }
        )
    }

    private companion object {
        // The ad service's public test unit for app-open ads.
        const val AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921"
    }
}
