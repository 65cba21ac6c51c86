/*
 * Context helpers for the editor's screens: short toasts, delete confirmations, a color picker, a
 * uCrop intent and a cache-size label. The delete and color dialogs call the caller's code only
 * from the OK button, while cancel just dismisses. The crop helper writes its result as a new JPEG
 * in cacheDir, the folder that getCacheSize measures through FileUtil.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.UUID

fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The title follows isVideo, so anything that is not a video is called an image, and the item's
 * name is the message.
 */
fun Context.showDeleteDialog(mediaItem: MediaItemObj, clickListener: DialogInterface.OnClickListener) {
    MaterialAlertDialogBuilder(this)
        .setTitle("Delete ${if (mediaItem.isVideo()) "video" else "image"}?")
        .setMessage(mediaItem.name)
        .setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        .setPositiveButton(android.R.string.ok, clickListener)
        .show()
}

/**
 * The singular form is used only for exactly one item: 1 gives "Delete 1 Item?", while 0 or 3 give
 * "Items".
 */
fun Context.showDeleteMedias(nrItems: Int, clickListener: DialogInterface.OnClickListener) {
    MaterialAlertDialogBuilder(this)
        .setTitle("Delete $nrItems ${if (nrItems == 1) "Item" else "Items"}?")
        .setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        .setPositiveButton(android.R.string.ok, clickListener)
        .show()
}

fun Context.showColorPickerDialog(notifyColor: (color: Int) -> Unit) {
    ColorPickerDialog.Builder(this)
        .setTitle("Select color")
        .setPositiveButton(android.R.string.ok, object : ColorEnvelopeListener {
            override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
                // Only selections flagged fromUser are passed to notifyColor; the alpha slide bar
                // is not attached.
                if (fromUser) {
                    notifyColor(envelope.color)
                }
            }
        })
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .attachAlphaSlideBar(false)
        .show()
}

fun Context.getCropIntent(uri: Uri, cropWallpaper: Boolean = false): Intent {
    val options = UCrop.Options()
    // Quality 100 with JPEG matches the .jpg name given to the output file below.
    options.setCompressionQuality(100)
    options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
    options.setStatusBarColor(Color.BLACK)
    options.setToolbarTitle("Crop image")

    // With cropWallpaper set, the crop box is locked to a 9:16 portrait ratio; otherwise no ratio
    // is set here.
    if (cropWallpaper) options.withAspectRatio(9f, 16f)
    // A random UUID file name means each crop gets its own output file in cacheDir rather than
    // replacing an earlier one.
    val uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, "${UUID.randomUUID()}.jpg")))
        .withOptions(options)
    return uCrop.getIntent(this)
}

fun Context.getCacheSize(): String {
    // The folder size is divided by 1,048,576 (1024 × 1024) to give megabytes; with integer sizes
    // the fraction is dropped, so 1,572,864 becomes "1 MB".
    val cacheSize = FileUtil.getFolderSize(this.cacheDir) / (1024 * 1024)
    return "$cacheSize MB"
}
