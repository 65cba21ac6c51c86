/*
 * Shows an emoji grid in a dialog that closes after a single pick. Once the view exists, the
 * grid's adapter is built. Clicks reach onEmojiClicked, which notifies the outer listener before
 * dismissing. Each time the dialog starts, onStart clears the window background.
 */
package com.fensabex.videoeditorpro.ui.edit.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fensabex.videoeditorpro.adapter.EmojiAdapter
import com.fensabex.videoeditorpro.databinding.DialogEmojiBinding
import com.fensabex.videoeditorpro.utils.EmojiListener
import com.fensabex.videoeditorpro.utils.setBackgroundTransparent

/**
 * Implements EmojiListener itself so the adapter calls back here; the pick is forwarded to
 * emojiListener. When the system recreates the dialog, that listener is the host activity.
 */
class EmojiDialog() :
    DialogFragment(), EmojiListener {

    constructor(emojiListener: EmojiListener) : this() {
        listener = emojiListener
    }

    private var listener: EmojiListener? = null

    /**
     * Resolved on every call; with no listener, a host activity that does not implement
     * EmojiListener makes the cast throw ClassCastException.
     */
    private val emojiListener get() = listener ?: requireActivity() as EmojiListener

    private lateinit var binding: DialogEmojiBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogEmojiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerViewEmoji()
    }

    private fun setupRecyclerViewEmoji() {
        binding.recyclerView.adapter = EmojiAdapter(this)
    }

    /**
     * Forwarded before dismiss, while the dialog is still attached, which the activity fallback in
     * emojiListener needs.
     */
    override fun onEmojiClicked(emoji: String) {
        emojiListener.onEmojiClicked(emoji)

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
