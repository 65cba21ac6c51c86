/*
 * Shows a text field with a color list, and hands the typed text and chosen color to a
 * TextListener when the add button is pressed. ColorAdapter reports taps through onColorClicked.
 * Position 0 opens a free color picker, and any other position sets the color directly. The color
 * setter repaints the preview text, so the color and the preview stay in step. The listener comes
 * from the constructor, or from the host activity after the system recreates the dialog.
 */
package com.fensabex.videoeditorpro.ui.edit.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import com.fensabex.videoeditorpro.adapter.ColorAdapter
import com.fensabex.videoeditorpro.databinding.DialogTextBinding
import com.fensabex.videoeditorpro.utils.ColorListener
import com.fensabex.videoeditorpro.utils.Data
import com.fensabex.videoeditorpro.utils.setBackgroundTransparent
import com.fensabex.videoeditorpro.utils.showColorPickerDialog

/**
 * When the system recreates the dialog, the listener is the host activity.
 */
class TextDialog() : DialogFragment(), ColorListener {

    constructor(textListener: TextListener) : this() {
        listener = textListener
    }

    private var listener: TextListener? = null

    /**
     * Resolved on every use rather than cached, so a recreated dialog picks up the current
     * activity; the cast throws if the activity does not implement TextListener.
     */
    private val textListener get() = listener ?: requireActivity() as TextListener

    /*   Binding  */
    private lateinit var binding: DialogTextBinding

    /*   Variables   */
    var color = Data.colors[6]
        set(value) {
            // The setter touches binding, which is lateinit, so assigning color before
            // onCreateView runs throws.
            field = value
            setTextColor(field)
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = DialogTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViewColors()
        // Needed because the setter only fires on assignment, and the default color was set before
        // the view existed.
        setTextColor(color)
        setListeners()
    }

    private fun setTextColor(@ColorInt color: Int) {
        binding.txtPhoto.setTextColor(color)
    }

    private fun setupRecyclerViewColors() {
        binding.recyclerView.adapter = ColorAdapter(this)
    }

    private fun setListeners() {
        binding.btnAddText.setOnClickListener {
            notifyText()
            dismiss()
        }
    }

    private fun notifyText() {
        val text = binding.txtPhoto.text.toString()
        // Empty text sends nothing, but the click handler still dismisses the dialog.
        if (text.isNotEmpty())
            textListener.onTextChanged(text, color)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setBackgroundTransparent()
    }

    override fun onColorClicked(@ColorInt color: Int, positionSelected: Int) {
        // The tapped color at position 0 is ignored; the picked color arrives later through the
        // callback and goes through the setter like any other.
        if (positionSelected == 0) {
            requireContext().showColorPickerDialog {
                this.color = it
            }
            return
        }
        this.color = color
    }

    interface TextListener {
        fun onTextChanged(text: String, color: Int)
    }
}
