/*
 * Shows the albums in a two-column grid and, for users without premium, a banner ad. Albums come
 * from the activity-scoped LibraryViewModel: each new media list is passed to loadAlbums, and the
 * albums it yields feed the adapter and the empty-state view. The banner's ad unit id comes from
 * Firebase Remote Config, so the banner is built only in the fetchAndActivate callback. Pause,
 * resume and destroy are forwarded to the current AdView.
 */
package com.fensabex.videoeditorpro.ui.mainnavigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.AlbumAdapter
import com.fensabex.videoeditorpro.databinding.LayoutLibraryBinding
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.viewmodel.LibraryViewModel

class AlbumsFragment : Fragment() {
    private lateinit var binding: LayoutLibraryBinding
    /**
     * Shared with the host activity and its other fragments, so media loaded elsewhere reaches
     * this screen.
     */
    private val viewModel: LibraryViewModel by activityViewModels()
    private val adapter by lazy { AlbumAdapter(requireContext()) }
    private var adView: AdView? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Empty until the Remote Config callback sets it. setAdView runs only from that callback, so a
     * banner is never built with the empty id.
     */
    private var bannerAdUnitId: String = ""

    companion object {
        private const val RC_AD_ID_BANNER = "rc_ad_id_banner"
        private const val DEFAULT_BANNER_AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLibraryBinding.inflate(inflater, container, false)
        binding.collapsingToolbar.title = getString(R.string.albums)

        binding.layoutNoData.icon.setImageResource(R.drawable.ic_albums)
        binding.layoutNoData.txtNoData.text = getString(R.string.no_albums)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.enableScaleGesture(1, 3)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        initializeRemoteConfigAndLoadBanner()
    }

    private fun initializeRemoteConfigAndLoadBanner() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Remote values are fetched from the server at most once per 3600 seconds (one hour).
        // Calls within that window use cached or default values.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // With this default, getString returns DEFAULT_BANNER_AD_ID when no remote value has been
        // activated.
        val defaults = mapOf(RC_AD_ID_BANNER to DEFAULT_BANNER_AD_ID)
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            // The user may have left the screen before the fetch ended; its view is gone then.
            if (view == null) return@addOnCompleteListener
            // A failed fetch falls back to the built-in id. A successful one uses the remote
            // value, or the default if the server sets none.
            if (task.isSuccessful) bannerAdUnitId = remoteConfig.getString(RC_AD_ID_BANNER) else bannerAdUnitId = DEFAULT_BANNER_AD_ID
            setAdView()
        }
    }

    private fun setAdView() {
        // A premium user gets the container hidden and no AdView created.
        val isPremium = PremiumManager.getInstance(requireContext()).isPremiumActive()
        if (isPremium) {
            binding.adViewContainer.visibility = View.GONE
        } else {
            val context = context ?: return
            binding.adViewContainer.visibility = View.VISIBLE
            // A recreated view gets a new banner; the one of the old view is freed first.
            adView?.destroy()
            adView = AdView(context).apply {
                adUnitId = bannerAdUnitId
                // 360 is the banner width in dp; the SDK picks the height for the current
                // orientation.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 360)
                setAdSize(adSize)
            }
            // Clears any earlier banner so the container never holds two.
            binding.adViewContainer.removeAllViews()
            binding.adViewContainer.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    /**
     * The banner is freed here, not in onDestroyView, so it lives across view recreation until
     * setAdView replaces it.
     */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    private fun setObservers() {
        // Each media list update recomputes the albums; the result arrives through the albums
        // observer below.
        viewModel.mediaItems.observe(viewLifecycleOwner) { list ->
            viewModel.loadAlbums(list)
        }

        viewModel.albums.observe(viewLifecycleOwner) { list ->
            binding.layoutNoData.root.isVisible = list.isEmpty()
            adapter.submitList(list)
        }
    }
}
