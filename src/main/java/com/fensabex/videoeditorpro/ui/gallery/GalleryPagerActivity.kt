/*
 * Shows the library's media items as a full-screen vertical pager, one item per page, and plays
 * the item on screen when it is a video. PageLayoutManager reports when pages attach or change.
 * playCurrentVideo then records the item, binds that page's view, moves the one shared PlayerView
 * into it and restarts the one ExoPlayer on the item's uri. Toolbar buttons and bottom-sheet
 * callbacks all act on mediaSelected, while view-model observers refresh the favorite icon, close
 * the screen after a delete and show wallpaper progress. The starting and current page index is
 * shared with LibraryFragment through its static currentPosition.
 */
package com.fensabex.videoeditorpro.ui.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.GalleryPagerAdapter
import com.fensabex.videoeditorpro.databinding.ActivityGalleryPagerBinding
import com.fensabex.videoeditorpro.databinding.CardGalleryPagerBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.bottomsheet.MediaBottomSheet
import com.fensabex.videoeditorpro.ui.bottomsheet.SetWallpaperImageBottomSheet
import com.fensabex.videoeditorpro.ui.bottomsheet.SetWallpaperImageBottomSheet.TypeScreen
import com.fensabex.videoeditorpro.ui.info.DetailsMediaActivity
import com.fensabex.videoeditorpro.ui.mainnavigation.LibraryFragment
import com.fensabex.videoeditorpro.ui.premium.PremiumPurchaseActivity
import com.fensabex.videoeditorpro.ui.viewer.VideoPlayerActivity
import com.fensabex.videoeditorpro.utils.getCropIntent
import com.fensabex.videoeditorpro.utils.showDeleteDialog
import com.fensabex.videoeditorpro.utils.showMessage
import com.fensabex.videoeditorpro.utils.shareMedia
import com.fensabex.videoeditorpro.utils.PageLayoutManager
import com.fensabex.videoeditorpro.utils.WallpaperState
import com.fensabex.videoeditorpro.viewmodel.DeleteMediaViewModel
import com.fensabex.videoeditorpro.viewmodel.FavoritesViewModel
import com.fensabex.videoeditorpro.viewmodel.ImageWallpaperViewModel
import com.otaliastudios.zoom.ZoomEngine
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint

