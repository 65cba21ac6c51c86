/*
 * Drives VideoEditActivity as a user would, with clicks, drags on the trim bar and arrow keys on
 * the sliders, and checks the real files its ffmpeg tools write. VideoTools opens the editor
 * through the gate's trial, finds media store URIs, answers file pickers, and measures outputs
 * with the external ffprobe and ffmpeg programs: size, duration, audio, frame rate, gray frames,
 * brightness and pitch. edit() runs one tool, waits for the view model's processState to leave
 * ON_START, and returns the new path, which the next tool then takes as its input. The external
 * tools must be on the PATH, and editorController keeps the last editor so a test can recreate it.
 */
package com.fensabex.videoeditorpro

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.host.MediaStoreProvider
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.edit.MergeActivity
import com.fensabex.videoeditorpro.ui.edit.VideoEditActivity
import com.fensabex.videoeditorpro.ui.edit.video.RangeView
import com.fensabex.videoeditorpro.ui.edit.video.TextVideoDialog
import com.fensabex.videoeditorpro.ui.edit.video.TimelineView
import com.fensabex.videoeditorpro.ui.premium.PremiumPurchaseActivity
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import com.fensabex.videoeditorpro.viewmodel.EditVideoViewModel
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

/** What the video tests share: the way in through the trial, ffprobe and frame/tone readings. */
object VideoTools {
    /** The editor [openEditor] started last, to recreate it as a rotation does. */
    lateinit var editorController: ActivityController<VideoEditActivity>

    /** Starts the app, then opens [name] of the library through the premium gate's trial, as the viewer's Edit does. */
    fun openEditor(root: File, name: String): VideoEditActivity {
        // The store and the storage permission must be in place before MainActivity is built, or
        // the library has nothing to list.
        Screen.serveMedia(root)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits up to 20 s for at least five entries, the number of sample files, so the named one
        // is listed.
        Screen.settle(20_000) { (list.adapter?.itemCount ?: 0) >= 5 }
        // first() throws if the name is not in the library.
        val media = (list.adapter as LibraryAdapter).currentList.first { it.name == name }
        val gate = Robolectric.buildActivity(
            PremiumPurchaseActivity::class.java,
            Intent(main, PremiumPurchaseActivity::class.java).putExtra("MediaKey", media),
        ).setup().get()
        // On a fresh install the first opening is within the trial, so the gate starts the editor
        // at once, and this call takes that intent from the queue.
        val next = shadowOf(gate).nextStartedActivity
        assertEquals(VideoEditActivity::class.java.name, next.component?.className)
        assertTrue(gate.isFinishing)
        // The controller is kept so the rotation test can recreate the same editor.
        editorController = Robolectric.buildActivity(VideoEditActivity::class.java, next).setup()
        // A short run of the looper so the editor can prepare its player and view model.
        Screen.settle(500)
        return editorController.get()
    }

