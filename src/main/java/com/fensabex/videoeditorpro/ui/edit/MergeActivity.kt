/*
 * The starting video path from the intent becomes both the view model's default video and the
 * first adapter row; further videos and a music track are copied from content uris into temp
 * files. Save hands the adapter's paths to MergeVideoViewModel and starts the merge. Its state
 * LiveData toggles the processing overlay, and its merged path is played and passed to
 * SaveVideoViewModel. That view model's result shows a toast, and its share uri opens a chooser
 * once. One looping ExoPlayer is reused for every preview and released in onDestroy.
 */
package com.fensabex.videoeditorpro.ui.edit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.adapter.MergeVideoAdapter
import com.fensabex.videoeditorpro.databinding.ActivityMergeBinding
import com.fensabex.videoeditorpro.model.MEDIA_KEY
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import com.fensabex.videoeditorpro.utils.FileUtil
import com.fensabex.videoeditorpro.utils.showMessage
import com.fensabex.videoeditorpro.viewmodel.AspectRatio
import com.fensabex.videoeditorpro.viewmodel.MergeVideoViewModel
import com.fensabex.videoeditorpro.viewmodel.SaveVideoViewModel
import com.fensabex.videoeditorpro.viewmodel.VideoResolution

/**
 * Merges the video passed under "MediaKey" (the editor's current file path) with the videos added
 * here, at the chosen resolution and with optional background music. The result is previewed,
 * saved into the media store and offered for sharing.
 */
class MergeActivity : AppCompatActivity() {