/**
 * Implements the pager, player, menu, wallpaper and zoom listener interfaces itself, so every
 * callback lands here and works on this activity's fields.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GalleryPagerActivity : Hilt_GalleryPagerActivity(), PageLayoutManager.OnPageChangeListener,
    Player.Listener, MediaBottomSheet.MediaMenuListener,
    SetWallpaperImageBottomSheet.SetWallpaperListener, ZoomEngine.Listener {

    internal val binding: ActivityGalleryPagerBinding by lazy {
        ActivityGalleryPagerBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Index of the page whose video was last set up. It starts at -1 so that no page matches
         * at first. Being in the companion object, a new activity instance sees the value left by
         * an earlier one.
         */
        var currentPlayPosition: Int = -1
    }

    /**
     * Binding of the page that holds the player; onPlaybackStateChanged hides this page's
     * thumbnail once the video is ready.
     */
    private var currentGalleryPagerBinding: CardGalleryPagerBinding? = null

    /**
     * Item on the current page, set by playCurrentVideo; every button handler does nothing while
     * it is null.
     */
    private var mediaSelected: MediaItemObj? = null

    /**
     * Screen picked in the wallpaper sheet, held across the crop activity so requestCropImage
     * knows where to apply the result.
     */
    private var typeScreen: TypeScreen? = null

    /**
     * One player serves all pages: it loops the current item and starts muted at volume 0, and the
     * volume button switches between 0 and 1.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
        }
    }

    /**
     * A single view without on-screen controls, moved from page to page by movePlayerViewTo rather
     * than created per page.
     */
    private val playerView: PlayerView by lazy {
        PlayerView(this).apply {
            useController = false
            player = exoPlayer
        }
    }

    /**
     * Pages come from App.mediaItems, and getMedia(pos) uses the same index as
     * LibraryFragment.currentPosition and currentPlayPosition.
     */
    private val adapter by lazy { GalleryPagerAdapter(App.mediaItems, this, this) }

    private val wallpaperViewModel: ImageWallpaperViewModel by viewModels()

    private val favoritesViewModel: FavoritesViewModel by viewModels()

    /**
     * Ids of favorited items, rebuilt from each favorites update so setFavoriteIcon can test
     * membership.
     */
    private val favoritesKeys: HashSet<Long> = hashSetOf()

    private val deleteMediaViewModel: DeleteMediaViewModel by viewModels()

    /**
     * Handles the system's delete-consent screen: only RESULT_OK lets the view model finish
     * deleting the pending item, and a refusal leaves it in place.
     */
    private val deleteMediaForResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                deleteMediaViewModel.deletePendingMedia()
            }
        }

    /**
     * Receives the crop result; the wallpaper is set only if the crop succeeded, UCrop returned an
     * output uri and a screen was chosen beforehand.
     */
    private val requestCropImage = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val resultUri: Uri? = result.data?.let { UCrop.getOutput(it) }
            if (resultUri != null && typeScreen != null) {
                wallpaperViewModel.setWallpaper(resultUri, typeScreen!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set first because every setup call below reaches views through
        // binding.
        setContentView(binding.root)
        setupRecyclerView()
        setListeners()
        setObservers()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = PageLayoutManager(RecyclerView.VERTICAL, this@GalleryPagerActivity, this@GalleryPagerActivity)
            adapter = this@GalleryPagerActivity.adapter
            // Opens on the page LibraryFragment chose, and onPageAttached later plays that same
            // index.
            scrollToPosition(LibraryFragment.currentPosition)
        }
    }

    private fun setObservers() {
        // Each emission is the full favorites list, so the set is cleared first and removed
        // favorites drop out.
        favoritesViewModel.favorites.observe(this) {
            favoritesKeys.clear()
            it.forEach { favorite ->
                favoritesKeys.add(favorite.id)
            }

            setFavoriteIcon()
        }

        // True means the delete finished: the item is also removed from favorites and the activity
        // closes.
        deleteMediaViewModel.mediaDeleted.observe(this) {
            if (it) {
                mediaSelected?.also { mediaItemObj ->
                    favoritesViewModel.deleteFavorite(mediaItemObj)
                }
                finish()
            }
        }

        // A non-null IntentSender means the user must consent to the delete; it is launched
        // through deleteMediaForResult, and null values are ignored.
        deleteMediaViewModel.permissionForDeleteMedia.observe(this) {
            it?.also { intentSender ->
                deleteMediaForResult.launch(
                    IntentSenderRequest.Builder(intentSender).build()
                )
            }
        }

        // Loading shows while the wallpaper is applied, then gives way to the finish animation,
        // which hides itself after 1500 ms; an error hides loading and shows a message, and other
        // states change nothing.
        wallpaperViewModel.wallpaperState.observe(this) { wallpaperState ->
            wallpaperState?.also {
                when (it) {
                    WallpaperState.ON_START -> {
                        binding.animLoading.apply {
                            visibility = View.VISIBLE
                            playAnimation()
                        }
                    }

                    WallpaperState.ON_COMPLETE -> {
                        binding.animLoading.cancelAnimation()
                        binding.animLoading.visibility = View.GONE
                        binding.animFinish.apply {
                            visibility = View.VISIBLE
                            playAnimation()
                            postDelayed({ visibility = View.GONE }, 1500)
                        }
                    }

                    WallpaperState.ON_ERROR -> {
                        showMessage("Error on change wallpaper...")
                        binding.animLoading.cancelAnimation()
                        binding.animLoading.visibility = View.GONE
                    }

                    else -> {
                    }
                }
            }
        }

    }

    private fun setListeners() {
        binding.btnFinish.setOnClickListener {
            finish()
        }

        // The icon is not changed here; it updates when the favorites LiveData emits.
        binding.btnFavorite.setOnClickListener {
            mediaSelected?.also { mediaItemObj ->
                favoritesViewModel.toggleFavorite(mediaItemObj)
            }
        }

        binding.btnShare.setOnClickListener {
            mediaSelected?.also { mediaItemObj ->
                shareMedia(mediaItemObj)
            }
        }

        // Deleting starts only once the user confirms in the dialog.
        binding.btnDelete.setOnClickListener {
            mediaSelected?.also { mediaItemObj ->
                showDeleteDialog(mediaItemObj) { dialog, _ ->
                    deleteMediaViewModel.deleteMedia(mediaItemObj)
                    dialog.dismiss()
                }
            }
        }

        // The sheet is told whether the item is a video, and its choice comes back through
        // onMediaMenuBtnClicked.
        binding.btnMenu.setOnClickListener {
            mediaSelected?.also { mediaItemObj ->
                MediaBottomSheet(mediaItemObj.isVideo(), this).show(
                    supportFragmentManager,
                    "menu"
                )
            }
        }

        binding.btnEdit.setOnClickListener {
            mediaSelected?.also {
                openPremiumScreen(it)
            }
        }

        // Added here and removed in onDestroy before release, so playback-state changes reach
        // onPlaybackStateChanged.
        exoPlayer.addListener(this)
    }

    private fun openPremiumScreen(media: MediaItemObj) {
        Intent(this, PremiumPurchaseActivity::class.java).apply {
            putExtra("MediaKey", media)
            startActivity(this)
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // The page's thumbnail stays visible until the player reports READY, then is hidden so the
        // video beneath shows.
        if (playbackState == Player.STATE_READY) {
            currentGalleryPagerBinding?.thumbnail?.visibility = View.GONE
        }
    }

    override fun onPageAttached() {
        // Uses LibraryFragment.currentPosition, the page setupRecyclerView scrolled to, because no
        // page change has been reported yet.
        playCurrentVideo(LibraryFragment.currentPosition)
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {
        playCurrentVideo(position)
        setFavoriteIcon()
    }

    override fun onResume() {
        super.onResume()
        if (mediaSelected?.isVideo() == true) {
            // playVideo reloads and seeks to 0, so returning to the screen restarts a video that
            // onStop had stopped.
            playVideo()
        }
        setFavoriteIcon()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The next pager opened starts from the first item unless LibraryFragment sets a position
        // again. A recreation (rotation) keeps it, so the new pager opens on the viewed item.
        if (!isChangingConfigurations) LibraryFragment.currentPosition = 0
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    private fun playCurrentVideo(pos: Int) {
        // mediaSelected is updated on every call, even when the rest is skipped.
        mediaSelected = adapter.getMedia(pos)

        // Setup is skipped only when the same page is already playing. For example, pos 3 with
        // currentPlayPosition 3 and the player running stops here, but pos 3 while paused goes on
        // and restarts.
        if (pos != currentPlayPosition || !exoPlayer.isPlaying) {
            LibraryFragment.currentPosition = pos

            // If the page's view is not laid out yet, it returns before recording pos as played,
            // so a later call for the same pos tries again.
            val view = binding.recyclerView.layoutManager?.findViewByPosition(pos) ?: return
            val galleryPagerBinding = CardGalleryPagerBinding.bind(view)

            currentGalleryPagerBinding = galleryPagerBinding
            currentPlayPosition = pos

            mediaSelected?.also { currentMedia ->
                if (!currentMedia.isVideo()) {
                    exoPlayer.pause()
                    return
                }

                // Tapping the video toggles playback and shows the play icon while paused.
                galleryPagerBinding.mediaPlayer.setOnClickListener {
                    if (exoPlayer.isPlaying) {
                        exoPlayer.pause()
                        galleryPagerBinding.btnPlay.visibility = View.VISIBLE
                    } else {
                        exoPlayer.play()
                        galleryPagerBinding.btnPlay.visibility = View.GONE
                    }
                }

                // Set volume
                galleryPagerBinding.btnVolume.setOnClickListener {
                    // Volume is only ever 0 or 1 here, so comparing with 1f tells the state; the
                    // adapter is then given the new state.
                    val isVolumeOn = exoPlayer.volume == 1f
                    exoPlayer.volume = if (isVolumeOn) 0f else 1f
                    adapter.isVolumeEnabled = exoPlayer.volume == 1f
                    adapter.toggleIconVolume()
                }

                // Open video player activity
                galleryPagerBinding.btnPlayVideo.setOnClickListener {
                    Intent(this, VideoPlayerActivity::class.java).apply {
                        putExtra("MediaKey", currentMedia)
                        startActivity(this)
                    }
                }

                // The player view moves into this page before playback starts, so the new item
                // renders here.
                movePlayerViewTo(galleryPagerBinding.mediaPlayer)
                playVideo()
            }
        }
    }

    private fun setFavoriteIcon() {
        mediaSelected?.also {
            val iconFavorite =
                if (favoritesKeys.contains(it.id)) R.drawable.ic_favorites else R.drawable.ic_not_favorite
            binding.btnFavorite.setImageResource(iconFavorite)
        }
    }

    /**
     * A view can have only one parent, so it is detached from the previous page first; index 0
     * places it below the page's other children, such as the thumbnail and buttons.
     */
    private fun movePlayerViewTo(page: ViewGroup) {
        playerView.parent?.also {
            (it as ViewGroup).removeView(playerView)
        }
        page.addView(playerView, 0)
    }

    /**
     * Each call reloads the item and seeks to 0, so it always restarts from the beginning;
     * playWhenReady starts playback once prepare completes. Items with a null uri are skipped.
     */
    private fun playVideo() {
        mediaSelected?.uri?.also {
            exoPlayer.setMediaItem(MediaItem.fromUri(it))
            exoPlayer.playWhenReady = true
            exoPlayer.seekTo(0, 0L)
            exoPlayer.prepare()
        }
    }

    /**
     * Only wallpaper and details are handled, and wallpaper is offered only for images.
     */
    override fun onMediaMenuBtnClicked(mediaMenuAction: MediaBottomSheet.MediaMenuAction) {
        when (mediaMenuAction) {
            MediaBottomSheet.MediaMenuAction.SET_AS_WALLPAPER -> {
                mediaSelected?.also {
                    if (!it.isVideo()) {
                        SetWallpaperImageBottomSheet(this).show(
                            supportFragmentManager,
                            "wallaper"
                        )
                    }
                }
            }

            MediaBottomSheet.MediaMenuAction.DETAILS -> {
                mediaSelected?.also {
                    Intent(this, DetailsMediaActivity::class.java).apply {
                        putExtra("MediaKey", it)
                        startActivity(this)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The screen choice is stored before the crop starts because the result arrives later in
     * requestCropImage.
     */
    override fun onSetWallpaperBtnClicked(typeScreen: TypeScreen) {
        mediaSelected?.also {
            this@GalleryPagerActivity.typeScreen = typeScreen
            requestCropImage.launch(getCropIntent(it.uri!!, true))
        }
    }

    /**
     * The pager's layout is unfrozen when the zoom gesture settles.
     */
    override fun onIdle(engine: ZoomEngine) {
        binding.recyclerView.suppressLayout(false)
    }

    /**
     * A negative panX freezes the pager's layout during zoom updates until onIdle releases it.
     */
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        if (engine.panX < 0) {
            binding.recyclerView.suppressLayout(true)
        }
    }
}