    /** The media store uri of [name] in [collection]. */
    fun storeUri(collection: Uri, name: String): Uri {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // Looks the file up by display name and fails with the name as its message if no row
        // matches.
        resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), "${MediaStore.MediaColumns.DISPLAY_NAME} = ?", arrayOf(name), null)!!.use {
            assertTrue(name, it.moveToFirst())
            // The URI is the collection's URI with the row's _ID appended, the form the store uses
            // for one item.
            return ContentUris.withAppendedId(collection, it.getLong(0))
        }
    }

    /** Answers the picker the last click launched with [uri], as the user picking it. */
    fun pick(activity: Activity, uri: Uri) {
        // Takes the pending startActivityForResult request; if the click launched no picker, this
        // is null and the test fails on it.
        val request = shadowOf(activity).nextStartedActivityForResult
        // Delivers RESULT_OK with the URI as data, as a picker would on a choice.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Lets the activity handle the result before the caller reads the panel.
        Screen.settle(300)
    }

    /** Every activity [activity] started since the last call. */
    fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    fun exec(vararg args: String): ByteArray {
        // Error output is discarded so it cannot fill a pipe and stall the process.
        val process = ProcessBuilder(*args).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // All output is read before waitFor, since a process blocked on a full output pipe would
        // never exit.
        val out = process.inputStream.readBytes()
        // A non-zero exit fails the test with the command line as its message.
        check(process.waitFor() == 0) { args.joinToString(" ") }
        return out
    }

    /**
     * audio is null when the file has no audio stream, and fps is the frame rate as ffprobe writes
     * it, for example "5/1".
     */
    class Probe(val width: Int, val height: Int, val duration: Double, val audio: Double?, val fps: String)

    fun probe(path: String): Probe {
        /**
         * Asks ffprobe for only the fields Probe needs, as JSON.
         */
        val json = JSONObject(String(exec("ffprobe", "-v", "error", "-of", "json", "-show_entries",
            "format=duration:stream=codec_type,width,height,avg_frame_rate,duration", path)))
        val streams = json.getJSONArray("streams").let { s -> (0 until s.length()).map { s.getJSONObject(it) } }
        /**
         * single() throws unless exactly one video stream exists; singleOrNull() gives null for no
         * audio stream, and also for more than one.
         */
        val video = streams.single { it.getString("codec_type") == "video" }
        val audio = streams.singleOrNull { it.getString("codec_type") == "audio" }
        /**
         * The duration is the container's; optDouble yields NaN rather than throwing if the audio
         * stream has no duration.
         */
        return Probe(video.getInt("width"), video.getInt("height"), json.getJSONObject("format").getDouble("duration"),
            audio?.optDouble("duration"), video.getString("avg_frame_rate"))
    }

    /** The gray pixels of the frame at [at] seconds, or of the last frame. */
    fun frame(path: String, at: Double? = 0.5): ByteArray =
        exec("ffmpeg", "-v", "error", "-ss", "${at ?: 0}", "-i", path, "-vf", if (at == null) "reverse" else "null",
            "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-")

    /** Mean absolute difference of two frames [w] pixels wide inside x0..x1, y0..y1. */
    fun diff(a: ByteArray, b: ByteArray, w: Int, x0: Int, y0: Int, x1: Int, y1: Int): Double {
        var sum = 0L
        // Bytes are signed, so & 0xff turns each into 0..255; pixels are stored row by row, so (x,
        // y) sits at y * w + x, and the upper bounds are exclusive.
        for (y in y0 until y1) for (x in x0 until x1) sum += abs((a[y * w + x].toInt() and 0xff) - (b[y * w + x].toInt() and 0xff))
        // Divides by the pixel count of the region; for example, 160 × 60 gives 9,600.
        return sum.toDouble() / ((x1 - x0) * (y1 - y0))
    }

    /**
     * The mean gray level, from 0 for black to 255 for white.
     */
    fun brightness(frame: ByteArray) = frame.sumOf { it.toInt() and 0xff } / frame.size.toDouble()

    /** The pitch in Hz of the file's audio, from its zero crossings. */
    fun tone(path: String): Double {
        // Decodes the first audio stream to mono 16-bit little-endian samples at 8,000 per second.
        val pcm = exec("ffmpeg", "-v", "error", "-i", path, "-map", "0:a:0", "-ac", "1", "-ar", "8000", "-f", "s16le", "-")
        // The low byte is masked to stay unsigned, and the high byte keeps its sign when shifted,
        // so toShort() gives the signed sample.
        val samples = ShortArray(pcm.size / 2) { ((pcm[2 * it].toInt() and 0xff) or (pcm[2 * it + 1].toInt() shl 8)).toShort() }
        // Counts the places where the sign changes from one sample to the next.
        val crossings = (1 until samples.size).count { (samples[it - 1] < 0) != (samples[it] < 0) }
        // A sine crosses zero twice per cycle; 2 s of 440 Hz gives 16,000 samples and about 1,760
        // crossings, so 1,760 / 2 / 2 = 440 Hz.
        return crossings / 2.0 / (samples.size / 8000.0)
    }

    /** A tone of [hz] lasting [seconds], as a music file of the store. */
    fun music(file: File, hz: Int, seconds: Int) {
        file.parentFile.mkdirs()
        // An AAC tone of the given length, which the store lists under Music.
        SampleMedia.ffmpeg(listOf("-f", "lavfi", "-i", "sine=frequency=$hz:duration=$seconds", "-c:a", "aac", file.path))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowMediaMetadataRetriever::class])
