/*
 * Shows a feed of media items held in an activity-scoped view model, plays a featured video muted
 * and looping in the collapsing header, and opens a stories screen from the toolbar. A banner ad
 * sits beneath, with its unit id read from remote config. onViewCreated wires observers, the
 * player, the menu and then the remote-config fetch, in that order. The banner is created only
 * when that asynchronous fetch completes. Lifecycle callbacks pause and resume the banner and
 * player. onDestroy releases both and clears the shared view-model data.
 */
package com.fensabex.videoeditorpro.ui.mainnavigation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.ForYouParentAdapter
import com.fensabex.videoeditorpro.databinding.FragmentForYouBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.foryou.StoriesActivity
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.setLayoutHeight
import com.fensabex.videoeditorpro.viewmodel.LibraryViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ForYouFragment : Hilt_ForYouFragment() {

    companion object {
            /**
             * Remote-config key holding the banner unit id.
             */
            private const val RC_AD_ID_BANNER = "rc_ad_id_banner"
            /**
             * Fallback unit id, used both as the registered default and when the fetch fails.
             */
            private const val DEFAULT_BANNER_AD_ID = "ca-app-pub-0000000000000000/0000000000"
        }

    private lateinit var binding: FragmentForYouBinding
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Last non-null video emitted by the view model; playVideo reads it, so onResume replays the
     * same clip.
     */
    private var video: MediaItemObj? = null
    /**
     * Built lazily on first use in setupPlayerView, which needs an attached context. It lives for
     * the whole fragment, across view recreation, until onDestroy releases it. REPEAT_MODE_ONE
     * loops the clip and volume 0 mutes it.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
            }
    }



    /**
     * Stays null until the first fetch completes, and also if the user is premium, so the
     * lifecycle calls use ?. and do nothing then.
     */
    private var adView: AdView? = null


    private val viewModel: LibraryViewModel by activityViewModels()
    /**
     * Kept as a fragment field, so the same adapter and its list survive when the view is
     * recreated.
     */
    private val adapter by lazy { ForYouParentAdapter(requireActivity()) }
    /**
     * Written only in the fetch callback, just before setAdView reads it.
     */
    private var bannerAdUnitId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForYouBinding.inflate(inflater, container, false)
        binding.collapsingToolbar.title = getString(R.string.for_you)
        binding.layoutNoData.apply {
            icon.setImageResource(R.drawable.ic_for_you)
            txtNoData.text = getString(R.string.no_library)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@ForYouFragment.adapter
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers come first so the load they trigger is already being watched; the banner step
        // runs last because it only starts an async fetch.
        setObservers()
        setupPlayerView()
        inflateMenu()
        setMenuItemsListener()
        initializeRemoteConfigAndLoadBanner()
    }

    private fun initializeRemoteConfigAndLoadBanner() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Within 3600 seconds of a successful fetch, fetchAndActivate serves cached values instead
        // of hitting the network.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        val defaults = mapOf(RC_AD_ID_BANNER to DEFAULT_BANNER_AD_ID)
        remoteConfig.setDefaultsAsync(defaults)
        // The completion listener is not bound to the view lifecycle, hence the view check inside
        // it.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                // The user may have left the screen before the fetch ended; its view is gone then.
                if (view == null) return@addOnCompleteListener
                // On success getString gives the fetched value, or the default registered above if
                // the key is absent remotely.
                bannerAdUnitId = if (task.isSuccessful) {
                    remoteConfig.getString(RC_AD_ID_BANNER)
                } else {
                    DEFAULT_BANNER_AD_ID
                }
                Log.d("AdDebug", "Banner Ad Unit ID from Remote Config: $bannerAdUnitId")
                setAdView()
            }
    }
    private fun setAdView() {
        val isPremium = PremiumManager.getInstance(requireContext()).isPremiumActive()
        // Premium users get the container hidden and no banner is created.
        if (isPremium) {
            binding.adViewContainer.visibility = View.GONE
            return
        }
        context?.let {
            binding.adViewContainer.visibility = View.VISIBLE
            // A recreated view gets a new banner; the one of the old view is freed first.
            adView?.destroy()
            adView = AdView(it).apply {
                adUnitId = bannerAdUnitId
                // Anchored adaptive size for a 360 dp width in the current orientation; the SDK
                // picks the height.
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(it, 360)
                setAdSize(adSize)
            }
            // Clears any earlier banner so the container holds exactly one.
            binding.adViewContainer.removeAllViews()
            binding.adViewContainer.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }
    }

    private fun setMenuItemsListener() {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.btnStories -> {
                    // Passes a copy of the list currently shown to StoriesActivity through the
                    // App-level field.
                    App.stories = adapter.currentList.toMutableList()
                    startActivity(Intent(requireContext(), StoriesActivity::class.java))
                }
                else -> return@setOnMenuItemClickListener false
            }
            // true marks the click as handled; any other menu id returns false above.
            true
        }
    }

    private fun inflateMenu() {
        binding.toolbar.inflateMenu(R.menu.for_you_menu)
    }

    private fun setupPlayerView() {
        binding.playerView.apply {
            player = exoPlayer
        }
    }

    private fun setObservers() {
        // Even if the load finishes before the observers attach, LiveData still delivers its
        // latest value on observe.
        viewModel.loadForYouMediaItems()
        viewModel.apply {
            video.observe(viewLifecycleOwner) {
                // Null emissions are ignored, so the header keeps its earlier state; each non-null
                // one restarts playback from the start.
                if (it != null) {
                    binding.collapsingToolbar.setLayoutHeight()
                    binding.playerView.visibility = View.VISIBLE
                    this@ForYouFragment.video = it
                    playVideo()
                }
            }
            forYouItems.observe(viewLifecycleOwner) {
                val isEmpty = it.isEmpty()
                binding.toolbar.menu.findItem(R.id.btnStories)?.isVisible = !isEmpty
                // Example: an empty list while loading is true keeps this hidden; a null loading
                // value hides it too.
                binding.layoutNoData.root.visibility = if (isEmpty &&
                    viewModel.isLoadingForYouItemsMLD.value == false) View.VISIBLE else View.GONE
                adapter.submitList(it)
            }
            // The progress bar and the list swap visibility, so only one shows at a time.
            isLoadingForYouItemsMLD.observe(viewLifecycleOwner) {
                binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
                binding.recyclerView.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adView?.resume()
        // Restarts the clip from position 0 rather than resuming where it paused.
        playVideo()
    }

    override fun onStop() {
        adView?.pause()
        super.onStop()
        exoPlayer.pause()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
        exoPlayer.pause()
    }

    /**
     * The player and banner are owned by the fragment, not its view, so they are freed here and
     * not in onDestroyView. After release the lazy player cannot be used again.
     */
    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
        exoPlayer.release()
        viewModel.clearForYouData()
    }

    private fun playVideo() {
        video?.let {
            exoPlayer.apply {
                // Replaces any current item and seeks to the start of the first window; prepare
                // loads it, and playWhenReady starts playback once it is ready.
                setMediaItem(MediaItem.fromUri(it.uri))
                playWhenReady = true
                seekTo(0, 0)
                prepare()
            }
        }
    }
}
