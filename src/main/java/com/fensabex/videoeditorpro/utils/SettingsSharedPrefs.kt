/*
 * Persists brush size, brush opacity and night-mode theme in a private preferences file named
 * Settings, with defaults of 20f, 100 and follow-system when a key is absent. Each accessor
 * reopens that file from the given Context, so nothing is cached, and only setTheme also pushes
 * its value to AppCompat.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit

object SettingsSharedPrefs {
    private const val BRUSH_SIZE_KEY = "BrushSize"
    private const val BRUSH_OPACITY_KEY = "BrushOpacity"
    private const val THEME_KEY = "Theme"
    /**
     * Maps a choice index from 0 to 2 onto follow-system, light and dark modes. Index 0 is also
     * the default that getTheme returns.
     */
    val THEME_TYPE = SparseIntArray().apply {
        append(0, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        append(1, AppCompatDelegate.MODE_NIGHT_NO)
        append(2, AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun getSharedPreferencesSettings(context: Context) = context.getSharedPreferences(
        "Settings",
        Context.MODE_PRIVATE
    )

    fun setBrushSize(size: Float, context: Context) {
        val preferences = getSharedPreferencesSettings(context)
        preferences.edit {
            putFloat(BRUSH_SIZE_KEY, size)
        }
    }

    fun getBrushSize(context: Context): Float {
        val preferences = getSharedPreferencesSettings(context)
        return preferences.getFloat(BRUSH_SIZE_KEY, 20f)
    }

    fun setBrushOpacity(opacity: Int, context: Context) {
        val preferences = getSharedPreferencesSettings(context)
        preferences.edit {
            putInt(BRUSH_OPACITY_KEY, opacity)
        }
    }

    fun getBrushOpacity(context: Context): Int {
        val preferences = getSharedPreferencesSettings(context)
        return preferences.getInt(BRUSH_OPACITY_KEY, 100)
    }

    fun setTheme(mode: Int, context: Context) {
        val preferences = getSharedPreferencesSettings(context)
        preferences.edit {
            putInt(THEME_KEY, mode)
        }
        // Applying the mode here makes it take effect at once. getTheme only reads the stored
        // value and never reapplies it.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun getTheme(context: Context): Int {
        val preferences = getSharedPreferencesSettings(context)
        return preferences.getInt(
            THEME_KEY,
            THEME_TYPE.valueAt(0)
        )
    }

}