class VideoEditTest {
    /**
     * Each test gets its own folder, so the sample media are made again for every test.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * ViewModelProvider returns the activity's existing view model, the same one the editor itself
     * uses.
     */
    private val VideoEditActivity.vm get() = ViewModelProvider(this)[EditVideoViewModel::class.java]

    private fun Activity.click(id: Int, panel: Int = 0) {
        // With a panel given, the id is looked up only inside that panel, so ids such as
        // btnBottomRight that exist in more than one panel reach the intended button.
        val parent = if (panel == 0) window.decorView else findViewById(panel)
        parent.findViewById<View>(id).performClick()
    }

    /** Runs the tool [start] begins and returns the new file it wrote, which becomes the current one. */
    private fun VideoEditActivity.edit(start: () -> Unit): String {
        // The path before the tool runs, to prove the tool wrote a new file.
        val before = vm.pathEdited.value
        start()
        // The click must start the job at once: the state is ON_START and the processing overlay
        // is shown before any waiting.
        assertEquals(FFmpegProcessState.ON_START, vm.processState.value)
        assertEquals(View.VISIBLE, findViewById<View>(R.id.layoutProcessing).visibility)
        // ffmpeg jobs may take up to 60 s here.
        Screen.settle(60_000) { vm.processState.value != FFmpegProcessState.ON_START }
        assertEquals(FFmpegProcessState.PROCESSED, vm.processState.value)
        assertEquals(View.GONE, findViewById<View>(R.id.layoutProcessing).visibility)
        val out = vm.pathEdited.value!!
        // A new path that also becomes the input, so the next tool edits this result.
        assertNotEquals(before, out)
        assertEquals(out, vm.inputPath)
        return out
    }

