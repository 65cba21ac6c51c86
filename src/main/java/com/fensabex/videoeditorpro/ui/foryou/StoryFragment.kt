/*
 * Shows one album as a page of stories, each media item being an image loaded with Glide or a
 * video played by one shared ExoPlayer. StoriesProgressView times the items and calls back onNext,
 * onPrev and onComplete. The index of the current item is kept in storyPosition and written to
 * StoryViewPager.progressState under this page's position, so onViewCreated, onStart and onResume
 * read it back. updateStory switches the shown item, while the player's loading callbacks and the
 * touch listener pause and resume the player and the progress bars together. Taps on the two side
 * buttons move one item, or hand over to the host's PageViewListener at the first or last item.
 */
package com.fensabex.videoeditorpro.ui.foryou

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.Glide
import com.fensabex.videoeditorpro.databinding.FragmentStoryBinding
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.custom.stories.StoriesProgressView
import com.fensabex.videoeditorpro.ui.custom.stories.StoryViewPager
import com.fensabex.videoeditorpro.utils.PageViewListener
import com.fensabex.videoeditorpro.utils.showViewAnim

class StoryFragment : Fragment(), Player.Listener, StoriesProgressView.StoriesListener, View.OnTouchListener {

    private lateinit var binding: FragmentStoryBinding
    /**
     * Set in onResume and not cleared here; until it is true, initializePlayer and
     * resumeCurrentStory leave the player paused.
     */
    private var onResumeCalled = false
    /**
     * Becomes true once the player reports that loading has finished, and onResume checks it
     * before letting a video play.
     */
    private var isVideoPrepared = false
    /**
     * Time in milliseconds of the last press or loading start, compared in onTouch to tell a hold
     * from a tap.
     */
    private var pressTime: Long = 0

    /**
     * This page's index in the pager, used as the key into StoryViewPager.progressState; 0 when
     * there are no arguments.
     */
    private val position: Int by lazy {
        arguments?.getInt(POSITION_KEY) ?: 0
    }