    private val binding: ActivityMergeBinding by lazy {
        ActivityMergeBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the player is built on first use in onCreate rather than while the activity is
     * being constructed. REPEAT_MODE_ONE loops whichever preview is loaded.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }
    }

    private val mergeVideoViewModel: MergeVideoViewModel by viewModels()
    private val saveVideoViewModel: SaveVideoViewModel by viewModels()

    /**
     * A tap on any row only swaps in the video's own buttons; the position is ignored here because
     * the adapter keeps the selection itself.
     */
    private val videoAdapter = MergeVideoAdapter {
        showLayoutBtnVideo(true)
    }

    /**
     * Picked videos are copied to files, which the merge reads.
     */
    private val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // The copy always gets an mp4 extension, whatever type was picked, and its path is
            // appended as the last video to merge.
            videoAdapter.addVideo(FileUtil.copyUriToTempFile(it, baseContext, "mp4"))
        }
    }

    private val pickAudioLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // The audio copy is made without an extension argument. The label shows the picked
            // file's name, and the music panel is revealed so it can be deleted.
            mergeVideoViewModel.setCustomAudioPath(FileUtil.copyUriToTempFile(it, baseContext))
            binding.txtAddBackgroundMusic.text = FileUtil.getFileName(it, baseContext)
            binding.layoutBackgroundAudio.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.playerView.player = exoPlayer
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = videoAdapter

        // Panels open from their buttons; the processing overlay shows only while merging.
        binding.layoutProcessing.root.visibility = View.GONE
        binding.layoutAspectRatio.visibility = View.GONE
        binding.layoutBackgroundAudio.visibility = View.GONE
        // The screen starts with the general buttons; the video buttons appear only after a row is
        // tapped.
        showLayoutBtnVideo(false)

        // Listeners are attached before the toggle is checked below, so that check also runs the
        // resolution listener and pushes the default into the view model.
        setListeners()
        setObservers()
        // Shows the view model's default, 720x1280 portrait.
        binding.toggleResolutionAspectRatio.check(R.id.btn720_9_16)

        // Without this extra the list starts empty and nothing plays until a video is added.
        intent.getStringExtra(MEDIA_KEY)?.let { path ->
            mergeVideoViewModel.setDefaultVideoPath(path)
            videoAdapter.addVideo(path)
            playVideo(path)
        }
    }

    private fun setListeners() {
        binding.btnAddVideo.setOnClickListener {
            pickVideoLauncher.launch("video/*")
        }

        binding.btnDeleteVideo.setOnClickListener {
            videoAdapter.removeSelected()
            showLayoutBtnVideo(false)
        }

        binding.btnCloseLayoutBtnVideo.setOnClickListener {
            showLayoutBtnVideo(false)
        }

        binding.btnAspectRatio.setOnClickListener {
            binding.layoutAspectRatio.visibility = View.VISIBLE
        }

        binding.btnCloseLayoutAspectRatio.setOnClickListener {
            binding.layoutAspectRatio.visibility = View.GONE
        }

        // The resolution gives the output size; the aspect ratio names its orientation.
        binding.toggleResolutionAspectRatio.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            // Only the newly checked button gets this far, because the unchecked button's callback
            // returns first. For example, btn1080_16_9 gives P_1920_1080 with RATIO_16_9, while
            // any unlisted id, including btn720_9_16, falls back to 720x1280 portrait.
            val (resolution, aspectRatio) = when (checkedId) {
                R.id.btn720_16_9 -> VideoResolution.P_1280_720 to AspectRatio.RATIO_16_9
                R.id.btn1080_9_16 -> VideoResolution.P_1080_1920 to AspectRatio.RATIO_9_16
                R.id.btn1080_16_9 -> VideoResolution.P_1920_1080 to AspectRatio.RATIO_16_9
                else -> VideoResolution.P_720_1280 to AspectRatio.RATIO_9_16
            }
            mergeVideoViewModel.setSelectedResolution(resolution)
            mergeVideoViewModel.setSelectedAspectRatio(aspectRatio)
        }

        binding.btnBackgroundMusic.setOnClickListener {
            pickAudioLauncher.launch("audio/*")
        }

        binding.btnDeleteAudio.setOnClickListener {
            mergeVideoViewModel.setCustomAudioPath(null)
            binding.layoutBackgroundAudio.visibility = View.GONE
        }

        binding.btnSave.setOnClickListener {
            // The list can also be empty after the intent's own video has been deleted, so this
            // check is needed even when the screen opened with a video.
            if (videoAdapter.paths.isEmpty()) {
                showMessage("Add a video to merge")
            } else {
                // toList hands over a snapshot, not the adapter's live list, and the merge starts
                // only after the videos have been passed in.
                mergeVideoViewModel.addVideos(videoAdapter.paths.toList())
                mergeVideoViewModel.mergeVideos()
            }
        }
    }

    private fun setObservers() {
        mergeVideoViewModel.state.observe(this) { state ->
            when (state) {
                // Pausing keeps the preview from playing underneath the overlay while the merge
                // runs.
                FFmpegProcessState.ON_START -> {
                    exoPlayer.pause()
                    binding.layoutProcessing.root.visibility = View.VISIBLE
                }

                FFmpegProcessState.PROCESSED -> {
                    binding.layoutProcessing.root.visibility = View.GONE
                }

                FFmpegProcessState.ERROR -> {
                    binding.layoutProcessing.root.visibility = View.GONE
                    Toast.makeText(this, "Error merging videos", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // The merged file is previewed and saved at once.
        mergeVideoViewModel.mergedVideoPath.observe(this) { path ->
            playVideo(path)
            // Each merged path triggers one save request, whose result and share uri arrive
            // through the observers below.
            saveVideoViewModel.saveVideo(path)
        }

        saveVideoViewModel.saveVideo.observe(this) { save ->
            val message = if (save == true) "Video saved" else "Error saving video"
            // Any value but true, including null, is reported as a failure.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        // Clearing the uri keeps the chooser from opening again for the same save.
        saveVideoViewModel.shareVideoUri.observe(this) { uri ->
            uri?.let {
                showShareDialog(it)
                saveVideoViewModel.clearShareVideoUri()
            }
        }
    }

    /**
     * The video's own buttons (delete, close) take the place of the general ones while shown.
     */
    private fun showLayoutBtnVideo(show: Boolean) {
        binding.layoutBtnVideo.visibility = if (show) View.VISIBLE else View.GONE
        // The two button rows are always set to opposite visibilities, so exactly one of them is
        // shown.
        binding.layoutBtnGeneral.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun showShareDialog(videoUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, videoUri)
            // Lets the app the user picks read the content uri without needing a permission of its
            // own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "Share Video"))
    }

    private fun playVideo(path: String) {
        // seekTo(0, 0) restarts at the start of the single item, and setting playWhenReady before
        // prepare makes playback begin as soon as the item is ready.
        exoPlayer.setMediaItem(MediaItem.fromUri(path))
        exoPlayer.playWhenReady = true
        exoPlayer.seekTo(0, 0L)
        exoPlayer.prepare()
    }

    override fun onPause() {
        super.onPause()
        // Nothing in this activity resumes playback when the screen returns.
        exoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only here and must not be used afterwards.
        exoPlayer.release()
    }
}
