// Stand-in for the device's media framework behind MediaMetadataRetriever: Robolectric's own
// shadow answers only what a test registered beforehand, so this one (listed in @Config shadows
// by the start and the tests) reads durations, sizes and frames of the real files with Debian's
// ffprobe and ffmpeg.
package com.fensabex.videoeditorpro.host

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToLong

@Implements(MediaMetadataRetriever::class)
class ShadowMediaMetadataRetriever {

    private var file: File? = null
    private var copy: File? = null

    @Implementation
    fun setDataSource(path: String) {
        use(File(if (path.startsWith("file:")) Uri.parse(path).path!! else path))
    }

    @Implementation
    fun setDataSource(context: Context, uri: Uri) {
        val source = when (uri.scheme) {
            null, "file" -> uri.path?.let(::File)
            else -> MediaStoreProvider.fileFor(uri) ?: context.contentResolver.openInputStream(uri)?.use { input ->
                tempFile().also { tmp -> tmp.outputStream().use { input.copyTo(it) } }.also { copy = it }
            }
        }
        use(source)
    }

    /** Also reached by setDataSource(FileDescriptor). The bytes are copied to a file ffmpeg can read. */
    @Implementation
    fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        val tmp = tempFile()
        // The caller owns the descriptor, so neither the stream nor its channel is closed here.
        val channel = FileInputStream(fd).channel
        val end = if (length < 0) channel.size() else minOf(channel.size(), offset + length)
        FileOutputStream(tmp).use { out ->
            var position = offset
            while (position < end) position += channel.transferTo(position, end - position, out.channel)
        }
        copy = tmp
        use(tmp)
    }

    private fun use(source: File?) {
        require(source != null && source.isFile) { "Cannot read $source" }
        file = source
    }

    @Implementation
    fun extractMetadata(keyCode: Int): String? = file?.let { metadata(it)[keyCode] }

    @Implementation
    fun getFrameAtTime(): Bitmap? = frame(-1, null)

    @Implementation
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = frame(timeUs, null)

    @Implementation
    fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap? =
        frame(timeUs, "scale=$dstWidth:$dstHeight:force_original_aspect_ratio=decrease")

    @Implementation
    fun release() {
        file = null
        copy?.delete()
        copy = null
    }

    /**
     * The frame at (or, past the end, the last frame before) timeUs, turned upright by ffmpeg as
     * the device's retriever turns it; a negative time means the first frame.
     */
    private fun frame(timeUs: Long, filter: String?): Bitmap? {
        val source = file ?: return null
        val png = tempFile(".png")
        try {
            val seek = String.format(Locale.ROOT, "%.6f", maxOf(timeUs, 0) / 1_000_000.0)
            for (position in listOf(listOf("-ss", seek), listOf("-sseof", "-1"))) {
                exec(
                    listOf("ffmpeg", "-nostdin", "-v", "error", "-y") + position +
                        listOf("-i", source.path, "-frames:v", "1") +
                        (filter?.let { listOf("-vf", it) } ?: emptyList()) +
                        listOf("-f", "image2", png.path),
                )
                if (png.length() > 0) return BitmapFactory.decodeFile(png.path)
            }
            return null
        } finally {
            png.delete()
        }
    }

    companion object {
        private val cache = ConcurrentHashMap<String, Map<Int, String>>()

        /** The retriever's metadata of [file] by METADATA_KEY_*, read once per file version. */
        @JvmStatic
        fun metadata(file: File): Map<Int, String> =
            cache.getOrPut("${file.path}:${file.lastModified()}:${file.length()}") { probe(file) }

        private fun probe(file: File): Map<Int, String> {
            val json = JSONObject(
                exec(
                    listOf(
                        "ffprobe", "-v", "error", "-of", "json", "-show_entries",
                        "format=duration,bit_rate:stream=codec_type,width,height:stream_side_data=rotation",
                        file.path,
                    ),
                ).ifBlank { "{}" },
            )
            val result = HashMap<Int, String>()
            json.optJSONObject("format")?.let { format ->
                format.optString("duration").toDoubleOrNull()?.let {
                    result[MediaMetadataRetriever.METADATA_KEY_DURATION] = (it * 1000).roundToLong().toString()
                }
                format.optString("bit_rate").toLongOrNull()?.let {
                    result[MediaMetadataRetriever.METADATA_KEY_BITRATE] = it.toString()
                }
            }
            val streams = json.optJSONArray("streams")
            for (i in 0 until (streams?.length() ?: 0)) {
                val stream = streams!!.getJSONObject(i)
                when (stream.optString("codec_type")) {
                    "audio" -> result[MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO] = "yes"
                    "video" -> if (MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO !in result) {
                        result[MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO] = "yes"
                        result[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH] = stream.optInt("width").toString()
                        result[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT] = stream.optInt("height").toString()
                        // ffprobe counts counterclockwise, the retriever clockwise.
                        val rotation = stream.optJSONArray("side_data_list")?.optJSONObject(0)?.optInt("rotation") ?: 0
                        result[MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION] = ((360 - rotation % 360) % 360).toString()
                    }
                }
            }
            return result
        }

        private fun tempFile(suffix: String? = null) = File.createTempFile("retriever", suffix).apply { deleteOnExit() }

        /** Runs a command and returns its standard output. */
        private fun exec(command: List<String>): String {
            val process = ProcessBuilder(command)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .redirectInput(ProcessBuilder.Redirect.from(File("/dev/null")))
                .start()
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor()
            return output
        }
    }
}
