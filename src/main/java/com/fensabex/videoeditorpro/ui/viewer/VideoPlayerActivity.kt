/*
 * Plays one video passed in the launching intent under the "MediaKey" extra and loops it with a
 * Media3 ExoPlayer. onCreate inflates the layout, reads the extra, attaches the player, wires the
 * buttons and then starts playback. getExtras must run before playVideo, which reads the stored
 * video. The player and binding are built lazily on first use and shared by every step. Lifecycle
 * callbacks pause playback when the screen is hidden and release the player on destroy.
 */
package com.fensabex.videoeditorpro.ui.viewer

import android.os.Build
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.ActivityVideoPlayerBinding
import com.fensabex.videoeditorpro.model.MediaItemObj

class VideoPlayerActivity : AppCompatActivity() {

    private var video: MediaItemObj? = null
    private val exoPlayer by lazy {
        ExoPlayer.Builder(this)
            .build()
            .also {
                // When the single item ends, REPEAT_MODE_ALL restarts it, so the video loops.
                it.setRepeatMode(Player.REPEAT_MODE_ALL)
            }
    }

    private val binding by lazy {
        ActivityVideoPlayerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        getExtras()
        setupPlayerView()
        setListeners()
        playVideo()

    }

    private fun setupPlayerView() {
        binding.playerView.player = exoPlayer
    }

    private fun setListeners() {
        val playerView = binding.playerView
        // The buttons are found by id from the root view, not through the binding.
        val root = playerView.rootView ?: return

        val volumeBtn = root.findViewById<ImageButton>(R.id.btnVolumeControl)
        val backBtn = root.findViewById<ImageButton>(R.id.btnBack)
        volumeBtn.setOnClickListener {
            // Only a volume of exactly 1 counts as on. Any other level, such as 0.5, is set to 1
            // rather than muted.
            exoPlayer.volume = if(exoPlayer.volume == 1f) 0f else 1f
            volumeBtn.setImageResource(if (exoPlayer.volume==1f) R.drawable.ic_volume_on else R.drawable.ic_volume_off)
        }
        backBtn?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }

    private fun playVideo() {
        // If the extra was missing, video is null and the player stays idle.
        video?.let {

            exoPlayer.setMediaItem(MediaItem.fromUri(it.uri!!))
            exoPlayer.playWhenReady = true
            exoPlayer.seekTo(0, 0)
            exoPlayer.prepare()
        }
    }

    private fun getExtras() {
        // On Android 13 and later this uses the type-checked getParcelable overload.
        video = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable(
                "MediaKey",
                MediaItemObj::class.java
            )
        } else {
            intent.extras?.getParcelable("MediaKey")
        }
    }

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
}
