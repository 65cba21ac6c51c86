package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import com.fensabex.videoeditorpro.utils.FFmpegTypeAction
import com.fensabex.videoeditorpro.utils.FileUtil
import com.fensabex.videoeditorpro.utils.PipPosition
import com.fensabex.videoeditorpro.utils.TextPosition
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Video encoding shared by every edit, the same codecs MergeVideoViewModel uses.
 */
private const val ENCODE = "-c:v mpeg4 -qscale:v 3 -c:a aac -b:a 128k"

/**
 * The name MainActivity maps to the bundled Roboto Bold through FFmpegKitConfig.setFontDirectory.
 */
private const val FONT_NAME = "MyFontName"

private const val FADE_SECONDS = 1.0

/**
 * Edits one video through FFmpeg. Every edit reads the current file and writes a new one in the
 * cache dir, so the history is a list of files: undo and redo move along it, reset goes back to
 * the working copy of the picked video.
 */
class EditVideoViewModel(application: Application) : AndroidViewModel(application) {

    private val _processState = MutableLiveData<FFmpegProcessState>()
    val processState: LiveData<FFmpegProcessState> = _processState

    private val _pathEdited = MutableLiveData<String>()
    val pathEdited: LiveData<String> = _pathEdited

    private val _thumbnail = MutableLiveData<Bitmap>()
    val thumbnail: LiveData<Bitmap> = _thumbnail

    private val history = mutableListOf<String>()
    private var historyIndex = 0

    /**
     * The file the next edit reads: the working copy of [videoUri] or the latest result.
     */
    var inputPath: String? = null
        private set

    /**
     * Setting the picked video copies it to a working file and starts a new history.
     */
    var videoUri: Uri? = null
        set(value) {
            field = value
            inputPath = value?.let { FileUtil.copyUriToTempFile(it, getApplication(), "mp4") }
            history.clear()
            inputPath?.let { history.add(it) }
            historyIndex = 0
        }

    // Times as getDuration texts, which FFmpeg reads as [HH:]MM:SS.
    var videoDuration: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var trimDuration: String? = null

    var text: String = ""
    var textPosition = TextPosition.TOP_LEFT

    var musicPath: String? = null
    var videoVolume = 1f
    var musicVolume = 0.1f

    var pipVideoPath: String? = null
    var pipVideoPosition = PipPosition.TOP_LEFT
    var overlayVideoWidth = "iw*0.3"
    var overlayVideoHeight = "ih*0.3"
    var useAudioFromBaseVideo = true

    var pipImagePath: String? = null
    var pipImagePosition = PipPosition.TOP_LEFT
    var overlayImageWidth = 150

    fun execute(action: FFmpegTypeAction) {
        when (action) {
            FFmpegTypeAction.REMOVE_AUDIO -> process { "-an" }
            FFmpegTypeAction.ROTATE -> process { "-vf \"transpose=1\"" }
            FFmpegTypeAction.FLIP_HORIZONTAL -> process { "-vf \"hflip\"" }
            FFmpegTypeAction.FLIP_VERTICAL -> process { "-vf \"vflip\"" }
            FFmpegTypeAction.REVERSE -> process { "-vf \"reverse\" -af \"areverse\"" }
            // Fast and slow motion map the audio stream, so a video without audio fails here.
            FFmpegTypeAction.FAST_MOTION -> process { speed(2.0) }
            FFmpegTypeAction.SLOW_MOTION -> process { speed(0.5) }
            FFmpegTypeAction.STOP_MOTION -> process { "-vf \"fps=5\"" }
            FFmpegTypeAction.TEXT -> process { drawText() }
            FFmpegTypeAction.FADE_IN -> process { fade(fadeIn = true, fadeOut = false, it) }
            FFmpegTypeAction.FADE_OUT -> process { fade(fadeIn = false, fadeOut = true, it) }
            FFmpegTypeAction.FADE_IN_OUT -> process { fade(fadeIn = true, fadeOut = true, it) }
            // Trim, crop, music and the two overlays have their own functions.
            else -> Unit
        }
    }

    /**
     * Keeps [trimDuration] from [startTime], the range set on the bar.
     */
    fun trimVideo() {
        process {
            listOfNotNull(startTime?.let { "-ss $it" }, trimDuration?.let { "-t $it" })
                .joinToString(" ")
        }
    }

    /**
     * [rect] is in the pixels of the frame shown by the crop view.
     */
    fun cropVideo(rect: Rect?) {
        rect ?: return
        process { "-vf \"crop=${rect.width()}:${rect.height()}:${rect.left}:${rect.top}\"" }
    }

    /**
     * Mixes the looped music under the video's own audio, each at its volume; the video's length
     * is kept. A video without audio fails.
     */
    fun addBackgroundMusic() {
        val music = musicPath ?: return
        process {
            "-stream_loop -1 -i \"$music\" -filter_complex " +
                    "\"[0:a]volume=$videoVolume[a0];[1:a]volume=$musicVolume[a1];" +
                    "[a0][a1]amix=inputs=2:duration=first:normalize=0[a]\" " +
                    "-map 0:v -map \"[a]\""
        }
    }

