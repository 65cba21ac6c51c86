/*
 * Opens the photo editor under Robolectric the way a user reaches it, then checks each tool by its
 * effect on the picture or on the PhotoEditorView's children: filters, text, stickers, emoji, undo
 * and redo, brush and eraser, crop through UCrop, and save with share. openEditor must run first
 * in every test, because it sets editorController and editor, which every helper reads. rotate
 * replaces editor with the recreated instance but keeps the controller. Pictures are compared
 * through snapshot copies taken before an action and checked against later ones. Waits go through
 * Screen.settle with a condition, followed by an assertion of that same condition.
 */
package com.fensabex.videoeditorpro

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.edit.PhotoEditActivity
import com.fensabex.videoeditorpro.ui.edit.photo.BrushDialog
import com.fensabex.videoeditorpro.ui.edit.photo.EmojiDialog
import com.fensabex.videoeditorpro.ui.edit.photo.StickerDialog
import com.fensabex.videoeditorpro.ui.edit.photo.TextDialog
import com.fensabex.videoeditorpro.ui.premium.PremiumPurchaseActivity
import com.fensabex.videoeditorpro.utils.Data
import com.fensabex.videoeditorpro.utils.SettingsSharedPrefs
import com.google.android.material.slider.Slider
import com.skydoves.colorpickerview.ColorPickerView
import com.yalantis.ucrop.UCropActivity
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The photo editor, reached as a user does: a library photo, the viewer's Edit, the gate's trial. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowMediaMetadataRetriever::class])
class PhotoEditTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * Kept so rotate can recreate the same activity and the rotation test can pause, stop and
     * destroy it.
     */
    private lateinit var editorController: ActivityController<PhotoEditActivity>
    private lateinit var editor: PhotoEditActivity
    /**
     * Read through editor on every use, so after rotate these getters reach the new instance's
     * views.
     */
    private val photoView get() = editor.findViewById<PhotoEditorView>(R.id.photoEditorView)
    /**
     * Null until the source ImageView holds a bitmap drawable, which is how openEditor and rotate
     * tell that the photo has loaded.
     */
    private val picture get() = (photoView.source.drawable as? BitmapDrawable)?.bitmap

    /** Opens beach.jpg (640x480) from the Library tab's list through PremiumPurchaseActivity, as Edit does. */
    private fun openEditor() {
        // The media must be served before MainActivity starts so that its Library list can find
        // beach.jpg.
        Screen.serveMedia(SampleMedia.create(folder.root))
        val grid = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously; the wait ends once at least one item is listed.
        Screen.settle(10000) { (grid.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val item = (grid.adapter as ListAdapter<MediaItemObj, *>).currentList.first { it.name == "beach.jpg" }
        val app = RuntimeEnvironment.getApplication()
        // The gate gets the chosen item under the MediaKey extra and, on trial, starts the editor
        // with it.
        val gate = Robolectric.buildActivity(PremiumPurchaseActivity::class.java,
            Intent(app, PremiumPurchaseActivity::class.java).putExtra("MediaKey", item)).setup().get()
        val next = gate.started()!!
        assertEquals(PhotoEditActivity::class.java.name, next.component?.className)
        // The intent the gate started is passed on unchanged, so the editor receives the same
        // extras.
        editorController = Robolectric.buildActivity(PhotoEditActivity::class.java, next).setup()
        editor = editorController.get()
        Screen.settle(10000) { picture != null }
        assertNotNull(picture)
    }

    /** Recreates the editor as a rotation does. */
    private fun rotate() {
        // recreate destroys the old instance and returns a new one, so editor must be reassigned
        // before any helper reads it.
        editor = editorController.recreate().get()
        Screen.settle(10000) { picture != null }
    }

    /** The next activity the app started, past the Library tab's permission request. */
    private fun snapshot() = picture?.let { it.copy(android.graphics.Bitmap.Config.ARGB_8888, false) }
    /**
     * snapshot makes an immutable ARGB_8888 copy, so later edits to the picture do not alter it;
     * changedFrom is false while there is no picture, and true when the current picture differs
     * from old pixel by pixel or old is null.
     */
    private fun changedFrom(old: android.graphics.Bitmap?) = snapshot()?.let { !it.sameAs(old) } == true

    /**
     * Each click is followed by a 300 ms settle so that dialogs and filter work can start.
     */
    private fun click(id: Int) = editor.findViewById<View>(id).performClick().also { Screen.settle(300) }

    /** A tap at [fraction] of the slider's width, as a finger makes it. */
    private fun tap(slider: Slider, fraction: Float) {
        val t = SystemClock.uptimeMillis()
        // The slider maps x across its width onto its range; a fraction of 1, at the right edge,
        // lands on the top value, 25 for Blur.
        val x = slider.width * fraction
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        // A down and an up at the same point, 50 ms apart and halfway up the slider, which the
        // slider reads as a tap that sets its value.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
    }

    private fun RecyclerView.clickItem(position: Int) {
        // Rows that are off screen have no holder; scrolling first and waiting until the row is
        // bound lets the click below reach it.
        scrollToPosition(position)
        Screen.settle(300) { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Screen.settle(300)
    }

    private inline fun <reified T : DialogFragment> dialog(): T {
        // A fragment counts only once its view exists, so requireView works on the dialog that is
        // returned.
        Screen.settle(2000) { editor.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // single fails if the manager holds none, or more than one, of the type.
        return editor.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aFilterFromTheStripChangesThePictureAndItsSliderTakesTheFiltersRange() {
        openEditor()
        val strip = editor.findViewById<RecyclerView>(R.id.recyclerViewFilters)
        val slider = editor.findViewById<Slider>(R.id.sliderFilter)
        // The strip lists every entry in Data.filters.
        assertEquals(Data.filters.size, strip.adapter!!.itemCount)
        val original = snapshot()

        // Gray (canvas only) greys the picture and has no slider.
        strip.clickItem(Data.filters.indexOfFirst { it.name == "Gray" })
        Screen.settle(5000) { changedFrom(original) }
        val gray = snapshot()!!
        val px = gray.getPixel(gray.width / 3, gray.height / 3)
        // The pixel is read at a third of the width and height, away from the edges.
        assertNotEquals(original!!.getPixel(gray.width / 3, gray.height / 3), px)
        // Blue, the low byte, equals green, the next byte, as in a grey pixel: 0xFF808080 gives
        // 0x80 for both.
        assertEquals(px and 0xff, (px shr 8) and 0xff)
        assertEquals(View.GONE, slider.visibility)

        // Blur takes 5..25 from 10; a slide re-applies it with the new radius.
        strip.clickItem(Data.filters.indexOfFirst { it.name == "Blur" })
        assertEquals(View.VISIBLE, slider.visibility)
        // Range and starting value that the strip gives the slider for Blur.
        assertEquals(listOf(5f, 25f, 10f), listOf(slider.valueFrom, slider.valueTo, slider.value))
        // Blur replaces the grey picture, so the wait compares against gray rather than the
        // original.
        Screen.settle(5000) { changedFrom(gray) }
        val blurred = snapshot()!!
        assertTrue(changedFrom(original))
        tap(slider, 1f)
        assertEquals(25f, slider.value)
        // The new radius produces a new blur, so the picture differs from the first blurred one.
        Screen.settle(5000) { changedFrom(blurred) }
        assertTrue(changedFrom(blurred))

        // A GPU filter sets its own range too (its picture needs OpenGL ES, which the host lacks).
        strip.clickItem(Data.filters.indexOfFirst { it.name == "Contrast" })
        // Only the slider is checked here; the picture is not compared.
        assertEquals(listOf(0.25f, 4f, 2f), listOf(slider.valueFrom, slider.valueTo, slider.value))
    }

    @Test
    fun textWithPaletteAndPickerStickerAndEmojiAreAddedAndUndoRemovesTheLast() {
        openEditor()
        // Children already in the view are counted first, so each check below counts only the ones
        // added.
        val before = photoView.childCount

        click(R.id.btnText)
        val text = dialog<TextDialog>()
        text.requireView().findViewById<EditText>(R.id.txtPhoto).setText("Hello")
        val palette = text.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        palette.clickItem(1)
        // Swatch 1 takes Data.colors[1] while swatch 0 is the picker, so palette positions match
        // Data.colors indices.
        assertEquals(Data.colors[1], text.color)
        palette.clickItem(0) // the picker swatch opens the colour picker; OK takes its colour
        val picker = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The first ColorPickerView in the picker dialog's window; its colour is what OK passes
        // back.
        val pickerView = findView<ColorPickerView>(picker.window!!.decorView)!!
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.settle(300)
        assertEquals(pickerView.color, text.color)
        text.requireView().findViewById<Button>(R.id.btnAddText).performClick()
        Screen.settle(500)
        assertEquals(before + 1, photoView.childCount)
        // The added text carries both the typed words and the colour chosen in the picker.
        assertTrue(findAll<TextView>(photoView).any { it.text == "Hello" && it.currentTextColor == pickerView.color })

        click(R.id.btnSticker)
        dialog<StickerDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView).clickItem(0)
        // The first sticker adds one more child.
        assertEquals(before + 2, photoView.childCount)

        click(R.id.btnEmoji)
        dialog<EmojiDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView).clickItem(0)
        assertEquals(before + 3, photoView.childCount)
        assertTrue(findAll<TextView>(photoView).any { it.text == "😀" })

        click(R.id.btnUndo)
        // Undo removes only the most recent addition, the emoji; the text and sticker stay.
        assertEquals(before + 2, photoView.childCount)
        assertTrue(findAll<TextView>(photoView).none { it.text == "😀" })
        click(R.id.btnRedo)
        // Redo puts the emoji back as the third added child.
        assertEquals(before + 3, photoView.childCount)
    }

    @Test
    fun theToolDialogsComeBackAfterARotationAndStillReachTheEditor() {
        openEditor()
        click(R.id.btnText)
        dialog<TextDialog>()
        rotate()
        // The dialog found after the recreate is the restored one, and its Add button must reach
        // the new editor's view.
        dialog<TextDialog>().requireView().run {
            findViewById<EditText>(R.id.txtPhoto).setText("Turned")
            findViewById<Button>(R.id.btnAddText).performClick()
        }
        Screen.settle(500)
        assertTrue(findAll<TextView>(photoView).any { it.text == "Turned" })

        click(R.id.btnSticker)
        dialog<StickerDialog>()
        rotate()
        // Counted after the rotate, because the new editor's view carries its own set of children.
        val before = photoView.childCount
        dialog<StickerDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView).clickItem(0)
        assertEquals(before + 1, photoView.childCount)
        click(R.id.btnEmoji)
        dialog<EmojiDialog>()
        rotate()
        dialog<EmojiDialog>().requireView().findViewById<RecyclerView>(R.id.recyclerView).clickItem(0)
        assertTrue(findAll<TextView>(photoView).any { it.text == "😀" })

        click(R.id.btnBrush)
        dialog<BrushDialog>()
        rotate()
        val size = dialog<BrushDialog>().requireView().findViewById<Slider>(R.id.sliderBrushSize)
        tap(size, 1f)
        // The size set in the restored dialog is written to settings at once, and is read here
        // through the new editor.
        assertEquals(size.value, SettingsSharedPrefs.getBrushSize(editor))
        // Closed, so a later test's theme change does not recreate it with its dialog half drawn.
        editorController.pause().stop().destroy()
    }

    @Test
    fun theBrushKeepsSizeAndOpacityInSettingsTheEraserClearsAndFiltersStopAfterPainting() {
        openEditor()
        click(R.id.btnBrush)
        var brush = dialog<BrushDialog>()
        val size = brush.requireView().findViewById<Slider>(R.id.sliderBrushSize)
        val opacity = brush.requireView().findViewById<Slider>(R.id.sliderOpacity)
        assertEquals(20f, size.value) // defaults from settings
        assertEquals(100f, opacity.value)
        tap(size, 0.5f)
        tap(opacity, 0.4f)
        val context = RuntimeEnvironment.getApplication()
        // Each tap is written straight into settings; opacity is stored as a whole number, so the
        // slider value is compared after toInt.
        assertEquals(size.value, SettingsSharedPrefs.getBrushSize(context))
        assertEquals(opacity.value.toInt(), SettingsSharedPrefs.getBrushOpacity(context))
        brush.requireView().findViewById<RecyclerView>(R.id.recyclerView).clickItem(1)
        // Brush swatch 1 matches Data.colors[1], as in the text palette.
        assertEquals(Data.colors[1], brush.getColor())
        brush.dismiss()

        // Off and on again: the dialog comes back with the kept size and opacity.
        click(R.id.btnBrush)
        // The first click turns the brush off; the second turns it on and reopens its dialog.
        click(R.id.btnBrush)
        brush = dialog()
        assertEquals(SettingsSharedPrefs.getBrushSize(context), brush.requireView().findViewById<Slider>(R.id.sliderBrushSize).value)
        assertEquals(SettingsSharedPrefs.getBrushOpacity(context).toFloat(), brush.requireView().findViewById<Slider>(R.id.sliderOpacity).value)
        brush.dismiss()
        // The dialog must be gone before the strokes, so the touches reach the photo view.
        Screen.settle(300)

        // A stroke across the middle paints it; the eraser along the same line takes it off.
        val clean = middle()
        // The centre pixel changes only where paint covers it.
        stroke()
        assertNotEquals(clean, middle())
        click(R.id.btnEraser)
        stroke()
        // Erasing along the same path restores exactly the centre colour from before painting.
        assertEquals(clean, middle())

        // Once painting has begun, the filter strip refuses new filters.
        val before = snapshot()
        editor.findViewById<RecyclerView>(R.id.recyclerViewFilters).clickItem(Data.filters.indexOfFirst { it.name == "Gray" })
        // The refusal comes as a toast, and a second later the picture still matches the copy
        // taken before.
        assertEquals("Cannot apply new filter after painting", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        Screen.settle(1000)
        assertTrue(snapshot()!!.sameAs(before))
    }

    /** The editor's picture with its drawings, at the centre. */
    private fun middle(): Int {
        // Drawing the whole view, not only the source bitmap, includes the paint layered over the
        // photo.
        val shot = android.graphics.Bitmap.createBitmap(photoView.width, photoView.height, android.graphics.Bitmap.Config.ARGB_8888)
        photoView.draw(android.graphics.Canvas(shot))
        // Returns the centre pixel as an ARGB int.
        return shot.getPixel(photoView.width / 2, photoView.height / 2)
    }

    private fun stroke() {
        val t = SystemClock.uptimeMillis()
        val y = photoView.height / 2f
        fun event(dt: Long, action: Int, x: Float) = photoView.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        event(0, MotionEvent.ACTION_DOWN, photoView.width / 4f)
        // Ten moves of a twentieth of the width each carry x from a quarter to three quarters of
        // the width; at the fifth step x is w/4 + 5w/20 = w/2, right through the centre pixel that
        // middle reads.
        for (i in 1..10) event(i * 10L, MotionEvent.ACTION_MOVE, photoView.width / 4f + i * photoView.width / 20f)
        event(120, MotionEvent.ACTION_UP, photoView.width * 3 / 4f)
        // Gives the view time to finish the path before the next read.
        Screen.settle(200)
    }

    @Test
    fun cropThroughTheUCropScreenReplacesThePictureWithTheCroppedOne() {
        openEditor()
        click(R.id.btnCrop)
        // (The Library tab's permission request is started before it.)
        val request = generateSequence { shadowOf(editor).nextStartedActivityForResult }
            .first { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
        // The first request that is not a permission request must open UCropActivity.
        assertEquals(UCropActivity::class.java.name, request.intent.component?.className)

        // The crop screen is built from the request's own intent, so it receives the source and
        // output uris the editor set.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request.intent).setup().get()
        val cropView = findView<CropImageView>(crop.window.decorView)!!
        // Waits until the whole 640-pixel-wide photo is loaded into the crop view before the
        // rectangle is set.
        Screen.settle(10000) { cropView.wholeImageRect?.width() == 640 }
        // 300 minus 100 by 440 minus 40 gives 200 by 400.
        cropView.cropRect = Rect(100, 40, 300, 440) // 200x400, portrait out of the 640x480 photo
        Screen.settle(300)
        // Found by its label among all buttons in the crop window; single fails unless there is
        // exactly one.
        findAll<Button>(crop.window.decorView).single { it.text == "Crop" }.performClick()
        assertTrue(crop.isFinishing)
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Delivering the result under the request's intent lets the editor match it to its crop
        // request.
        shadowOf(editor).receiveResult(request.intent, result.resultCode, result.resultIntent)
        // 200x400 has a height twice its width; the wait ends once the shown picture takes that
        // shape.
        Screen.settle(10000) { picture?.let { it.width * 2 == it.height } == true }
        val out = File(com.yalantis.ucrop.UCrop.getOutput(result.resultIntent)!!.path!!)
        // inJustDecodeBounds reads only the size, so no bitmap is allocated.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out.path, bounds)
        assertEquals(200 to 400, bounds.outWidth to bounds.outHeight)
        assertEquals(picture!!.width * 2, picture!!.height)
    }

    @Test
    fun saveWritesAJpegIntoTheMediaStoreThenTheAdTheShareChooserAndClose() {
        openEditor()
        val saved = File(folder.root, "Pictures/VideoEditor")
        click(R.id.btnText)
        dialog<TextDialog>().requireView().run {
            findViewById<EditText>(R.id.txtPhoto).setText("Saved")
            findViewById<Button>(R.id.btnAddText).performClick()
        }
        // Text is added first, so the saved picture carries an edit.
        editor.findViewById<View>(R.id.btnSave).performClick()

        // The save runs off the main thread; the looper waits until the store lists the new file,
        // so the saved flag and the share uri both reach it before the ad's quick dismissal.
        val end = System.currentTimeMillis() + 15000
        fun listed() = RuntimeEnvironment.getApplication().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.RELATIVE_PATH), null, null, null
        )!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.any { it.startsWith("Pictures/VideoEditor") } }
        // Sleeps in real time, checking every 50 ms, and gives up after 15 s even if the row never
        // appears.
        while (!listed() && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(200)
        // Once the store lists the file, the editor goes on through the ad and the share chooser
        // until it finishes.
        Screen.settle(5000) { editor.isFinishing }

        // Exactly one file must be written to Pictures/VideoEditor under the test's folder.
        val file = saved.listFiles()!!.single()
        assertTrue(file.name.endsWith(".jpg"))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        assertEquals("image/jpeg", bounds.outMimeType)
        // The saved image has the photo view's size, not the 640x480 size of the source.
        assertEquals(photoView.width to photoView.height, bounds.outWidth to bounds.outHeight)

        val chooser = editor.started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared stream uri resolves to the same saved file.
        assertEquals(file, com.fensabex.videoeditorpro.host.MediaStoreProvider.fileFor(share.getParcelableExtra(Intent.EXTRA_STREAM)!!))
        assertTrue(editor.isFinishing)
        // The interstitial ad's load is seen only through this log line under the AdDebug tag.
        assertTrue(ShadowLog.getLogsForTag("AdDebug").any { it.msg == "Interstitial ad loaded successfully." })
    }

    /**
     * Keeps only the views of type T among those Screen.views yields for root.
     */
    private inline fun <reified T : View> findAll(root: View): Sequence<T> = Screen.views(root).filterIsInstance<T>()

    private inline fun <reified T : View> findView(root: View): T? = findAll<T>(root).firstOrNull()
}
