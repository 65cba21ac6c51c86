/*
 * Collects overlay text and one of seven screen positions for a video, and passes both to a
 * callback given at construction. Add sends the text and closes the dialog, while Finish closes it
 * without sending. The position toggle group keeps textPosition updated as buttons are checked.
 * The dialog cannot be cancelled by back or an outside touch, so those two buttons are the only
 * way out.
 */
package com.fensabex.videoeditorpro.ui.edit.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.DialogTextVideoBinding
import com.fensabex.videoeditorpro.utils.TextPosition
import com.fensabex.videoeditorpro.utils.setBackgroundTransparent

class TextVideoDialog() : DialogFragment() {

    constructor(notifyData: (text: String, textPosition: TextPosition) -> Unit) : this() {
        this.notifyData = notifyData
    }

    /**
     * Null when the system recreated the dialog: the editor's callback is gone, so it closes.
     */
    private var notifyData: ((text: String, textPosition: TextPosition) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the constructor is skipped, so notifyData is null and the dialog closes
        // at once.
        if (notifyData == null) dismiss()
    }

    /*   Binding  */
    private lateinit var binding: DialogTextVideoBinding

    /*   Variables   */
    var textPosition = TextPosition.TOP_LEFT

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogTextVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        // Set after the view exists, so back presses and outside touches are ignored from then on.
        isCancelable = false
    }

    private fun setListeners() {
        binding.btnAddText.setOnClickListener {
            notifyText()
            dismiss()
        }
        binding.btnFinish.setOnClickListener {
            dismiss()
        }

        binding.toggleTextPosition.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            textPosition = when (checkedId) {
                R.id.btnTopLeft -> TextPosition.TOP_LEFT
                R.id.btnTopCenter -> TextPosition.TOP_CENTER
                R.id.btnTopRight -> TextPosition.TOP_RIGHT
                R.id.btnCenter -> TextPosition.CENTER
                R.id.btnBottomLeft -> TextPosition.BOTTOM_LEFT
                R.id.btnBottomCenter -> TextPosition.BOTTOM_CENTER
                R.id.btnBottomRight -> TextPosition.BOTTOM_RIGHT
                else -> TextPosition.TOP_LEFT
            }
        }
    }

    private fun notifyText() {
        val text = binding.txtVideo.text.toString()
        // Empty text is not sent, and the dialog still closes.
        if (text.isNotEmpty())
            notifyData?.invoke(text, textPosition)
    }

    override fun onStart() {
        super.onStart()
        // Safe call because a DialogFragment not shown as a dialog has no dialog.
        dialog?.setBackgroundTransparent()
    }
}
