/*
 * Shows a sticker grid in a dialog that closes after a single pick. Once the view exists, the
 * grid's adapter is built. A click passes the drawable resource id to onStickerClicked, which
 * notifies the outer listener and then dismisses. Each time the dialog starts, onStart clears the
 * window background.
 */
package com.fensabex.videoeditorpro.ui.edit.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fensabex.videoeditorpro.adapter.StickerAdapter
import com.fensabex.videoeditorpro.databinding.DialogStickerBinding
import com.fensabex.videoeditorpro.utils.StickerListener
import com.fensabex.videoeditorpro.utils.setBackgroundTransparent

/**
 * Implements StickerListener itself so the adapter calls back here; the chosen resource is
 * forwarded to stickerListener. When the system recreates the dialog, that listener is the host
 * activity.
 */
class StickerDialog() :
    DialogFragment(), StickerListener {

    constructor(stickerListener: StickerListener) : this() {
        listener = stickerListener
    }

    private var listener: StickerListener? = null

    /**
     * Resolved on every call; with no listener, a host activity that does not implement
     * StickerListener makes the cast throw ClassCastException.
     */
    private val stickerListener get() = listener ?: requireActivity() as StickerListener

    private lateinit var binding: DialogStickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViewSticker()
    }

    private fun setupRecyclerViewSticker() {
        binding.recyclerView.adapter = StickerAdapter(this)
    }

    /**
     * Forwarded before dismiss, while the dialog is still attached, which the activity fallback in
     * stickerListener needs.
     */
    override fun onStickerClicked(imgRes: Int) {
        stickerListener.onStickerClicked(imgRes)

        dismiss()
    }

    /**
     * Runs on every start, after super.onStart; the null check skips it when there is no dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setBackgroundTransparent()
    }
}