    /**
     * The overlay video disappears when it ends; the output keeps the base video's length.
     */
    fun combineVideosPIP() {
        val pip = pipVideoPath ?: return
        process { input ->
            val audio = if (useAudioFromBaseVideo) 0 else 1
            "-i \"$pip\" -filter_complex " +
                    "\"[1:v]scale=$overlayVideoWidth:$overlayVideoHeight[pip];" +
                    "[0:v][pip]overlay=${pipVideoPosition.overlay}:eof_action=pass[v]\" " +
                    "-map \"[v]\" -map $audio:a? -t ${durationSeconds(input)}"
        }
    }

    /**
     * The image is [overlayImageWidth] pixels wide and stays for the whole video.
     */
    fun combineImagePIP() {
        val image = pipImagePath ?: return
        process {
            "-i \"$image\" -filter_complex " +
                    "\"[1:v]scale=$overlayImageWidth:-1[pip];" +
                    "[0:v][pip]overlay=${pipImagePosition.overlay}[v]\" " +
                    "-map \"[v]\" -map 0:a?"
        }
    }

    /**
     * Posts the first frame of the current file at full size, so the crop rectangle is in the
     * video's pixels.
     */
    fun loadThumbnail() {
        val input = inputPath ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(input)
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?.let { _thumbnail.postValue(it) }
            } catch (e: Exception) {
                _processState.postValue(FFmpegProcessState.ERROR)
            } finally {
                retriever.release()
            }
        }
    }

    fun undo() {
        if (historyIndex > 0) showHistory(historyIndex - 1)
    }

    fun redo() {
        if (historyIndex < history.lastIndex) showHistory(historyIndex + 1)
    }

    /**
     * Drops every edit and goes back to the working copy of the picked video.
     */
    fun reset() {
        if (history.isEmpty()) return
        history.subList(1, history.size).clear()
        showHistory(0)
    }

    fun canSave(): Boolean = historyIndex > 0

    private fun showHistory(index: Int) {
        historyIndex = index
        inputPath = history[index]
        _pathEdited.value = history[index]
    }

    /**
     * Runs "-y -i <current> <options> <encoding> <new file>". [options] is built on the IO
     * dispatcher from the current path and may add inputs of its own.
     */
    private fun process(options: (input: String) -> String) {
        val input = inputPath ?: return
        _processState.value = FFmpegProcessState.ON_START

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val context: Application = getApplication()
                val output = File(context.cacheDir, "edit_${System.currentTimeMillis()}.mp4")
                    .absolutePath
                val command = "-y -i \"$input\" ${options(input)} $ENCODE \"$output\""

                // FFmpegKit.execute blocks until the command finishes.
                val session = FFmpegKit.execute(command)
                if (ReturnCode.isSuccess(session.returnCode)) {
                    // A new edit drops the redo entries after the current one.
                    withContext(Dispatchers.Main) {
                        history.subList(historyIndex + 1, history.size).clear()
                        history.add(output)
                        showHistory(history.lastIndex)
                        _processState.value = FFmpegProcessState.PROCESSED
                    }
                } else {
                    _processState.postValue(FFmpegProcessState.ERROR)
                }
            } catch (e: Exception) {
                _processState.postValue(FFmpegProcessState.ERROR)
            }
        }
    }

    private fun speed(factor: Double) =
        "-filter_complex \"[0:v]setpts=${1 / factor}*PTS[v];[0:a]atempo=$factor[a]\" " +
                "-map \"[v]\" -map \"[a]\""

    /**
     * Quotes and backslashes are replaced or dropped, and ':' is escaped, so the text stays one
     * drawtext option; expansion=none keeps '%' as it is.
     */
    private fun drawText(): String {
        val escaped = text
            .replace("\\", "")
            .replace("'", "’")
            .replace("\"", "”")
            .replace(":", "\\:")
        return "-vf \"drawtext=font='$FONT_NAME':text='$escaped':expansion=none:" +
                "fontsize=h/14:fontcolor=white:borderw=2:bordercolor=black:" +
                "${textPosition.position}\""
    }

    private fun fade(fadeIn: Boolean, fadeOut: Boolean, input: String): String {
        val video = mutableListOf<String>()
        val audio = mutableListOf<String>()
        if (fadeIn) {
            video.add("fade=t=in:st=0:d=$FADE_SECONDS")
            audio.add("afade=t=in:st=0:d=$FADE_SECONDS")
        }
        if (fadeOut) {
            val start = (durationSeconds(input) - FADE_SECONDS).coerceAtLeast(0.0)
            video.add("fade=t=out:st=$start:d=$FADE_SECONDS")
            audio.add("afade=t=out:st=$start:d=$FADE_SECONDS")
        }
        return "-vf \"${video.joinToString(",")}\" -af \"${audio.joinToString(",")}\""
    }

    /**
     * Throws when the file reports no duration, which ends the edit in ERROR.
     */
    private fun durationSeconds(path: String): Double {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val durationMs =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            return durationMs / 1000.0
        } finally {
            retriever.release()
        }
    }
}