    private val album: Album by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Throws when no Album was stored under ALBUM_KEY, so the fragment must be created
            // through newInstance.
            arguments?.getParcelable(ALBUM_KEY, Album::class.java) as Album
        } else {
            arguments?.getParcelable<Album>(ALBUM_KEY) as Album
        }
    }

    private val stories: List<MediaItemObj> by lazy {
        album.mediaItems
    }

    /**
     * Built on first use with requireContext(), so it must first be touched while the fragment is
     * attached; the same player serves every video in the album.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    private var pageViewListener: PageViewListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page recreated after the user moved on in it shows the story it was left at.
        storyPosition = restorePosition()
        updateStory()
        setupStoriesProgressView()
        setListeners()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement PageViewListener, otherwise this cast throws
        // ClassCastException on attach.
        pageViewListener = context as PageViewListener
    }

    companion object {
        private const val ALBUM_KEY = "STORY_KEY"
        private const val POSITION_KEY = "POSITION_KEY"

        fun newInstance(position: Int, album: Album): StoryFragment {
            return StoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(POSITION_KEY, position)
                    putParcelable(ALBUM_KEY, album)
                }
            }
        }
    }

    private var storyPosition: Int = 0

    override fun onStart() {
        super.onStart()
        storyPosition = restorePosition()
    }


    override fun onResume() {
        super.onResume()
        onResumeCalled = true

        // a video that is not prepared yet stays paused
        if (stories[storyPosition].isVideo() && !isVideoPrepared) {
            exoPlayer.playWhenReady = false
            return
        }

        // Restarts the current media from its beginning before letting it play.
        exoPlayer.seekTo(0, 0L)
        exoPlayer.playWhenReady = true


        if (storyPosition == 0) {
            binding.storiesProgressView.startStories() // <- start progress display
        } else {
            // Reads the same saved entry as restorePosition, so the progress display resumes at
            // the story the page was left at, for example segment 2 when 2 was saved.
            storyPosition = StoryViewPager.progressState[arguments?.getInt(POSITION_KEY) ?: 0]
            binding.storiesProgressView.startStories(storyPosition)
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.playWhenReady = false
        binding.storiesProgressView.abandon()
    }

    override fun onComplete() {
        // Pauses the player before handing over to the next page. It is kept for a return to this
        // page and released with the view.
        exoPlayer.pause()
        pageViewListener?.onNextPageView()
    }

    override fun onPrev() {
        // Stops at the first story; moving back from there to the previous page is done by the
        // previous button instead.
        if (storyPosition - 1 < 0) return
        storyPosition--
        savePosition(storyPosition)
        updateStory()
    }

    override fun onNext() {
        // With 3 stories and storyPosition 2, 3 <= 3 holds and the index stays at 2.
        if (stories.size <= storyPosition + 1) return
        storyPosition++
        savePosition(storyPosition)
        updateStory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        exoPlayer.release()
    }

    private fun updateStory() {
        // Stops the previous video before switching, so it does not keep playing behind an image
        // story.
        exoPlayer.stop()

        val currentStory = stories[storyPosition]

        binding.txtYearName.text = album.name + " \u2022 " + currentStory.name

        val isVideo = currentStory.isVideo()

        binding.image.isVisible = isVideo.not()
        binding.playerView.isVisible = isVideo
        binding.progressBar.isVisible = isVideo

        if (isVideo) {
            // A video item without a uri leaves the player stopped with nothing loaded.
            currentStory.uri?.let {
                initializePlayer(it)
            }
        } else {
            Glide.with(requireContext()).load(currentStory.uri).into(binding.image)
        }
    }

    private fun initializePlayer(videoUri: Uri) {
        // Set media item on the exoplayer
        val mediaItem = MediaItem.fromUri(videoUri)
        exoPlayer.setMediaItem(mediaItem)
        // Before the first onResume the video only prepares, so it does not start while the page
        // is not yet resumed.
        if (onResumeCalled) {
            exoPlayer.playWhenReady = true
        }
        exoPlayer.seekTo(0, 0L)
        exoPlayer.prepare()
        exoPlayer.addListener(this)

        // Set the player on the playerView
        binding.playerView.player = exoPlayer
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        binding.progressBar.isGone=true
        // A failing video is handled like a tap on next: the last story hands over to the next
        // page, and any other one advances the progress view.
        if (storyPosition == stories.size - 1) pageViewListener?.onNextPageView()
        else binding.storiesProgressView.skip()
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        // While buffering, the spinner shows and both the player and the progress bars pause, so
        // the segment timer does not run ahead of the video.
        if (isLoading) {
            binding.progressBar.isVisible = true
            pressTime = System.currentTimeMillis()
            pauseCurrentStory()
        } else {
            binding.progressBar.isGone = true
            // Sizes this story's segment to the video length that ExoPlayer reports in
            // milliseconds.
            binding.storiesProgressView.getProgressWithIndex(storyPosition)
                .setDuration(exoPlayer.duration)
            isVideoPrepared = true
            resumeCurrentStory()
        }
    }

    private fun setListeners() {
        binding.storiesProgressView.setStoriesListener(this)

        // bind skip view
        binding.btnNextStory.setOnTouchListener(this)
        binding.btnNextStory.setOnClickListener {
            // At the last story a tap leaves for the next page; otherwise the progress view moves
            // on one story.
            if (storyPosition == stories.size - 1) pageViewListener?.onNextPageView()
            else binding.storiesProgressView.skip()
        }
        // A long press hides the overlay, and onTouch shows it again on release.
        binding.btnNextStory.setOnLongClickListener {
            binding.storyOverlay.showViewAnim(false, 200L)
            true
        }

        // bind reverse view
        binding.btnPreviousStory.setOnTouchListener(this)
        binding.btnPreviousStory.setOnClickListener {
            // At the first story a tap goes to the previous page; otherwise the progress view
            // steps back one story.
            if (storyPosition == 0) pageViewListener?.onPreviousPageView()
            else binding.storiesProgressView.reverse()
        }
        binding.btnPreviousStory.setOnLongClickListener {
            binding.storyOverlay.showViewAnim(false, 200L)
            true
        }
    }

    private fun setupStoriesProgressView() {
        binding.storiesProgressView.apply {
            // Passes -1 as the position when the fragment has no arguments.
            setStoriesCountDebug(stories.size, arguments?.getInt(POSITION_KEY) ?: -1)
            setAllStoryDuration()
        }
    }

    private fun savePosition(pos: Int) {
        // Keyed by page position, so each album page keeps its own story index when its fragment
        // is recreated.
        StoryViewPager.progressState.put(position, pos)
    }

    private fun restorePosition(): Int {
        return StoryViewPager.progressState[position]
    }

    private fun pauseCurrentStory() {
        exoPlayer.playWhenReady = false
        binding.storiesProgressView.pause()
    }

    fun resumeCurrentStory() {
        // Does nothing before the first onResume, so a load that finishes on a page not yet
        // resumed does not start playback.
        if (onResumeCalled) {
            exoPlayer.playWhenReady = true
            binding.storyOverlay.showViewAnim()
            binding.storiesProgressView.resume()
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                // Returns false so the button's click and long-click handling still receive the
                // press.
                pauseCurrentStory()
                return false
            }

            MotionEvent.ACTION_UP -> {
                binding.storyOverlay.showViewAnim()
                resumeCurrentStory()
                // A release after more than 500 ms is consumed, so the click listener does not
                // also move the story: a press at 1000 released at 1700 gives 700 > 500 and true,
                // while a release at 1300 gives 300 and false, so the tap takes effect.
                return 500L < System.currentTimeMillis() - pressTime
            }
        }
        return false
    }

}
