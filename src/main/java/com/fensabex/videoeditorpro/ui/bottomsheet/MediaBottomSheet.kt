package com.fensabex.videoeditorpro.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fensabex.videoeditorpro.databinding.BottomSheetMenuBinding

/**
 * Menu for one media item. Each button reports its action to the listener before the sheet closes.
 * When the system recreates the sheet, isVideo comes back from its arguments and the listener is
 * the host activity.
 */
class MediaBottomSheet() : BottomSheetDialogFragment() {

    constructor(isVideo: Boolean, mediaMenuListener: MediaMenuListener) : this() {
        arguments = Bundle().apply { putBoolean(IS_VIDEO_KEY, isVideo) }
        listener = mediaMenuListener
    }

    private var listener: MediaMenuListener? = null

    private val isVideo get() = requireArguments().getBoolean(IS_VIDEO_KEY)

    private val mediaMenuListener get() = listener ?: requireActivity() as MediaMenuListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetMenuBinding.inflate(layoutInflater)

        binding.btnSetAsWallpaper.setOnClickListener {
            // The listener runs first, then the sheet is dismissed.
            mediaMenuListener.onMediaMenuBtnClicked(MediaMenuAction.SET_AS_WALLPAPER)
            dismiss()
        }
        binding.btnDetails.setOnClickListener {
            mediaMenuListener.onMediaMenuBtnClicked(MediaMenuAction.DETAILS)
            dismiss()
        }

        // Hidden for video, so SET_AS_WALLPAPER is only ever sent for images.
        binding.btnSetAsWallpaper.visibility = if (isVideo) View.GONE else View.VISIBLE

        return binding.root
    }

    companion object {
        private const val IS_VIDEO_KEY = "isVideo"
    }

    enum class MediaMenuAction {
        SET_AS_WALLPAPER,
        DETAILS
    }

    interface MediaMenuListener {
        fun onMediaMenuBtnClicked(mediaMenuAction: MediaMenuAction)
    }

}
