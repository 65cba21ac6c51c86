/*
 * Shows brush settings whose sliders and colour list push each change straight to the listener. On
 * view creation it first applies a fixed default colour, then the stored opacity and size, to both
 * the listener and the preview icon. Only after that are the colour adapter and slider listeners
 * attached, so the starting state is set before any user input.
 */
package com.fensabex.videoeditorpro.ui.edit.photo

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fensabex.videoeditorpro.adapter.ColorAdapter
import com.fensabex.videoeditorpro.databinding.DialogBrushBinding
import com.fensabex.videoeditorpro.utils.BrushListener
import com.fensabex.videoeditorpro.utils.ColorListener
import com.fensabex.videoeditorpro.utils.Data
import com.fensabex.videoeditorpro.utils.SettingsSharedPrefs
import com.fensabex.videoeditorpro.utils.showColorPickerDialog

/**
 * Dialog for brush size, opacity and colour; every change goes to brushListener, and size and
 * opacity are saved to settings. When the system recreates the dialog, the listener is the host
 * activity.
 */
class BrushDialog() : DialogFragment(),
    ColorListener {

    constructor(brushListener: BrushListener) : this() {
        listener = brushListener
    }

    /**
     * Stays null when the fragment is rebuilt through the empty constructor, so every call goes
     * through brushListener instead of this field.
     */
    private var listener: BrushListener? = null

    /**
     * Resolved on each access; with no listener, a host activity that does not implement
     * BrushListener makes the cast throw ClassCastException.
     */
    private val brushListener get() = listener ?: requireActivity() as BrushListener

    private lateinit var binding: DialogBrushBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBrushBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colour is not read from settings, so each opening resets the brush to this palette entry
        // and tells the listener.
        setColor(Data.colors[6])
        setOpacity()
        setSize()
        setupRecyclerViewColors()
        // Attached last, and with the fromUser checks, so the slider values written above neither
        // notify nor save again.
        setListeners()
    }

    private fun setSize() {
        val size: Float = SettingsSharedPrefs.getBrushSize(requireContext())
        binding.sliderBrushSize.value = size
        brushListener.onBrushSizeChanged(size)
        setIconPreviewSize(size)
    }

    private fun setOpacity() {
        val opacity: Int = SettingsSharedPrefs.getBrushOpacity(requireContext())
        binding.sliderOpacity.value = opacity.toFloat()
        brushListener.onOpacityChanged(opacity)
        setIconPreviewAlpha(opacity.toFloat())
    }

    private fun setupRecyclerViewColors() {
        binding.recyclerView.adapter = ColorAdapter(this)
    }

    private fun setListeners() {
        binding.sliderBrushSize.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                brushListener.onBrushSizeChanged(value)
                setIconPreviewSize(value)
                SettingsSharedPrefs.setBrushSize(value, requireContext())
            }
        }

        binding.sliderOpacity.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                brushListener.onOpacityChanged(value.toInt())
                setIconPreviewAlpha(value)
                SettingsSharedPrefs.setBrushOpacity(value.toInt(), requireContext())
            }
        }
    }

    /**
     * The size becomes the preview's width and height in pixels, truncated, so 24.7 gives a 24 by
     * 24 icon.
     */
    private fun setIconPreviewSize(size: Float) {
        val layoutParams = binding.imgBrushPreview.layoutParams
        layoutParams.height = size.toInt()
        layoutParams.width = size.toInt()
        binding.imgBrushPreview.layoutParams = layoutParams
        binding.imgBrushPreview.requestLayout()
    }

    private fun setIconPreviewColor() {
        binding.imgBrushPreview.imageTintList = ColorStateList.valueOf(mColor)
    }

    private var mColor = Data.colors[6]

    /**
     * Uses the binding, so it may only run after onCreateView; earlier, the lateinit access
     * throws.
     */
    fun setColor(color: Int) {
        mColor = color
        brushListener.onColorChanged(color)
        setIconPreviewColor()
    }

    fun getColor(): Int {
        return mColor
    }

    /**
     * Position 0 opens the free colour picker, whose choice later goes through setColor; any other
     * position applies its colour at once.
     */
    override fun onColorClicked(color: Int, positionSelected: Int) {
        if (positionSelected == 0) {
            requireContext().showColorPickerDialog { colorSelected -> setColor(colorSelected) }
            return
        }
        setColor(color)
    }

    /**
     * Opacity is treated as a percentage, so 50 gives the preview an alpha of 0.5.
     */
    private fun setIconPreviewAlpha(alpha: Float) {
        binding.imgBrushPreview.alpha = alpha / 100
    }
}
