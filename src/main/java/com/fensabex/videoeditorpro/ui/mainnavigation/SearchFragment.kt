/*
 * Shows a searchable media library screen on top of the shared library layout, with a banner ad
 * for users who are not premium. onCreateView inflates and configures the binding. onViewCreated
 * then registers the observers and listeners and starts a Remote Config fetch, so those steps rely
 * on the binding already existing. The media list and count come from a LibraryViewModel scoped to
 * the activity, and typed text filters the adapter. When the fetch completes, its callback picks
 * the banner unit id and calls setAdView, and the lifecycle callbacks pause, resume and destroy
 * whichever banner exists.
 */
package com.fensabex.videoeditorpro.ui.mainnavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.databinding.LayoutLibraryBinding
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.viewmodel.LibraryViewModel

class SearchFragment : Fragment() {

    private var adView: AdView? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private var bannerAdUnitId: String = ""

    companion object {
        private const val RC_AD_ID_BANNER = "rc_ad_id_banner"
        private const val DEFAULT_BANNER_AD_ID = "YOUR_BANNER_AD_UNIT_ID"
    }


    private val viewModel: LibraryViewModel by activityViewModels()
    private lateinit var binding: LayoutLibraryBinding
    /**
     * Created on first access, which happens in onCreateView, so the fragment is attached to an
     * activity by then.
     */
    private val adapter: LibraryAdapter by lazy {
        LibraryAdapter(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutLibraryBinding.inflate(inflater, container, false)

        binding.collapsingToolbar.title = getString(R.string.search)
        // The layout is shared with the library screen, and only this screen makes the search
        // field visible.
        binding.searchView.visibility = View.VISIBLE

        binding.layoutNoData.apply {
            icon.setImageResource(R.drawable.ic_search)
            txtNoData.text = getString(R.string.no_search)
        }

        binding.recyclerView.apply {
            adapter = this@SearchFragment.adapter
            enableScaleGesture(2, 6)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObservers()
        setListeners()
        initializeRemoteConfigAndLoadBanner()
    }

    private fun initializeRemoteConfigAndLoadBanner() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L) // Cache for 1 hour
            .build()
        // This call and the defaults call below are asynchronous and not awaited before
        // fetchAndActivate.
        remoteConfig.setConfigSettingsAsync(configSettings)
        
        // Set default values
        remoteConfig.setDefaultsAsync(
            mapOf(
                RC_AD_ID_BANNER to DEFAULT_BANNER_AD_ID
            )
        )

        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            // The user may have left the screen before the fetch ended; its view is gone then.
            if (view == null) return@addOnCompleteListener
            // When the fetch fails, the built-in default id is used instead of whatever value
            // Remote Config holds.
            bannerAdUnitId = if (task.isSuccessful) {
                remoteConfig.getString(RC_AD_ID_BANNER)
            } else {
                DEFAULT_BANNER_AD_ID
            }
            setAdView()
        }
    }

    private fun setAdView() {
        val premiumManager = PremiumManager.getInstance(requireContext())
        // Premium users get no AdView at all, and the container is collapsed so it takes no space.
        if (premiumManager.isPremiumActive()) {
            binding.adViewContainer.visibility = View.GONE
            return
        }

        context?.let { context ->
            binding.adViewContainer.visibility = View.VISIBLE
            // A recreated view gets a new banner; the one of the old view is freed first.
            adView?.destroy()
            adView = AdView(context).apply {
                adUnitId = bannerAdUnitId
                // Adaptive anchored banner sized for a width of 360 dp in the current orientation.
                setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        context, 360
                    )
                )
            }

            // Clearing the container first keeps at most one banner in it when setAdView runs
            // again.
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
     * Frees the last banner, including one that outlived its view while the fragment stayed alive.
     */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    private fun setObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume on a
        // new view.
        viewModel.mediaItems.observe(viewLifecycleOwner) { mediaList ->
            binding.layoutNoData.root.visibility = if (mediaList.isEmpty()) View.VISIBLE else View.GONE
            // Requests a fresh count, which comes back through nrMedias and becomes the search
            // hint.
            viewModel.getNrMedia()
            adapter.setItems(mediaList)
        }

        viewModel.nrMedias.observe(viewLifecycleOwner) { count ->
            binding.searchView.queryHint = count
        }
    }

    private fun setListeners() {

        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus -> // Access the AppBarLayout directly
            val appBarLayout = binding.appBar

            // Posting defers the expand or collapse until the focus change has been fully
            // processed.
            appBarLayout.post {
                if (hasFocus) {
                    // Collapse the toolbar
                    appBarLayout.setExpanded(false, true)
                } else if (binding.searchView.query.isEmpty()) {
                    // Focus lost with an empty query: expand the toolbar again
                    appBarLayout.setExpanded(true, true)
                }
            }
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the submit to the SearchView's default handling, and
            // filtering already happened while typing.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text is ignored, and any other text, including an empty one, is passed to
                // the adapter's filter.
                newText?.let { adapter.filter.filter(it) }
                return true
            }
        })
    }
}
