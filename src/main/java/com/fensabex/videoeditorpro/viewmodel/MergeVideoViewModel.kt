/*
 * Re-encodes a list of chosen clips to one frame size and format, joins them with FFmpeg's concat
 * demuxer and reports progress and the result through LiveData. mergeVideos runs the steps on an
 * IO coroutine in a fixed order: prepareVideos writes one cache file per clip, createConcatFile
 * lists those files, getTotalDuration measures them, and a final FFmpeg command writes the merged
 * file. The clip list, optional audio path, resolution and aspect ratio are set beforehand through
 * the setters and are only read when the merge runs.
 */
package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.media.MediaMetadataRetriever
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MergeVideoViewModel(application: Application) : AndroidViewModel(application) {

    private val _state = MutableLiveData<FFmpegProcessState>()
    val state: LiveData<FFmpegProcessState> = _state

    private val _mergedVideoPath = MutableLiveData<String>()
    val mergedVideoPath: LiveData<String> = _mergedVideoPath

    /**
     * Replaced as a whole by addVideos, so a second call does not append. Its order is the order
     * of clips in the merged video.
     */
    private val videoPaths = mutableListOf<String>()

    private var defaultVideoPath: String? = null
    /**
     * When non-null, mergeVideos takes its audio from this file instead of from the clips.
     */
    private var customAudioPath: String? = null

    private val _selectedResolution = MutableLiveData(VideoResolution.P_720_1280)
    val selectedResolution: LiveData<VideoResolution> = _selectedResolution

    private val _selectedAspectRatio = MutableLiveData(AspectRatio.RATIO_9_16)
    val selectedAspectRatio: LiveData<AspectRatio> = _selectedAspectRatio

    fun setCustomAudioPath(path: String?) {
        customAudioPath = path
    }

    fun setSelectedResolution(res: VideoResolution) {
        _selectedResolution.postValue(res)
    }

    fun setSelectedAspectRatio(ratio: AspectRatio) {
        _selectedAspectRatio.postValue(ratio)
    }

    fun addVideos(paths: List<String>) {
        videoPaths.clear()
        videoPaths.addAll(paths)
    }

    fun setDefaultVideoPath(path: String) {
        defaultVideoPath = path
    }

    fun mergeVideos() {
        // Posted before the coroutine starts, so observers see ON_START ahead of PROCESSED or
        // ERROR.
        _state.postValue(FFmpegProcessState.ON_START)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val context: Application = getApplication()

                // Prepare all videos (scale to final resolution)
                val preparedVideos = prepareVideos(context)

                // Create concat file
                val concatFile = createConcatFile(context, preparedVideos)

                // Output file
                val outputPath = generateOutputPath(context)

                // Measured on the re-encoded files, so only clips that survived preparation count.
                val totalDuration = getTotalDuration(preparedVideos)

                // With custom audio, -stream_loop -1 repeats the audio input without end, and -t
                // cuts the output at the clips' summed length. For example, 6.4 seconds of video
                // gives -t 6.4. Without custom audio, the audio in the concat input is re-encoded
                // to AAC.
                val command = if (customAudioPath != null) {
                    // با صدای سفارشی
                    "-y -f concat -safe 0 -i \"$concatFile\" " +
                            "-stream_loop -1 -i \"$customAudioPath\" " +
                            "-map 0:v:0 -map 1:a:0 " + // مطمئن شو ورودی صدای سفارشی پشت ورودی ویدئوهاست
                            "-c:v mpeg4 -qscale:v 3 " +
                            "-t $totalDuration " +
                            "-c:a aac -b:a 128k " +
                            "\"$outputPath\""
                } else {
                    // بدون صدای سفارشی → از صدای ویدئوهای اصلی استفاده کن
                    "-y -f concat -safe 0 -i \"$concatFile\" " +
                            "-c:v mpeg4 -qscale:v 3 " +
                            "-c:a aac -b:a 128k " +
                            "\"$outputPath\""
                }


                // FFmpegKit.execute blocks until the command ends, which is why the whole merge
                // runs on Dispatchers.IO.
                val session = FFmpegKit.execute(command)
                if (ReturnCode.isSuccess(session.returnCode)) {
                    _mergedVideoPath.postValue(outputPath)
                    _state.postValue(FFmpegProcessState.PROCESSED)
                } else {
                    _state.postValue(FFmpegProcessState.ERROR)
                }

            } catch (e: Exception) {
                // Any exception, such as an unreadable clip in getTotalDuration, ends the merge
                // with ERROR.
                _state.postValue(FFmpegProcessState.ERROR)
            }
        }
    }
    private fun getTotalDuration(preparedPaths: List<String>): Double {
        val retriever = MediaMetadataRetriever()
        var totalMs = 0

        for (path in preparedPaths) {
            retriever.setDataSource(path)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationMs = durationStr?.toLongOrNull() ?: 0
            // The milliseconds are summed and turned into seconds once. For example, 2500 ms and
            // 3900 ms give 6.4 seconds. A clip with no duration metadata counts as 0.
            totalMs += durationMs.toInt()
        }

        retriever.release()
        return totalMs / 1000.0 // مجموع مدت ویدئوها، به ثانیه
    }


    private fun prepareVideos(context: Application): List<String> {
        val preparedList = mutableListOf<String>()
        // With no value set, these defaults match the LiveData initial values.
        val resolution = _selectedResolution.value ?: VideoResolution.P_720_1280
        val aspect = _selectedAspectRatio.value ?: AspectRatio.RATIO_9_16

        // Output names use the list index, so each merge overwrites the previous run's prepared
        // files through -y.
        videoPaths.forEachIndexed { index, inputPath ->
            val outputFile = File(context.cacheDir, "prepared_video_$index.mp4")

            // تعیین ابعاد
            val (targetWidth, targetHeight) = when (aspect) {
                AspectRatio.RATIO_9_16 ->  resolution.width to resolution.height
                AspectRatio.RATIO_16_9 ->  resolution.width to resolution.height
            }

            // فیلتر FFmpeg جهت حفظ نسبت تصویر و اضافه کردن پس زمینه
            val vfFilter = when (aspect) {
                // The scale step fits the clip inside the target, and pad centres it. With a 720
                // by 1280 target the ratio is 0.5625. A 1920x1080 clip has a greater aspect ratio,
                // so it becomes 720x405 with about 437 pixels of padding above and below. A
                // 540x960 clip is not greater, so it is scaled to height 1280 and width 720 with
                // no padding.
                AspectRatio.RATIO_9_16 -> {
                    // مقیس کردن ویدئو طوری که کامل دیده شود
                    val videoRatio = targetWidth.toFloat() / targetHeight
                    "scale='if(gt(a,${videoRatio}),${targetWidth},-1)'" +
                            ":'if(gt(a,${videoRatio}),-1,${targetHeight})'," +
                            "pad=${targetWidth}:${targetHeight}:(ow-iw)/2:(oh-ih)/2," +
                            "setsar=1"
                }
                AspectRatio.RATIO_16_9 -> {
                    val videoRatio = targetWidth.toFloat() / targetHeight
                    "scale='if(gt(a,${videoRatio}),${targetWidth},-1)'" +
                            ":'if(gt(a,${videoRatio}),-1,${targetHeight})'," +
                            "pad=${targetWidth}:${targetHeight}:(ow-iw)/2:(oh-ih)/2," +
                            "setsar=1"
                }
            }

            // Every clip gets the same frame rate, codecs, sample rate and channel count, because
            // the concat demuxer joins streams without converting them.
            val command = "-y -i \"$inputPath\" -vf \"$vfFilter\" -r 30 " +
                    "-c:v mpeg4 -qscale:v 5 " +
                    "-c:a aac -ar 44100 -ac 2 -b:a 128k " +
                    "\"${outputFile.absolutePath}\""

            val session = FFmpegKit.execute(command)
            // A clip whose re-encode fails is left out of the list rather than stopping the merge.
            if (ReturnCode.isSuccess(session.returnCode)) {
                preparedList.add(outputFile.absolutePath)
            }
        }

        return preparedList
    }



    private fun createConcatFile(context: Application, paths: List<String>): String {
        val listFile = File(context.cacheDir, "concat_list.txt")
        // Each existing file becomes a "file '<path>'" line. The paths are absolute, which is why
        // the merge commands pass -safe 0.
        listFile.printWriter().use { writer ->
            paths.forEach { if (File(it).exists()) writer.println("file '$it'") }
        }
        return listFile.absolutePath
    }



    private fun generateOutputPath(context: Application): String {
        // The millisecond timestamp in the name gives each merge its own file in the app's
        // external files directory.
        val file = File(context.getExternalFilesDir(null), "merged_${System.currentTimeMillis()}.mp4")
        return file.absolutePath
    }
}
