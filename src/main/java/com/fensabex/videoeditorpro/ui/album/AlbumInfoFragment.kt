/*
 * Shows the media list from App.mediaItems under a collapsing toolbar titled with the album name
 * from the arguments, with a back arrow that pops the navigation stack. After the view exists it
 * configures Firebase Remote Config and fetches the banner ad unit id. Only when that fetch
 * completes does it build a banner, unless the user is premium. The current banner is kept in
 * adView so that pause, resume and destroy follow the fragment's lifecycle.
 */
package com.fensabex.videoeditorpro.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.databinding.LayoutLibraryBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.utils.PremiumManager

class AlbumInfoFragment : Fragment() {

    companion object {
        /**
         * Callers put the album name in the arguments under this key; if the key is missing, the
         * toolbar title is null.
         */
        const val ALBUM_NAME_KEY = "albumNameKey"
        private const val DEFAULT_BANNER_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        private const val RC_AD_ID_BANNER = "rc_ad_id_banner"
    }

    private lateinit var binding: LayoutLibraryBinding
    /**
     * Lazy because requireActivity needs an attached fragment; the same adapter is reattached to
     * each new RecyclerView when the view is recreated.
     */
    private val adapter by lazy { LibraryAdapter(requireActivity()) }
    private var albumName: String? = null
    private var adView: AdView? = null
    /**
     * Holds the default until a fetch completes and replaces it.
     */
    private var bannerAdUnitId = DEFAULT_BANNER_AD_ID
    private lateinit var remoteConfig: FirebaseRemoteConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, before onCreateView uses it as the title.
        albumName = arguments?.getString(ALBUM_NAME_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLibraryBinding.inflate(inflater, container, false)
        binding.collapsingToolbar.title = albumName
        binding.toolbar.setNavigationIcon(R.drawable.ic_go_back)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        binding.recyclerView.adapter = adapter
        // The list is App.mediaItems as it stands; albumName only sets the title.
        adapter.submitList(App.mediaItems)

        // Initialize Firebase Remote Config and load banner ad
        initializeRemoteConfigAndLoadBanner()
    }

    private fun initializeRemoteConfigAndLoadBanner() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 3600-second minimum interval, a fetch within an hour of the last one is served
        // from cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        val defaultValues = mapOf(RC_AD_ID_BANNER to DEFAULT_BANNER_AD_ID)
        // The defaults make getString return DEFAULT_BANNER_AD_ID when the key has no remote
        // value.
        remoteConfig.setDefaultsAsync(defaultValues)
        // Runs on each onViewCreated, so every recreated view triggers another fetch and another
        // setAdView.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            bannerAdUnitId = if (task.isSuccessful) {
                remoteConfig.getString(RC_AD_ID_BANNER)
            } else {
                // Use default value
                DEFAULT_BANNER_AD_ID
            }
            // Load ad after getting the ID
            setAdView()
        }
    }

    private fun setAdView() {
        // The fetch completes asynchronously; the fragment may be detached by then
        val context = context ?: return
        val premiumManager = PremiumManager.getInstance(context)
        val isPremium = premiumManager.isPremiumActive()
        if (isPremium) {
            binding.adViewContainer.visibility = View.GONE
            return
        }
        binding.adViewContainer.visibility = View.VISIBLE
        val newAdView = AdView(context)
        newAdView.adUnitId = bannerAdUnitId
        // 360 is the banner width in dp; the SDK picks the height for the current orientation.
        newAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360))
        // A recreated view gets a new banner; the one of the old view is freed first.
        adView?.destroy()
        adView = newAdView
        // Clearing first leaves exactly one banner in the container.
        binding.adViewContainer.removeAllViews()
        binding.adViewContainer.addView(newAdView)
        val adRequest = AdRequest.Builder().build()
        newAdView.loadAd(adRequest)
    }

    override fun onPause() {
        // Does nothing until a banner has been built.
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    override fun onDestroy() {
        // Frees the last banner built.
        adView?.destroy()
        super.onDestroy()
    }

    private fun setListeners() {
        binding.toolbar.setNavigationOnClickListener {
            // The nav controller is found from the clicked toolbar view.
            Navigation.findNavController(it).popBackStack()
        }
    }
}
