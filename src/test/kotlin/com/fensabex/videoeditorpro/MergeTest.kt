/*
 * Drives the merge screen under Robolectric, from the editor's Merge button through adding clips
 * or music, saving and waiting on the FFmpeg run, then checks the output file with
 * VideoTools.probe. openMerge builds MergeActivity from the very intent the editor started, so the
 * screen begins with clip.mp4 already listed. merge() is the one place that clicks Save and blocks
 * until the view model reaches PROCESSED or ERROR. Each test makes its own sample media under the
 * TemporaryFolder root, so files written by one test never reach another.
 */
package com.fensabex.videoeditorpro

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.host.MediaStoreProvider
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.ui.edit.MergeActivity
import com.fensabex.videoeditorpro.utils.FFmpegProcessState
import com.fensabex.videoeditorpro.viewmodel.MergeVideoViewModel
import com.fensabex.videoeditorpro.viewmodel.VideoResolution
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowMediaMetadataRetriever::class])
class MergeTest {
    /**
     * JUnit creates this folder before each test and deletes it after; SampleMedia.create puts the
     * sample library under its root.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * ViewModelProvider on the activity returns the instance already held in that activity's
     * store, so the test reads the same state, resolution and path that the screen uses.
     */
    private val MergeActivity.vm get() = ViewModelProvider(this)[MergeVideoViewModel::class.java]

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        Screen.settle(100)
    }

    /** The merge screen as the editor's Merge button opens it, over clip.mp4 opened through the trial. */
    private fun openMerge(media: File): MergeActivity {
        val editor = VideoTools.openEditor(media, "clip.mp4")
        editor.findViewById<View>(R.id.btnMergeVideos).performClick()
        // Building from nextStartedActivity hands MergeActivity the editor's own extras; if the
        // button started nothing, the intent is null and the launch fails here.
        val merge = Robolectric.buildActivity(MergeActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        Screen.settle(300)
        return merge
    }

    /** Saves and waits for the merge's end. */
    private fun MergeActivity.merge(): FFmpegProcessState? {
        click(R.id.btnSave)
        // The wait ends early on either final state; on a timeout the state is returned as it
        // stands, so the caller's assertEquals reports it.
        Screen.settle(120_000) { vm.state.value == FFmpegProcessState.PROCESSED || vm.state.value == FFmpegProcessState.ERROR }
        // Whether the merge succeeded or failed, the progress overlay must be hidden once it ends.
        assertEquals(View.GONE, findViewById<View>(R.id.layoutProcessing).visibility)
        return vm.state.value
    }

    /**
     * Counts the clips in the merge list; the adapter must already be attached.
     */
    private fun items(merge: MergeActivity) = merge.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    @Test
    fun twoClipsOfDifferentSizesMergeAtTheChosenResolutionThenSaveAndShare() {
        val media = SampleMedia.create(folder.root)
        val merge = openMerge(media)
        // At first only the clip the editor was opened on is listed.
        assertEquals(1, items(merge))
        merge.click(R.id.btnAddVideo)
        VideoTools.pick(merge, VideoTools.storeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "silent.mp4"))
        assertEquals(2, items(merge))
        val list = merge.findViewById<RecyclerView>(R.id.recyclerView)
        // A holder that is not yet bound, or a thumbnail not yet loaded, gives null, so the check
        // below is true only once both rows show a picture.
        val thumbs = { (0..1).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<ImageView>(R.id.videoThumbnail)?.drawable } }
        Screen.settle(20_000) { thumbs().all { it != null } }
        assertTrue(thumbs().all { it != null })
        merge.click(R.id.btnAspectRatio)
        assertEquals(View.VISIBLE, merge.findViewById<View>(R.id.layoutAspectRatio).visibility)
        merge.click(R.id.btn720_16_9)
        // The 720 button on the 16:9 panel maps to 1280x720, which is landscape.
        assertEquals(VideoResolution.P_1280_720, merge.vm.selectedResolution.value)

        // 320x240 for 2 s and 240x320 for 1 s become one 1280x720 video of 3 s.
        assertEquals(FFmpegProcessState.PROCESSED, merge.merge())
        val out = merge.vm.mergedVideoPath.value!!
        // 2 s plus 1 s gives 3.0; the 0.3 s margin allows for frame and container rounding.
        VideoTools.probe(out).run { assertEquals(1280 to 720, width to height); assertEquals(3.0, duration, 0.3) }

        // The preview plays it; it is saved into the store and offered for sharing.
        assertEquals(out, merge.findViewById<PlayerView>(R.id.playerView).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        val starts = mutableListOf<Intent>()
        // Each poll's intents are appended to starts, so a chooser seen in an earlier poll still
        // counts when the wait ends.
        Screen.settle(20_000) { starts += VideoTools.started(merge); starts.any { it.action == Intent.ACTION_CHOOSER } }
        val share = starts.single { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream uri is resolved back to its file in the host's store, which lets the
        // test compare bytes.
        val saved = MediaStoreProvider.fileFor(share.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!
        assertEquals(File(media, "Movies/VideoEditor"), saved.parentFile)
        // The saved copy has the same bytes as the file at mergedVideoPath.
        assertArrayEquals(File(out).readBytes(), saved.readBytes())
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videosWithMusicAreRescaledAndTakeTheMusicCutToTheirWholeLength() {
        val media = SampleMedia.create(folder.root)
        // Per the tone check below, this is a 1500 Hz tone of 5 s in the library's Music folder.
        VideoTools.music(File(media, "Music/tune.m4a"), 1500, 5)
        val half = File(media, "Camera/half.mp4")
        // FFmpeg's lavfi test source yields a 1.5 s 320x240 clip at 25 fps with no audio input,
        // written into Camera, where the store lookup for half.mp4 finds it.
        SampleMedia.ffmpeg(listOf("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "1.5", "-c:v", "libx264", "-pix_fmt", "yuv420p", half.path))
        val merge = openMerge(media)
        merge.click(R.id.btnAddVideo)
        VideoTools.pick(merge, VideoTools.storeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "half.mp4"))
        merge.click(R.id.btnBackgroundMusic)
        VideoTools.pick(merge, VideoTools.storeUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "tune.m4a"))
        // After the pick, the music's file name replaces the add-music label and its controls
        // appear.
        assertEquals("tune.m4a", merge.findViewById<TextView>(R.id.txtAddBackgroundMusic).text)
        assertEquals(View.VISIBLE, merge.findViewById<View>(R.id.layoutBackgroundAudio).visibility)

        // The default 720x1280; the 5 s tune in place of the clips' sound, cut to their 2 + 1.5 s.
        assertEquals(FFmpegProcessState.PROCESSED, merge.merge())
        val out = merge.vm.mergedVideoPath.value!!
        VideoTools.probe(out).run {
            assertEquals(720 to 1280, width to height)
            // clip.mp4's 2 s and half.mp4's 1.5 s give 3.5 s of picture.
            assertEquals(3.5, duration, 0.2)
            // The audio track also ends near 3.5 s, so the 5 s tune was cut to the video's length.
            assertEquals(3.5, audio!!, 0.2)
        }
        // The measured pitch stays within 100 Hz of 1500, which shows that the tune fills the
        // track.
        assertEquals(1500.0, VideoTools.tone(out), 100.0)
    }

    @Test
    fun aClipFFmpegCannotReadEndsInErrorWithAMessage() {
        val media = SampleMedia.create(folder.root)
        val merge = openMerge(media)
        // Written as plain text after the screen opens, so it is only met once the picker adds it.
        File(media, "Camera/broken.mp4").writeText("not a video")

        // The current file is selected and deleted; with nothing left, Save says so.
        merge.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.VISIBLE, merge.findViewById<View>(R.id.layoutBtnVideo).visibility)
        merge.click(R.id.btnDeleteVideo)
        assertEquals(0, items(merge))
        merge.click(R.id.btnSave)
        assertEquals("Add a video to merge", ShadowToast.getTextOfLatestToast())
        // Save refused before any run began, so the state was never set.
        assertNull(merge.vm.state.value)

        merge.click(R.id.btnAddVideo)
        VideoTools.pick(merge, VideoTools.storeUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "broken.mp4"))
        assertEquals(FFmpegProcessState.ERROR, merge.merge())
        assertEquals("Error merging videos", ShadowToast.getTextOfLatestToast())
        // A failed run leaves no merged path, and no Movies/VideoEditor folder is made.
        assertNull(merge.vm.mergedVideoPath.value)
        assertFalse(File(media, "Movies/VideoEditor").exists())
    }
}
