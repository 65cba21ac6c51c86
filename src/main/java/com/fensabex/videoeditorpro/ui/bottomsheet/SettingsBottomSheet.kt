/*
 * A settings sheet that shows the cache size and the app version and lets the user clear the cache
 * and pick a theme. onViewCreated fills in the text rows before wiring the buttons. The theme
 * button opens a single-choice dialog and then closes the sheet. A choice in that dialog is stored
 * through SettingsSharedPrefs, and setTheme rereads the stored value to refresh the row. Each
 * helper works inside context?.let, so it does nothing while the sheet is detached.
 */
package com.fensabex.videoeditorpro.ui.bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.BottomSheetSettingsBinding
import com.fensabex.videoeditorpro.utils.IconUtil
import com.fensabex.videoeditorpro.utils.SettingsSharedPrefs
import com.fensabex.videoeditorpro.utils.getCacheSize

class SettingsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCache()
        setAppVersion()
        setListeners()
        setTheme()
    }

    private fun setListeners() {
        binding.btnDeleteCache.setOnClickListener {
            val cacheDir = it.context.cacheDir
            // Removes the cache directory together with its contents and ignores the result;
            // setCache then queries the size again so the label shows what remains.
            cacheDir.deleteRecursively()
            setCache()
        }
        binding.btnTheme.setOnClickListener {
            showThemeDialog()
            dismiss()
        }
    }

    private fun setCache() {
        context?.let {
            // getCacheSize supplies the already formatted value.
            binding.txtCache.text = "Cache: ${it.getCacheSize()}"
        }
    }

    private fun setAppVersion() {
        context?.let {
            // Flag 0 asks for no extra package data; a null versionName prints as "null" in the
            // template.
            val packageInfo = it.packageManager.getPackageInfo(it.packageName, 0)
            binding.txtVersionApp.text = "version ${packageInfo.versionName}"

        }
    }

    private fun showThemeDialog() {
        context?.let {
            // Row i maps to THEME_TYPE.valueAt(i), so this order must match the order of values in
            // THEME_TYPE.
            val array = arrayOf("Auto", "Light", "Dark")
            // Converts the stored theme to a row position so the dialog opens with that row
            // checked.
            val defaultTheme =
                SettingsSharedPrefs.THEME_TYPE.indexOfValue(SettingsSharedPrefs.getTheme(it))
            MaterialAlertDialogBuilder(it)
                .setTitle("Theme")
                .setNegativeButton(getString(android.R.string.cancel)) { di, _ ->
                    di.dismiss()
                }.setSingleChoiceItems(array, defaultTheme) { di, i ->
                    di.dismiss()
                    // i is the position of the tapped row, and the value stored is the one at that
                    // position in THEME_TYPE.
                    SettingsSharedPrefs.setTheme(
                        SettingsSharedPrefs.THEME_TYPE.valueAt(i),
                        it
                    )
                    // Rereads the stored value rather than using i, so the row shows whatever was
                    // actually saved.
                    setTheme()
                }.show()
        }
    }

    private fun setTheme() {
        context?.let {
            // Compared with the AppCompatDelegate night-mode constants, so the stored value must
            // be one of those modes.
            val theme = SettingsSharedPrefs.getTheme(it)
            var drawable: Drawable? = null
            // Any value other than the three handled here leaves drawable null, which clears the
            // icon, and keeps the old label.
            if (theme == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                drawable = IconUtil.getDrawable(R.drawable.ic_dark_mode_system, resources)
                binding.txtTheme.text = "Auto"
            } else if (theme == AppCompatDelegate.MODE_NIGHT_NO) {
                drawable = IconUtil.getDrawable(R.drawable.ic_dark_mode_disabled, resources)
                binding.txtTheme.text = "Light"
            } else if (theme == AppCompatDelegate.MODE_NIGHT_YES) {
                drawable = IconUtil.getDrawable(R.drawable.ic_dark_mode, resources)
                binding.txtTheme.text = "Dark"
            }
            // Places the icon at the start (left) side at its intrinsic size; a null drawable
            // removes the icon.
            binding.txtThemeIcon.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }
    }


}
