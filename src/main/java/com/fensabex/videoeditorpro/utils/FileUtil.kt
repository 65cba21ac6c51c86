package com.fensabex.videoeditorpro.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil {

    /** The folder under Pictures and Movies that saves go to. */
    private const val APP_FOLDER = "VideoEditor"

    /** Pictures/[APP_FOLDER], for saves below API 29. */
    @Suppress("DEPRECATION")
    val picturesFile: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), APP_FOLDER)
            .apply { mkdirs() }

    /** Movies/[APP_FOLDER], for saves below API 29. */
    @Suppress("DEPRECATION")
    val videosFile: File
        get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), APP_FOLDER)
            .apply { mkdirs() }

    /**
     * A new name from the current time, for example "20240131_154502_123.jpg" for ".jpg".
     */
    fun getFileName(extension: String): String =
        SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + extension

    /**
     * The display name of a picked document, or the uri's last segment if it has none.
     */
    fun getFileName(uri: Uri, context: Context): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                it.getString(0)?.let { name -> return name }
            }
        }
        return uri.lastPathSegment.orEmpty()
    }

    /**
     * A pending JPEG row under Pictures; the saver clears IS_PENDING once the file is written.
     */
    fun getPicturesContentValues(width: Int, height: Int): ContentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, getFileName(".jpg"))
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.MediaColumns.WIDTH, width)
        put(MediaStore.MediaColumns.HEIGHT, height)
        put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$APP_FOLDER")
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    }

    /**
     * A pending MP4 row under Movies; the saver clears IS_PENDING once the file is written.
     */
    fun getVideoContentValues(): ContentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, getFileName(".mp4"))
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_MOVIES}/$APP_FOLDER")
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    }

    /**
     * Copies [uri] into a new cache file, so FFmpeg can read it by path, and returns that path.
     * Without an [extension] it follows the uri's MIME type.
     */
    fun copyUriToTempFile(
        uri: Uri,
        context: Context,
        extension: String = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "mp3",
    ): String {
        val file = File(context.cacheDir, "temp_${System.currentTimeMillis()}.$extension")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }

    /** Bytes of all files under [folder]. */
    fun getFolderSize(folder: File): Long =
        folder.walk().filter { it.isFile }.sumOf { it.length() }
}