    /** Drags [range]'s handle at [from] to [to], fractions of the bar, as a finger does. */
    private fun drag(range: RangeView, from: Float, to: Float) {
        // The 12 dp handle width in pixels; at density 2 it is 24 px.
        val handle = 12 * range.resources.displayMetrics.density
        // Maps a fraction onto the track between the two handles; for a 1,000 px bar at density 2,
        // x(0.75) = 24 + 0.75 × 952 = 738.
        fun x(v: Float) = handle + v * (range.width - 2 * handle)
        val t = SystemClock.uptimeMillis()
        // Down at the start point, then a move and an up at the end point, all with the same time,
        // which is enough for a drag.
        for ((action, v) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            range.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(v), range.height / 2f, 0))
        }
    }

    /** Moves [seek] to [progress] with the arrow keys, as the user does. */
    private fun slide(seek: SeekBar, progress: Int) {
        // Each arrow key moves the bar one step toward the target; assertTrue fails when the key
        // is not handled, so the loop cannot spin on an ignored key.
        while (seek.progress != progress) {
            val key = if (seek.progress > progress) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
            assertTrue(seek.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))
        }
    }

    @Test
    fun trialOpensTheEditorWhoseToolsWalkAHistoryThenSaveShareAndMerge() {
        // The sample clip is 320 × 240, 2 s long and has sound.
        val media = SampleMedia.create(folder.root)
        val clip = File(media, "Camera/clip.mp4")
        // Time and size of the store's file, to show at the end that the edits never wrote to it.
        val stamp = clip.lastModified() to clip.length()
        val editor = VideoTools.openEditor(media, "clip.mp4")
        val vm = editor.vm
        val original = vm.inputPath!!
        // Before any edit there is nothing to save.
        assertFalse(vm.canSave())

        // Rotate swaps width and height; remove audio leaves no audio stream.
        val rotated = editor.edit { editor.click(R.id.btnRotate) }
        // Rotation turns 320 × 240 into 240 × 320 and keeps the 2 s length.
        VideoTools.probe(rotated).run { assertEquals(240 to 320, width to height); assertEquals(2.0, duration, 0.2) }
        val silent = editor.edit { editor.click(R.id.btnSilent) }
        VideoTools.probe(silent).run { assertNull(audio); assertEquals(240 to 320, width to height) }

        // Undo and redo walk the history; a new edit after an undo drops what could be redone.
        editor.click(R.id.btnUndo)
        // After the undo the current file is the rotated one again.
        assertEquals(rotated, vm.pathEdited.value)
        editor.click(R.id.btnRedo)
        assertEquals(silent, vm.pathEdited.value)
        editor.click(R.id.btnUndo)
        // An edit made after an undo starts from the rotated file.
        val fast = editor.edit { editor.click(R.id.btnFastMotion) }
        // Fast motion halves 2 s to about 1 s and keeps the sound.
        VideoTools.probe(fast).run { assertEquals(1.0, duration, 0.15); assertTrue(audio != null) }
        // Redo leaves the fast file in place, which shows that the undone silent edit was dropped.
        editor.click(R.id.btnRedo)
        assertEquals(fast, vm.pathEdited.value)
        editor.click(R.id.btnUndo)
        // Undo goes back past the fast edit to the rotated file.
        assertEquals(rotated, vm.inputPath)

        // Reset returns to the picked video, whose file in the store was never touched.
        editor.click(R.id.btnReset)
        // Reset returns to the first path, so there is nothing to save again.
        assertEquals(original, vm.pathEdited.value)
        assertFalse(vm.canSave())
        VideoTools.probe(original).run { assertEquals(320 to 240, width to height); assertTrue(audio != null) }
        // The store's file has the same time and size it had before the edits.
        assertEquals(stamp, clip.lastModified() to clip.length())

        val player = editor.findViewById<PlayerView>(R.id.playerView).player!!
        // The player plays the current file, here the original after the reset.
        assertEquals(original, player.currentMediaItem!!.localConfiguration!!.uri.toString())

        // Trim keeps the range set on the bar over the strip of frames: the right handle dragged
        // to 3/4 of 2 s keeps 00:00-00:01.
        editor.click(R.id.btnTrim)
        val strip = editor.findViewById<View>(R.id.layoutTrimVideo).findViewById<TimelineView>(R.id.timeline)
        // Waits for eight thumbnails, a known duration and a laid-out strip, since the drag needs
        // the bar's width.
        Screen.settle(30_000) { strip.childCount == 8 && vm.videoDuration != null && strip.width > 0 }
        assertEquals(8, strip.childCount)
        // The right handle goes from the end to 0.75, and 0.75 × 2 s = 1.5 s; the label reads
        // 00:01 and the output lasts about 1 s.
        drag(editor.findViewById(R.id.range), 1f, 0.75f)
        assertEquals("00:01", editor.findViewById<TextView>(R.id.txtTrimDuration).text)
        // The Process button is looked up inside the trim panel.
        val trimmed = editor.edit { editor.click(R.id.btnProcessTrim, R.id.layoutTrimVideo) }
        VideoTools.probe(trimmed).run { assertEquals(1.0, duration, 0.15); assertEquals(320 to 240, width to height) }

        // Crop shows a frame of the video, and the output has the 1:1 rectangle's size.
        editor.click(R.id.btnCrop)
        val cropView = editor.findViewById<CropImageView>(R.id.cropFrame)
        // Waits for the frame to be shown with a crop rectangle.
        Screen.settle(20_000) { cropView.cropRect != null }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.layoutCropVideo).visibility)
        editor.click(R.id.btn1_1, R.id.layoutCropVideo)
        Screen.settle(300)
        // The rectangle is read after the 1:1 choice has taken effect.
        val rect = cropView.cropRect!!
        val cropped = editor.edit { editor.click(R.id.btnProcessCrop, R.id.layoutCropVideo) }
        // The output must be exactly as large as the rectangle on screen, and that rectangle must
        // be square within 2%.
        VideoTools.probe(cropped).run { assertEquals(rect.width() to rect.height(), width to height) }
        assertEquals(1.0, rect.width() / rect.height().toDouble(), 0.02)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.layoutCropVideo).visibility)

        // Text at the chosen position changes those pixels and leaves the far corner alone.
        editor.click(R.id.btnText)
        Screen.settle(300)
        // Exactly one text dialog must be open; requireView() fails if it has no view.
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<TextVideoDialog>().single().requireView()
        // A colon and a percent sign, both special in ffmpeg filter text, checked to come through
        // as drawn text.
        dialog.findViewById<EditText>(R.id.txtVideo).setText("Hi: 100%")
        dialog.findViewById<View>(R.id.btnBottomRight).performClick()
        val texted = editor.edit { assertTrue(dialog.findViewById<View>(R.id.btnAddText).performClick()) }
        val w = rect.width()
        val h = rect.height()
        val before = VideoTools.frame(cropped)
        val after = VideoTools.frame(texted)
        // The bottom-right region, from half the width and three quarters of the height, differs
        // by a mean above 8, while the top-left quarter stays below 4.
        assertTrue(VideoTools.diff(before, after, w, w / 2, h * 3 / 4, w, h) > 8)
        assertTrue(VideoTools.diff(before, after, w, 0, 0, w / 2, h / 2) < 4)

        // Save puts the file into the store, then the share chooser offers it; Merge hands the
        // current file on.
        editor.click(R.id.btnSave)
        val starts = mutableListOf<Intent>()
        // started() drains the queue, so every start is collected on each pass until a chooser
        // appears, within 20 s.
        Screen.settle(20_000) { starts += VideoTools.started(editor); starts.any { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the share intent, whose EXTRA_STREAM is the store URI of the saved
        // file.
        val share = starts.single { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val saved = MediaStoreProvider.fileFor(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!
        // The file goes under Movies/VideoEditor of the served folder and is byte for byte the
        // texted file.
        assertEquals(File(media, "Movies/VideoEditor"), saved.parentFile)
        assertArrayEquals(File(texted).readBytes(), saved.readBytes())
        // storeUri fails unless the saved file is listed in the video collection.
        VideoTools.storeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.name)
        assertTrue(ShadowToast.showedToast("Video saved"))
        editor.click(R.id.btnMergeVideos)
        val merge = shadowOf(editor).nextStartedActivity
        assertEquals(MergeActivity::class.java.name, merge.component?.className)
        // Merge receives the current file's path as a string under "MediaKey".
        assertEquals(texted, merge.getStringExtra("MediaKey"))
    }

    @Test
    fun pickedMusicAndOverlaysAreMixedIntoTheVideo() {
        val media = SampleMedia.create(folder.root)
        // A 5 s tone at 1,500 Hz, far from the clip's 440 Hz, so the pitch shows which audio is
        // heard.
        VideoTools.music(File(media, "Music/tune.m4a"), 1500, 5)
        val editor = VideoTools.openEditor(media, "clip.mp4")
        // The clip's own sound reads as 440 Hz, within 40.
        assertEquals(440.0, VideoTools.tone(editor.vm.inputPath!!), 40.0)

        // The picked tune, with the video at 0% and the music at 100%, replaces the audio; the
        // video keeps its length.
        editor.click(R.id.btnBackgroundMusic)
        val panel = editor.findViewById<View>(R.id.layoutBackgroundMusic)
        editor.click(R.id.btnAddBackgroundAudio, R.id.layoutBackgroundMusic)
        // The click launched the picker that this answer goes to.
        VideoTools.pick(editor, VideoTools.storeUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tune.m4a"))
        assertEquals("tune.m4a", panel.findViewById<TextView>(R.id.txtAddBackgroundMusic).text)
        slide(panel.findViewById(R.id.seekVideoVolume), 0)
        slide(panel.findViewById(R.id.seekBackgroundMusicVolume), 100)
        // The label follows the slider.
        assertEquals("Video volumen: 0%", panel.findViewById<TextView>(R.id.txtVideoVolume).text)
        val music = editor.edit { editor.click(R.id.btnProcessAddBackgroundMusic, R.id.layoutBackgroundMusic) }
        // The video keeps its 2 s, and the audio is cut to the same length from the 5 s tune.
        VideoTools.probe(music).run { assertEquals(2.0, duration, 0.2); assertEquals(2.0, audio!!, 0.2) }
        // A pitch of about 1,500 Hz shows the tune replaced the clip's sound.
        assertEquals(1500.0, VideoTools.tone(music), 100.0)
        // The panel closes once processing is done.
        assertEquals(View.GONE, panel.visibility)

        // The picked video at 30% (240x320 to 72x96) in the bottom-right corner, 10 px in; the
        // base video's audio stays.
        editor.click(R.id.btnVideoPip)
        editor.click(R.id.btnAddVideoPip, R.id.layoutVideoPip)
        VideoTools.pick(editor, VideoTools.storeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "silent.mp4"))
        // The corner is chosen after the pick.
        editor.click(R.id.btnBottomRight, R.id.layoutVideoPip)
        val pip = editor.edit { editor.click(R.id.btnProcessVideoPip, R.id.layoutVideoPip) }
        VideoTools.probe(pip).run { assertEquals(320 to 240, width to height); assertEquals(2.0, duration, 0.2) }
        // Still 1,500 Hz: the overlay, which has no sound, leaves the base audio as it was.
        assertEquals(1500.0, VideoTools.tone(pip), 100.0)
        var before = VideoTools.frame(music)
        var after = VideoTools.frame(pip)
        // A 72 × 96 overlay 10 px from the right and bottom spans x 238..310 and y 134..230; the
        // measured region lies 2 px inside it, and the top-left region lies outside.
        assertTrue(VideoTools.diff(before, after, 320, 240, 136, 308, 228) > 20)
        assertTrue(VideoTools.diff(before, after, 320, 0, 0, 200, 120) < 4)

        // The picked image, 150 px wide (640x480 to 150x112), at the top left, chosen back after
        // the centre.
        editor.click(R.id.btnPip)
        editor.click(R.id.btnAddImagePip, R.id.layoutImagePip)
        editor.click(R.id.btnCenter, R.id.layoutImagePip)
        // The position is chosen twice before the pick; the later choice, top left, is the one
        // checked.
        editor.click(R.id.btnTopLeft, R.id.layoutImagePip)
        VideoTools.pick(editor, VideoTools.storeUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach.jpg"))
        val image = editor.edit { editor.click(R.id.btnProcessImagePip, R.id.layoutImagePip) }
        // The frame with the video overlay becomes the base for this comparison.
        before = after
        after = VideoTools.frame(image)
        // The measured region lies within the 150 × 112 picture near the top-left corner, and the
        // lower-right region lies clear of it.
        assertTrue(VideoTools.diff(before, after, 320, 12, 12, 158, 120) > 20)
        assertTrue(VideoTools.diff(before, after, 320, 170, 130, 320, 240) < 4)
    }

    @Test
    fun flipReverseSpeedAndFadeToolsEachWriteTheirChange() {
        val editor = VideoTools.openEditor(SampleMedia.create(folder.root), "clip.mp4")
        val original = editor.vm.inputPath!!
        val w = 320
        val h = 240
        // For output index i, row i / w and column i % w; the source column is w − 1 − column, so
        // with w = 320 pixel 0 takes pixel 319.
        fun mirror(f: ByteArray) = ByteArray(f.size) { f[(it / w) * w + w - 1 - it % w] }
        // The source row is h − 1 − row, turning the frame upside down.
        fun upsideDown(f: ByteArray) = ByteArray(f.size) { f[(h - 1 - it / w) * w + it % w] }
        // A mean difference below 3 over the whole frame counts as the same picture.
        fun same(a: ByteArray, b: ByteArray) = VideoTools.diff(a, b, w, 0, 0, w, h) < 3

        val flippedH = editor.edit { editor.click(R.id.btnFlipHorizontal) }
        // The mirrored original frame matches the horizontally flipped output.
        assertTrue(same(mirror(VideoTools.frame(original)), VideoTools.frame(flippedH)))
        val flippedV = editor.edit { editor.click(R.id.btnFlipVertical) }
        assertTrue(same(upsideDown(VideoTools.frame(flippedH)), VideoTools.frame(flippedV)))

        // Reverse starts with the last frame.
        val reversed = editor.edit { editor.click(R.id.btnReverse) }
        val first = VideoTools.frame(reversed, 0.0)
        // With no time given, frame() reads the last frame through ffmpeg's reverse filter, and
        // the reversed video must start with it.
        assertTrue(same(VideoTools.frame(flippedV, null), first))
        // It must also differ from the first frame, so an unchanged copy would fail.
        assertFalse(same(VideoTools.frame(flippedV, 0.0), first))

        // Fades darken the first, the last or both ends.
        val bright = VideoTools.brightness(VideoTools.frame(reversed, 0.0))
        // The start must be bright enough that a tenth of it marks a faded frame.
        assertTrue(bright > 50)
        // Each button maps to whether the first and the last frame should be dark.
        for ((button, ends) in listOf(R.id.btnFadeIn to (true to false), R.id.btnFadeOut to (false to true), R.id.btnFadeInOut to (true to true))) {
            val faded = editor.edit { editor.click(button) }
            assertEquals(2.0, VideoTools.probe(faded).duration, 0.2)
            assertEquals(ends.first, VideoTools.brightness(VideoTools.frame(faded, 0.0)) < bright / 10)
            assertEquals(ends.second, VideoTools.brightness(VideoTools.frame(faded, null)) < bright / 10)
            // Undo after each fade, so every fade starts from the reversed file and fades do not
            // stack.
            editor.click(R.id.btnUndo)
            assertEquals(reversed, editor.vm.inputPath)
        }

        // Stop motion keeps 5 frames a second; slow motion doubles the length.
        val stop = editor.edit { editor.click(R.id.btnStopMotion) }
        // ffprobe reports the average frame rate as "5/1".
        assertEquals("5/1", VideoTools.probe(stop).fps)
        val slow = editor.edit { editor.click(R.id.btnSlowMotion) }
        // Slow motion from the 2 s stop-motion file gives about 4 s.
        assertEquals(4.0, VideoTools.probe(slow).duration, 0.3)
    }

    @Test
    fun aRotationWithTheTextDialogOpenClosesItAndKeepsTheEditor() {
        val editor = VideoTools.openEditor(SampleMedia.create(folder.root), "clip.mp4")
        editor.click(R.id.btnText)
        Screen.settle(300)
        assertTrue(editor.supportFragmentManager.fragments.any { it is TextVideoDialog })
        // recreate() destroys the editor and builds a new instance, as a rotation does.
        val rotated = VideoTools.editorController.recreate().get()
        Screen.settle(500)
        // The new instance has no text dialog and keeps running.
        assertTrue(rotated.supportFragmentManager.fragments.none { it is TextVideoDialog })
        assertFalse(rotated.isFinishing)
    }

    @Test
    fun aToolNeedingAudioFailsOnASilentVideoWithTheEditorsMessage() {
        val editor = VideoTools.openEditor(SampleMedia.create(folder.root), "silent.mp4")
        val vm = editor.vm
        val input = vm.inputPath
        editor.click(R.id.btnSave)
        // Saving before any edit only shows this toast.
        assertEquals("Edit the video before saving", ShadowToast.getTextOfLatestToast())

        // The silent sample has no audio stream, which fast motion needs.
        editor.click(R.id.btnFastMotion)
        Screen.settle(60_000) { vm.processState.value != FFmpegProcessState.ON_START }
        // The job ends in ERROR with the editor's message and hides the processing overlay.
        assertEquals(FFmpegProcessState.ERROR, vm.processState.value)
        assertEquals("Error processing...For fast and slow motion, video is required to have audio", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, editor.findViewById<View>(R.id.layoutProcessing).visibility)
        // No edited path was set, the input is unchanged, and there is still nothing to save.
        assertNull(vm.pathEdited.value)
        assertEquals(input, vm.inputPath)
        assertFalse(vm.canSave())
    }
}
