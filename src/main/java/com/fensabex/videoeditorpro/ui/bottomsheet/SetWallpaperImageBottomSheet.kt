/*
 * A listener passed through the constructor lives only in a field and is lost on recreation. The
 * getter then casts the host activity, which must implement SetWallpaperListener, or the first tap
 * throws.
 */
package com.fensabex.videoeditorpro.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fensabex.videoeditorpro.databinding.BottomSheetSetWallpaperImageBinding

/**
 * Asks which screen gets the wallpaper. It reports one TypeScreen per tap and then closes. When the
 * system recreates the sheet, the listener is the host activity.
 */
class SetWallpaperImageBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The system's no-argument constructor leaves listener null.
     */
    constructor(setWallpaperListener: SetWallpaperListener) : this() {
        listener = setWallpaperListener
    }

    private var listener: SetWallpaperListener? = null

    /**
     * Resolved again on each tap rather than cached, so it reflects the current host activity.
     */
    private val setWallpaperListener get() = listener ?: requireActivity() as SetWallpaperListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetSetWallpaperImageBinding.inflate(layoutInflater)

        // Each button sends its own fixed TypeScreen value and then dismisses.
        binding.btnHome.setOnClickListener {
            setWallpaperListener.onSetWallpaperBtnClicked(TypeScreen.HOME)
            dismiss()
        }
        binding.btnLock.setOnClickListener {
            setWallpaperListener.onSetWallpaperBtnClicked(TypeScreen.LOCK)
            dismiss()
        }
        binding.btnHomeLock.setOnClickListener {
            setWallpaperListener.onSetWallpaperBtnClicked(TypeScreen.HOME_LOCK)
            dismiss()
        }

        return binding.root
    }

    enum class TypeScreen {
        HOME,
        LOCK,
        HOME_LOCK
    }

    interface SetWallpaperListener {
        fun onSetWallpaperBtnClicked(typeScreen: TypeScreen)
    }


}
