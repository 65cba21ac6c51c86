/*
 * Stretches a dialog's window to fill the screen with a transparent background, and does nothing
 * when the dialog has no window.
 */
package com.fensabex.videoeditorpro.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

fun Dialog.setBackgroundTransparent() {
    window?.run {
        setLayout(MATCH_PARENT, MATCH_PARENT)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
