/*
 * Runs the single-video editing screen. It takes the video passed under the "MediaKey" extra,
 * plays it in a looping ExoPlayer, and turns button taps, pickers, sliders and toggles into
 * settings and actions on EditVideoViewModel. Each processing run reports back through
 * processState. A run that produces a new file also reports through pathEdited, which reloads the
 * player and trim timeline so the preview always shows the latest output. Saving goes through
 * SaveVideoViewModel: the saved flag and the share uri arrive on separate observers and meet in
 * pendingShareUri, with an interstitial ad, whose unit id comes from Firebase Remote Config, shown
 * between saving and closing the screen.
 */
package com.fensabex.videoeditorpro.ui.edit

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.ActivityVideoEditBinding
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.edit.video.RangeView
import com.fensabex.videoeditorpro.ui.edit.video.TextVideoDialog
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import com.fensabex.videoeditorpro.utils.FFmpegTypeAction
import com.fensabex.videoeditorpro.utils.FileUtil
import com.fensabex.videoeditorpro.utils.PipPosition
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.getDuration
import com.fensabex.videoeditorpro.utils.showMessage
import com.fensabex.videoeditorpro.viewmodel.EditVideoViewModel
import com.fensabex.videoeditorpro.viewmodel.SaveVideoViewModel

/**
 * Owns the player for its whole lifetime: it is created on first use in onCreate, paused when the
 * screen leaves the foreground, and released in onDestroy.
 */
class VideoEditActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so every
     * later binding access works on the same view tree.
     */
    private val binding: ActivityVideoEditBinding by lazy {
        ActivityVideoEditBinding.inflate(layoutInflater)
    }

    /**
     * REPEAT_MODE_ONE loops the current item, so the preview keeps replaying the current edit
     * until it is paused. The player is created on first touch, which happens in setupPlayerView.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }

    private val editVideoViewModel: EditVideoViewModel by viewModels()
    private val saveVideoViewModel: SaveVideoViewModel by viewModels()

    /**
     * Parcelable read from the launching intent; it stays null when the extra is missing, and then
     * onCreate loads nothing into the player.
     */
    private var videoRaw: MediaItemObj? = null
    /**
     * Length in milliseconds as reported by the player. -1 means the player has not reached
     * STATE_READY yet, and trim drags are ignored until it changes.
     */
    private var videoDuration: Long = -1L

    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Null until a load succeeds and set back to null after a failed load. The share uri observer
     * takes null to mean that no ad will close the save flow.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Empty until the Remote Config fetch completes; loadAd runs only from that completion
     * listener, so it always gets the id chosen there.
     */
    private var interstitialAdUnitId: String = ""
    /**
     * Share uri waiting for the right moment to open the chooser; the share uri observer sets it
     * and checkForShareIntent clears it.
     */
    private var pendingShareUri: Uri? = null

    companion object {
        private const val RC_AD_ID_INTERSTITIAL = "rc_ad_id_interstitial"
        private const val DEFAULT_INTERSTITIAL_AD_ID = "ca-app-pub-0000000000000000/0000000000"
    }

    /**
     * The picked image is copied to a temp file whose path goes to the view model, while the
     * on-screen preview loads from the original uri. A cancelled pick returns null and changes
     * nothing. The process button becomes visible only after an image is chosen.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            val localPath = FileUtil.copyUriToTempFile(it, baseContext,"jpg")
            editVideoViewModel.pipImagePath = localPath
            Glide
                .with(baseContext)
                .load(it)
                .into(binding.layoutImagePip.imgPip)
            binding.layoutImagePip.txtAddImage.text = FileUtil.getFileName(it, baseContext)
            binding.layoutImagePip.btnProcessImagePip.visibility = View.VISIBLE
        }
    }

    /**
     * Same pattern as the image picker: the local mp4 copy goes to pipVideoPath, the original uri
     * feeds the overlay timeline, and the process button appears only after a pick.
     */
    private val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            val localPath = FileUtil.copyUriToTempFile(it, baseContext,"mp4")
            editVideoViewModel.pipVideoPath = localPath
            binding.layoutVideoPip.timeline.setVideoUri(it)
            binding.layoutVideoPip.txtAddVideo.text = FileUtil.getFileName(it, baseContext)
            binding.layoutVideoPip.btnProcessVideoPip.visibility = View.VISIBLE
        }
    }

    private val pickAudioLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        // uri may be null if canceled
        uri?.let {
            val localPath = FileUtil.copyUriToTempFile(it, baseContext)
            editVideoViewModel.musicPath = localPath
            binding.layoutBackgroundMusic.txtAddBackgroundMusic.text = FileUtil.getFileName(it, baseContext)
            binding.layoutBackgroundMusic.btnProcessAddBackgroundMusic.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // getExtras has to run before the videoRaw block below reads the field, and the player
        // view must be attached before playVideo starts playback.
        getExtras()
        setupPlayerView()
        setListeners()
        setObservers()

        // Runs only when both the parcel and its uri are present. The trim texts start at the full
        // length, so the end time equals the total duration until the range is dragged.
        videoRaw?.let { video ->
            video.uri?.let { uri ->
                editVideoViewModel.videoUri = uri
                binding.layoutTrimVideo.timeline.setVideoUri(uri)
                val duration = video.duration.getDuration()
                binding.layoutTrimVideo.txtTrimDuration.text = duration
                binding.layoutTrimVideo.txtEndTime.text = duration
                val mediaItem = MediaItem.fromUri(uri)
                playVideo(mediaItem)
            }
        }
        
        // Called last, so the ad setup starts after the editor is already playing; its result
        // arrives asynchronously.
        initializeRemoteConfig()
    }
    
    /**
     * The defaults map gives getString a value for the ad key even when the fetched config does
     * not contain it.
     */
    private fun initializeRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // Cache for an hour
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(mapOf(RC_AD_ID_INTERSTITIAL to DEFAULT_INTERSTITIAL_AD_ID))
        
        fetchRemoteConfigAndLoadAd()
    }
    
    private fun fetchRemoteConfigAndLoadAd() {
        // fetchAndActivate applies fetched values immediately. On failure the constant is used
        // directly instead of whatever the config last held. Either way, exactly one loadAd call
        // follows.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                interstitialAdUnitId = remoteConfig.getString(RC_AD_ID_INTERSTITIAL)
            } else {
                interstitialAdUnitId = DEFAULT_INTERSTITIAL_AD_ID
            }
            Log.d("AdDebug", "Interstitial Ad Unit ID: $interstitialAdUnitId")
            loadAd()
        }
    }
    
    /**
     * Makes one load attempt per call with no retry; the result is only stored in interstitialAd
     * for the save flow to use later.
     */
    private fun loadAd() {
        // Don't load ads for premium users
        val premiumManager = PremiumManager.getInstance(this)
        if (premiumManager.isPremiumActive()) {
            Log.d("AdDebug", "User is premium. Interstitial ad not loaded.")
            return
        }

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, interstitialAdUnitId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    Log.e("AdDebug", "Interstitial ad failed to load: ${adError.message}")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    Log.d("AdDebug", "Interstitial ad loaded successfully.")
                }
            })
    }

    private fun setObservers() {
        editVideoViewModel.processState.observe(this) { processState ->
            processState?.let {
                // States other than these three leave the UI unchanged.
                when (it) {
                    // Playback pauses and the processing layout covers the editor while a run is
                    // active; the trim panel is closed for the duration of the run.
                    FFmpegProcessState.ON_START -> {
                        exoPlayer.pause()
                        binding.layoutProcessing.root.visibility = View.VISIBLE
                        binding.layoutTrimVideo.root.visibility = View.GONE
                    }

                    // Both end states close the crop panel and drop its bitmap, so a crop panel
                    // opened for a run never stays on screen after it.
                    FFmpegProcessState.PROCESSED -> {
                        hideCropLayout()
                        binding.layoutProcessing.root.visibility = View.GONE
                    }

                    FFmpegProcessState.ERROR -> {
                        hideCropLayout()
                        binding.layoutProcessing.root.visibility = View.GONE
                        Toast.makeText(
                            this,
                            "Error processing...For fast and slow motion, video is required to have audio",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                    else -> {

                    }
                }
            }
        }

        // Each new output path becomes the current preview. The trim timeline and the player both
        // switch to it and playback restarts at zero, which in turn refreshes videoDuration once
        // the player is ready.
        editVideoViewModel.pathEdited.observe(this) { path ->
            binding.layoutProcessing.root.visibility = View.GONE
            binding.layoutTrimVideo.timeline.setVideoPath(path)
            val mediaItem = MediaItem.fromUri(path)
            playVideo(mediaItem)
        }

        // Save flow. The share chooser opens here if its uri has come, before any ad; else the
        // uri's observer or the ad's callbacks open it. checkForShareIntent clears
        // the pending uri, so the calls in the ad callbacks only act if a new share uri arrived in
        // between. When no interstitial is loaded, show() is skipped by the safe call and the
        // activity stays open.
        saveVideoViewModel.saveVideo.observe(this) { save ->
            if (save == true) {
                // Check if we have a pending share to show
                checkForShareIntent()
                
                Toast.makeText(this, "Video saved", Toast.LENGTH_SHORT).show()
                // The callback is attached before show, so both a dismissal and a failure to show
                // offer any pending share and then close the activity.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        checkForShareIntent()
                        finish()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        checkForShareIntent()
                        finish()
                    }
                }
                // If show throws, the activity closes without offering the share.
                try {
                    interstitialAd?.show(this)
                } catch (e: Exception) {
                    finish()
                }
            } else {
                // Any value other than true, including null, shows the error toast.
                Toast.makeText(this, "Error saving video", Toast.LENGTH_SHORT).show()
            }
        }

        // Observe shareVideoUri. The uri arrives after the saved flag; with no ad to end the save
        // flow (premium users, or none loaded) the chooser opens as soon as it comes.
        saveVideoViewModel.shareVideoUri.observe(this) { uri ->
            uri?.let {
                pendingShareUri = it
                if (interstitialAd == null) checkForShareIntent()
            }
        }

        // Second half of the crop flow: btnCrop requests a thumbnail, and its arrival pauses
        // playback and opens the crop panel with that frame under the crop rectangle.
        editVideoViewModel.thumbnail.observe(this) { thumbnail ->
            exoPlayer.pause()
            binding.layoutCropVideo.cropFrame.setImageBitmap(thumbnail)
            binding.layoutCropVideo.root.visibility = View.VISIBLE
        }
    }

    private fun checkForShareIntent() {
        // The field is read once into a local. The view model's copy is cleared as well, and the
        // uri observer ignores null, so the chooser opens at most once per share uri.
        val uri = pendingShareUri
        if (uri != null) {
            showShareDialog(uri)
            saveVideoViewModel.clearShareVideoUri()
            pendingShareUri = null
        }
    }

    private fun showShareDialog(videoUri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, videoUri)
            putExtra(Intent.EXTRA_TEXT, "Made with Reelvo – Edit. Create. Share ✨")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(Intent.createChooser(shareIntent, "Share Video"))
    }

    private fun setupPlayerView() {
        binding.playerView.player = exoPlayer
    }

    private fun setListeners() {

        // rootView is the root of the whole view hierarchy, so the volume button is found wherever
        // it sits, including inside the player's controls.
        binding.playerView.rootView?.let { rootView ->
            rootView.findViewById<ImageButton>(R.id.btnVolumeControl)
                .apply {
                    setOnClickListener {
                        // Only exactly 1f counts as on: any other volume, such as 0.5f, switches
                        // to 1f. The icon is picked from the new volume, after the change.
                        exoPlayer.volume = if (exoPlayer.volume == 1f) 0f else 1f
                        setImageResource(if (exoPlayer.volume == 1f) R.drawable.ic_volume_on else R.drawable.ic_volume_off)
                    }
                }
        }

        // Each time the player becomes ready, including after a new edited file is loaded,
        // videoDuration is refreshed so trim positions scale to the current clip.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY) {
                    videoDuration = exoPlayer.duration
                    editVideoViewModel.videoDuration = videoDuration.getDuration()
                }
            }
        })


        binding.layoutTrimVideo.range.setListener(object : RangeView.DragListener {
            override fun onDragRangeBarStart() {
                exoPlayer.pause()
            }

            // Handle positions are scaled by the length. For example, with left 0.25, right 0.75
            // and a 20000 ms video, start is 5000, end is 15000 and the trim length is 10000.
            // Returns false while the length is still unknown.
            override fun onDragRangeBar(left: Float, right: Float): Boolean {
                val isInit = videoDuration != -1L
                if (isInit) {
                    val newLeft = (left * videoDuration).toLong()
                    val newRight = (right * videoDuration).toLong()
                    val duration = (newRight - newLeft).getDuration()
                    // Seeks to the edge that is being dragged, so the preview shows the frame at
                    // that handle.
                    exoPlayer.seekTo(if (binding.layoutTrimVideo.range.isLeftBarTouched) newLeft else newRight)
                    editVideoViewModel.startTime = newLeft.getDuration()
                    editVideoViewModel.endTime = newRight.getDuration()
                    editVideoViewModel.trimDuration = duration

                    binding.layoutTrimVideo.txtTrimDuration.text = duration
                    binding.layoutTrimVideo.txtStartTime.text = newLeft.getDuration()
                    binding.layoutTrimVideo.txtEndTime.text = newRight.getDuration()
                }

                return isInit
            }

            // Resumes the playback that onDragRangeBarStart paused.
            override fun onDragRangeBarEnd(left: Float, right: Float) {
                exoPlayer.play()
            }

        })

        // The toggle group also reports buttons being unchecked; those events are skipped, so only
        // the newly selected ratio is applied. An id outside the five cases leaves the ratio as it
        // was.
        binding.layoutCropVideo.toggleAspectRatio.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            when (checkedId) {
                R.id.btn16_9 -> {
                    binding.layoutCropVideo.cropFrame.setAspectRatio(16, 9)
                }

                R.id.btn9_16 -> {
                    binding.layoutCropVideo.cropFrame.setAspectRatio(9, 16)
                }

                R.id.btn1_1 -> {
                    binding.layoutCropVideo.cropFrame.setAspectRatio(1, 1)
                }

                R.id.btn4_5 -> {
                    binding.layoutCropVideo.cropFrame.setAspectRatio(4, 5)
                }

                R.id.btn2_3 -> {
                    binding.layoutCropVideo.cropFrame.setAspectRatio(2, 3)
                }
            }
        }

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The edit history lives in the view model; these three buttons only forward to it.
        binding.btnUndo.setOnClickListener {
            editVideoViewModel.undo()
        }

        binding.btnRedo.setOnClickListener {
            editVideoViewModel.redo()
        }

        binding.btnReset.setOnClickListener {
            editVideoViewModel.reset()
        }
        binding.btnSave.setOnClickListener {
            // With canSave true but no edited path yet, nothing happens and no message is shown.
            if (editVideoViewModel.canSave()) {
                editVideoViewModel.pathEdited.value?.let { path ->
                    saveVideoViewModel.saveVideo(path)
                }
            } else {
                showMessage("Edit the video before saving")
            }
        }

        binding.btnText.setOnClickListener {
            // The text and position are stored before execute, so the TEXT action runs with the
            // values from this dialog.
            TextVideoDialog { text, position ->
                editVideoViewModel.text = text
                editVideoViewModel.textPosition = position
                editVideoViewModel.execute(FFmpegTypeAction.TEXT)
            }
                .show(
                    supportFragmentManager,
                    null
                )
        }

        // Trim panel: start and end come from dragging the range. Finish resets the range and
        // hides the panel without processing, and the process button trims with the last dragged
        // values.
        binding.btnTrim.setOnClickListener {
            binding.layoutTrimVideo.root.visibility = View.VISIBLE
        }
        binding.layoutTrimVideo.btnFinish.setOnClickListener {
            binding.layoutTrimVideo.range.reset()
            binding.layoutTrimVideo.root.visibility = View.GONE
        }
        binding.layoutTrimVideo.btnProcessTrim.setOnClickListener {
            editVideoViewModel.trimVideo()
        }

        // Opens nothing directly; the crop panel appears only when the thumbnail observer fires.
        binding.btnCrop.setOnClickListener {
            editVideoViewModel.loadThumbnail()
        }

        binding.layoutCropVideo.btnProcessCrop.setOnClickListener {
            // The crop rectangle is read at tap time from the crop frame view.
            editVideoViewModel.cropVideo(binding.layoutCropVideo.cropFrame.cropRect)
        }

        // Closing without processing resumes the playback that the thumbnail observer paused.
        binding.layoutCropVideo.btnFinish.setOnClickListener {
            hideCropLayout()
            exoPlayer.play()
        }

        // Each of these buttons starts one action immediately with no panel; feedback comes only
        // through processState.
        binding.btnFastMotion.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FAST_MOTION)
        }

        binding.btnSlowMotion.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.SLOW_MOTION)
        }

        binding.btnStopMotion.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.STOP_MOTION)
        }

        binding.btnBackgroundMusic.setOnClickListener {
            binding.layoutBackgroundMusic.root.visibility = View.VISIBLE
        }

        binding.layoutBackgroundMusic.btnProcessAddBackgroundMusic.setOnClickListener {
            // The panel closes and is reset right away; the run continues in the view model and
            // reports through processState.
            editVideoViewModel.addBackgroundMusic()
            resetLayoutBackgroundMusic()
        }

        binding.layoutBackgroundMusic.btnAddBackgroundAudio.setOnClickListener {
            pickAudioLauncher.launch(arrayOf("audio/*"))
        }

        binding.layoutBackgroundMusic.btnFinish.setOnClickListener {
            resetLayoutBackgroundMusic()
        }

        binding.btnSilent.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.REMOVE_AUDIO)
        }

        binding.btnReverse.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.REVERSE)
        }

        binding.btnRotate.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.ROTATE)
        }

        binding.btnFlipHorizontal.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FLIP_HORIZONTAL)
        }

        binding.btnFlipVertical.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FLIP_VERTICAL)
        }

        binding.layoutBackgroundMusic.seekVideoVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress becomes a 0 to 1 factor, for example 50 gives 0.5. Only user drags update
            // the view model.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.layoutBackgroundMusic.txtVideoVolume.text =
                        "Video volumen: $progress".plus("%")
                    editVideoViewModel.videoVolume = progress.toFloat() / 100
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.layoutBackgroundMusic.seekBackgroundMusicVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Same mapping as the video volume: the reset value 10 stands for 0.1.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.layoutBackgroundMusic.txtBackgroundMusicVolume.text =
                        "Background music volume: $progress".plus("%")
                    editVideoViewModel.musicVolume = progress.toFloat() / 100
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.btnFadeIn.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FADE_IN)
        }

        binding.btnFadeOut.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FADE_OUT)
        }

        binding.btnFadeInOut.setOnClickListener {
            editVideoViewModel.execute(FFmpegTypeAction.FADE_IN_OUT)
        }

        binding.btnVideoPip.setOnClickListener {
            binding.layoutVideoPip.root.visibility = View.VISIBLE
        }
        binding.btnPip.setOnClickListener {
            binding.layoutImagePip.root.visibility = View.VISIBLE
        }

        binding.layoutImagePip.btnAddImagePip.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }

        binding.layoutVideoPip.btnAddVideoPip.setOnClickListener {
            pickVideoLauncher.launch("video/*")
        }

        binding.layoutImagePip.btnFinish.setOnClickListener {
            resetLayoutImagePip()
        }
        binding.layoutVideoPip.btnFinish.setOnClickListener {
            resetLayoutVideoPip()
        }
        binding.layoutVideoPip.btnProcessVideoPip.setOnClickListener {
            editVideoViewModel.combineVideosPIP()
            resetLayoutVideoPip()
        }
        binding.layoutImagePip.btnProcessImagePip.setOnClickListener {
            editVideoViewModel.combineImagePIP()
            resetLayoutImagePip()
        }

        // Checked means the combined video keeps the base video's audio; unchecked means it uses
        // the overlay's audio.
        binding.layoutVideoPip.btnCheckBoxPipAudio.setOnCheckedChangeListener { buttonView, isChecked ->
            val text =
                if (isChecked)
                    "Use audio from base video"
                else
                    "Use audio from pip video"
            binding.layoutVideoPip.btnCheckBoxPipAudio.text = text
            editVideoViewModel.useAudioFromBaseVideo = isChecked
        }

        binding.layoutImagePip.seekImageScale.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress is passed on as a pixel width with no scaling, so 150 means 150 px.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.layoutImagePip.txtImageScale.text =
                        "Image scale: $progress".plus("px")
                    editVideoViewModel.overlayImageWidth = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.layoutVideoPip.seekVideoScale.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress becomes a factor written into text expressions: 30 gives "iw*0.3"
                    // and "ih*0.3", and because Float formatting is used, 100 gives "iw*1.0".
                    val scale = progress.toFloat() / 100
                    binding.layoutVideoPip.txtVideoScale.text =
                        "Video scale: $progress".plus("%")
                    editVideoViewModel.overlayVideoWidth = "iw*${scale}"
                    editVideoViewModel.overlayVideoHeight = "ih*${scale}"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // Unchecks are skipped as in the crop toggle; any unexpected id falls back to TOP_LEFT.
        binding.layoutVideoPip.toggleTextPosition.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val position = when (checkedId) {
                R.id.btnTopLeft -> PipPosition.TOP_LEFT
                R.id.btnCenter -> PipPosition.CENTER
                R.id.btnBottomLeft -> PipPosition.BOTTOM_LEFT
                R.id.btnTopRight -> PipPosition.TOP_RIGHT
                R.id.btnBottomRight -> PipPosition.BOTTOM_RIGHT
                else -> PipPosition.TOP_LEFT
            }
            editVideoViewModel.pipVideoPosition = position
        }

        binding.layoutImagePip.toggleTextPosition.addOnButtonCheckedListener { group, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val position = when (checkedId) {
                R.id.btnTopLeft -> PipPosition.TOP_LEFT
                R.id.btnCenter -> PipPosition.CENTER
                R.id.btnBottomLeft -> PipPosition.BOTTOM_LEFT
                R.id.btnTopRight -> PipPosition.TOP_RIGHT
                R.id.btnBottomRight -> PipPosition.BOTTOM_RIGHT
                else -> PipPosition.TOP_LEFT
            }
            editVideoViewModel.pipImagePosition = position
        }

        binding.btnMergeVideos.setOnClickListener {
            // Passes the view model's inputPath to MergeActivity under the same "MediaKey" extra
            // this screen reads, then finishes so the merge screen replaces this one. A null
            // inputPath makes the tap do nothing.
            editVideoViewModel.inputPath?.let {
                val intent = Intent(this, MergeActivity::class.java).apply {
                    putExtra("MediaKey", it)
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Checking btnTopLeft fires the position listener when the selection changes, so the view
     * model's image position goes back to TOP_LEFT as well.
     */
    private fun resetLayoutImagePip() {
        binding.layoutImagePip.root.visibility = View.GONE
        binding.layoutImagePip.btnProcessImagePip.visibility = View.GONE
        binding.layoutImagePip.txtAddImage.text = "Add image"
        Glide.with(baseContext).clear(binding.layoutImagePip.imgPip)
        binding.layoutImagePip.txtImageScale.text = "Image scale: 150px"
        binding.layoutImagePip.seekImageScale.progress = 150
        binding.layoutImagePip.toggleTextPosition.check(R.id.btnTopLeft)
    }

    private fun resetLayoutVideoPip() {
        binding.layoutVideoPip.root.visibility = View.GONE
        binding.layoutVideoPip.btnProcessVideoPip.visibility = View.GONE
        binding.layoutVideoPip.txtAddVideo.text = "Add video"
        // Changing the checkbox state fires its listener, which restores useAudioFromBaseVideo to
        // true along with the label.
        binding.layoutVideoPip.btnCheckBoxPipAudio.isChecked = true
        binding.layoutVideoPip.btnCheckBoxPipAudio.text = "Use audio from base video"
        binding.layoutVideoPip.txtVideoScale.text = "Video scale: 30%"
        binding.layoutVideoPip.seekVideoScale.progress = 30
        binding.layoutVideoPip.toggleTextPosition.check(R.id.btnTopLeft)
        binding.layoutVideoPip.timeline.setVideoUri(null)
    }

    /**
     * Restores the panel to its starting values: video volume 100 and background music volume 10.
     */
    private fun resetLayoutBackgroundMusic() {
        binding.layoutBackgroundMusic.root.visibility = View.GONE
        binding.layoutBackgroundMusic.btnProcessAddBackgroundMusic.visibility = View.GONE
        binding.layoutBackgroundMusic.txtAddBackgroundMusic.text =
            "Add background music"
        binding.layoutBackgroundMusic.seekVideoVolume.progress = 100
        binding.layoutBackgroundMusic.seekBackgroundMusicVolume.progress = 10
    }

    /**
     * The bitmap is dropped so the panel does not keep the last thumbnail in memory while hidden.
     */
    private fun hideCropLayout() {
        binding.layoutCropVideo.root.visibility = View.GONE
        binding.layoutCropVideo.cropFrame.setImageBitmap(null)
    }

    private fun getExtras() {
        // On API 33 and later the typed getParcelable is used; older versions fall back to the
        // deprecated untyped form.
        videoRaw = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("MediaKey", MediaItemObj::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable("MediaKey")
        }
    }

    /**
     * Playback is paused both here and in onPause; only onDestroy releases the player, after which
     * it must not be used.
     */
    override fun onStop() {
        super.onStop()
        exoPlayer.pause()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    /**
     * seekTo(0, 0L) moves to the start of the first item, and prepare begins loading it. With
     * playWhenReady set, playback starts as soon as the player is ready, and the repeat mode keeps
     * it looping.
     */
    private fun playVideo(mediaItem: MediaItem) {
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.playWhenReady = true
        exoPlayer.seekTo(0, 0L)
        exoPlayer.prepare()
    }
}
