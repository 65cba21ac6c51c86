/*
 * Drives the app under Robolectric from the library grid into the viewer, and from there into the
 * menu sheet, Details, the wallpaper crop and the full-screen player, checking what each screen
 * shows and does. Every test starts with openViewer. It puts sample media in a fresh temporary
 * folder, starts MainActivity, taps a grid cell and builds GalleryPagerActivity from the intent
 * that tap started. It also fills main, items and viewerController, which the later helpers and
 * assertions read. Robolectric records started activities instead of launching them, so each step
 * pops the next started intent and builds the target activity from it by hand.
 */
package com.fensabex.videoeditorpro

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.text.format.Formatter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.host.ShadowWallpaperManager
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.gallery.GalleryPagerActivity
import com.fensabex.videoeditorpro.ui.info.DetailsMediaActivity
import com.fensabex.videoeditorpro.ui.mainnavigation.LibraryFragment
import com.fensabex.videoeditorpro.ui.viewer.VideoPlayerActivity
import com.fensabex.videoeditorpro.viewmodel.FavoritesViewModel
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The viewer opened from the library, its menu sheet, the details screen and the player. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaMetadataRetriever::class])
class ViewerTest {
    /**
     * Each test gets its own empty root, so files made, renamed or deleted by one test never reach
     * another; paths such as Camera/clip.mp4 are checked relative to it.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Set only by openViewer; a test that reads main, items or viewerController must call it
     * first, or the lateinit access throws.
     */
    private lateinit var main: MainActivity

    /** The library's items, newest first: beach.jpg, clip.mp4, screen.png, silent.mp4, mountain.jpg. */
    private lateinit var items: List<MediaItemObj>

    /**
     * Kept so rotate can recreate this same viewer and a test can drive it through pause, stop and
     * destroy at its end.
     */
    private lateinit var viewerController: ActivityController<GalleryPagerActivity>

    /** Starts the app and taps the library cell at [position]; returns the viewer it opens. */
    private fun openViewer(position: Int, count: Int = 5): GalleryPagerActivity {
        // The media is served before MainActivity is built, so the library's first load already
        // finds it.
        Screen.serveMedia(SampleMedia.create(folder.root))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<RecyclerView>(R.id.recyclerView)
        // The wait needs both the full count and a bound holder at [position], because that holder
        // is dereferenced with !! two lines down; count is 6 when a test adds a file of its own.
        Screen.settle(20000) { grid.adapter?.itemCount == count && grid.findViewHolderForAdapterPosition(position) != null }
        // Read after the grid has settled, so items holds the order the cells show and tests can
        // index it by the same positions they tap.
        items = (grid.adapter as LibraryAdapter).currentList
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The tap only records the viewer intent; the viewer is built from that same intent so it
        // receives the extras the library put in.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(GalleryPagerActivity::class.java.name, intent.component?.className)
        viewerController = Robolectric.buildActivity(GalleryPagerActivity::class.java, intent).setup()
        val viewer = viewerController.get()
        // The wait ends once the tapped page is the first fully visible one, so callers start on
        // the item they opened.
        Screen.settle(3000) { page(viewer) == position }
        return viewer
    }

    /** Recreates the viewer as a rotation does, and returns the new one with the sheet [tag] back. */
    private fun rotate(tag: String): GalleryPagerActivity {
        // recreate destroys the viewer and builds a new one from its saved state, as a
        // configuration change does; the sheet is looked up again by its tag until the restored
        // fragment has a view.
        val viewer = viewerController.recreate().get()
        Screen.settle(3000) { viewer.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return viewer
    }

    private fun pages(viewer: Activity) = viewer.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * findFirstCompletelyVisibleItemPosition gives RecyclerView.NO_POSITION (-1) while no page
     * fits fully, such as mid-scroll, so callers wait for a settled pager before comparing.
     */
    private fun page(viewer: Activity) =
        (pages(viewer).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Robolectric's shadow drawable remembers the resource it was loaded from, so icons are
     * compared by drawable resource id rather than by pixels.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** The item the share button sends. */
    private fun shared(viewer: Activity): Uri? {
        // Share opens a chooser whose EXTRA_INTENT is the send intent; the item's uri is that
        // inner intent's EXTRA_STREAM.
        click(viewer, R.id.btnShare)
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
    }

    /** A finger drag from low to high on the pager. */
    private fun swipeUp(viewer: Activity) {
        val list = pages(viewer)
        // The drag runs up the pager's middle: for a 1000-pixel-tall pager it starts at y 800 and
        // ends at y 200.
        val x = list.width / 2f
        val from = list.height * 0.8f
        val to = list.height * 0.2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0))
        // Ten moves 10 ms apart spread the drag evenly: in the example, step 5 lands at y 500 at
        // time down + 50, and the release follows 10 ms after the last move.
        for (step in 1..10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to, 0))
    }

    /** Shows the menu sheet and returns it. */
    private fun menu(viewer: GalleryPagerActivity): View {
        // The sheet is shown under the tag "menu"; the wait ends once its view exists, so callers
        // can find its buttons.
        click(viewer, R.id.btnMenu)
        Screen.settle(3000) { viewer.supportFragmentManager.findFragmentByTag("menu")?.view != null }
        return viewer.supportFragmentManager.findFragmentByTag("menu")!!.requireView()
    }

    /** Opens Details of the viewer's item from the menu sheet. */
    private fun details(viewer: GalleryPagerActivity, isVideo: Boolean): DetailsMediaActivity {
        val sheet = menu(viewer)
        // Set-as-wallpaper is shown only for pictures, so the helper checks that against [isVideo]
        // before opening Details.
        assertEquals(if (isVideo) View.GONE else View.VISIBLE, sheet.findViewById<View>(R.id.btnSetAsWallpaper).visibility)
        sheet.findViewById<View>(R.id.btnDetails).performClick()
        // The Details button only records an intent; Details is built from it and set up so its
        // fields are filled.
        val intent = shadowOf(viewer).nextStartedActivity
        assertEquals(DetailsMediaActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DetailsMediaActivity::class.java, intent).setup().get()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aTapOnTheSecondLibraryCellOpensTheViewerOnItsVideoMuted() {
        val viewer = openViewer(1)
        // Besides the page and the shared uri, the tap must leave the tapped position and the
        // library's list in these two statics.
        assertEquals(1, LibraryFragment.currentPosition)
        assertEquals(items, App.mediaItems)
        assertEquals(1, page(viewer))
        assertEquals(items[1].uri, shared(viewer))

        // The video page carries the shared player and starts muted; the volume button unmutes.
        val card = pages(viewer).layoutManager!!.findViewByPosition(1)!!
        // The page's mediaPlayer container holds the PlayerView as its first child.
        assertTrue(card.findViewById<ViewGroup>(R.id.mediaPlayer).getChildAt(0) is PlayerView)
        val volume = card.findViewById<ImageView>(R.id.btnVolume)
        // The icon reflects the state: volume-off while muted, volume-on after one tap.
        assertEquals(R.drawable.ic_volume_off, icon(volume))
        volume.performClick()
        assertEquals(R.drawable.ic_volume_on, icon(volume))
    }

    @Test
    fun pagingToTheNextItemChangesTheSelectedItem() {
        val viewer = openViewer(1)
        // Dragging upward moves to the next item, index 2 here; the wait covers the scroll until
        // the pager stops on it.
        swipeUp(viewer)
        Screen.settle(5000) { pages(viewer).scrollState == RecyclerView.SCROLL_STATE_IDLE && page(viewer) == 2 }
        assertEquals(2, page(viewer))
        assertEquals(items[2].uri, shared(viewer))
        assertEquals(2, LibraryFragment.currentPosition)
    }

    @Test
    fun theFavouriteButtonAddsTheItemToFavouritesAndASecondTapRemovesIt() {
        val viewer = openViewer(0)
        // Favourites are read from the viewer's FavoritesViewModel; orEmpty treats a
        // not-yet-loaded null value as no favourites.
        val favourites = ViewModelProvider(viewer)[FavoritesViewModel::class.java].favorites
        val button = viewer.findViewById<ImageView>(R.id.btnFavorite)
        assertEquals(R.drawable.ic_not_favorite, icon(button))

        button.performClick()
        // Saving a favourite is not immediate, so the test waits for the list to change before
        // checking that it holds only items[0] and that the icon flipped.
        Screen.settle(5000) { favourites.value.orEmpty().isNotEmpty() }
        assertEquals(listOf(items[0].id), favourites.value!!.map { it.id })
        assertEquals(R.drawable.ic_favorites, icon(button))

        button.performClick()
        Screen.settle(5000) { favourites.value.orEmpty().isEmpty() }
        assertTrue(favourites.value!!.isEmpty())
        assertEquals(R.drawable.ic_not_favorite, icon(button))
    }

    @Test
    fun deleteAsksThenRemovesTheFileAndItsFavouriteAndClosesTheViewer() {
        val viewer = openViewer(1)
        val file = File(folder.root, "Camera/clip.mp4")
        val favourites = ViewModelProvider(viewer)[FavoritesViewModel::class.java].favorites
        // The video is made a favourite first, so the test can check that deleting it removes it
        // from favourites as well as from disk.
        click(viewer, R.id.btnFavorite)
        Screen.settle(5000) { favourites.value.orEmpty().isNotEmpty() }

        // Cancel keeps everything.
        click(viewer, R.id.btnDelete)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The title names the item kind and the message gives its file name.
        assertTrue("Delete video?" in Screen.texts(dialog.window!!.decorView))
        assertEquals("clip.mp4", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // A short wait gives any work started by Cancel time to run before checking that the file
        // and the viewer are untouched.
        Screen.settle(500)
        assertTrue(file.exists())
        assertFalse(viewer.isFinishing)

        click(viewer, R.id.btnDelete)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After confirming, the viewer finishes and the favourite goes away; both happen later, so
        // the wait checks both.
        Screen.settle(5000) { viewer.isFinishing && favourites.value.orEmpty().isEmpty() }
        assertFalse(file.exists())
        assertTrue(viewer.isFinishing)
        assertTrue(favourites.value!!.isEmpty())
    }

    @Test
    fun setAsWallpaperOnAnImageCropsItAndSetsTheHomeScreen() {
        // ShadowWallpaperManager keeps its bitmaps in static state, so it is cleared before this
        // test reads them.
        ShadowWallpaperManager.reset()
        val viewer = openViewer(0)
        menu(viewer).findViewById<View>(R.id.btnSetAsWallpaper).performClick()
        // "wallaper" is the tag the screen-choice sheet is shown under; btnHome picks the home
        // screen.
        Screen.settle(3000) { viewer.supportFragmentManager.findFragmentByTag("wallaper")?.view != null }
        val screens = viewer.supportFragmentManager.findFragmentByTag("wallaper") as DialogFragment
        screens.requireView().findViewById<View>(R.id.btnHome).performClick()

        // The crop screen (uCrop's) gets the picture, fixed to 9:16; "Crop" writes the result.
        val request = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, request.component?.className)
        assertEquals(items[0].uri, request.getParcelableExtra(UCrop.EXTRA_INPUT_URI, Uri::class.java))
        val crop = Robolectric.buildActivity(UCropActivity::class.java, request).setup().get()
        val cropView = Screen.views(crop.window.decorView).filterIsInstance<CropImageView>().first()
        Screen.settle(10000) { (cropView.cropRect?.width() ?: 0) > 0 }
        // The whole picture is 640x480, the same size Details reports for beach.jpg.
        assertEquals(640 to 480, cropView.wholeImageRect!!.width() to cropView.wholeImageRect!!.height())
        Screen.views(crop.window.decorView).filterIsInstance<Button>().first { it.text == "Crop" }.performClick()
        assertTrue(crop.isFinishing)
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val output = UCrop.getOutput(result.resultIntent)!!
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output.path, bounds)
        // 9:16 is 0.5625; the 0.02 tolerance covers rounding the output to whole pixels. For
        // example, a 270x480 crop gives exactly 0.5625 and 271x480 gives about 0.565.
        assertEquals(9f / 16f, bounds.outWidth.toFloat() / bounds.outHeight, 0.02f)

        // receiveResult delivers the crop's result to the viewer as if the crop screen had
        // returned, which starts setting the wallpaper.
        shadowOf(viewer).receiveResult(request, result.resultCode, result.resultIntent)
        Screen.settle(10000) { ShadowWallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        val home = ShadowWallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertNotNull(home)
        // The wallpaper is the cropped bitmap at its own size, and only the home screen
        // (FLAG_SYSTEM) is set; the lock screen stays empty.
        assertEquals(bounds.outWidth to bounds.outHeight, home!!.width to home.height)
        assertNull(ShadowWallpaperManager.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun detailsShowNameTypeSizeDateAndResolutionOfAPicture() {
        val details = details(openViewer(0), isVideo = false)
        assertEquals("beach.jpg", text(details, R.id.txtName))
        // The folder shows only its last segment, prefixed with ".../".
        assertEquals(".../Camera", text(details, R.id.txtFolder))
        assertEquals("image/jpeg", text(details, R.id.txtMimeType))
        // The expected size is formatted with the same Formatter and context, so it matches
        // whatever units and locale the app shows.
        assertEquals(Formatter.formatShortFileSize(details, File(folder.root, "Camera/beach.jpg").length()), text(details, R.id.txtSize))
        assertEquals("14 July 2025", text(details, R.id.txtDate))
        assertEquals("640x480", text(details, R.id.txtResolution))
        assertEquals(View.GONE, details.findViewById<View>(R.id.txtDuration).visibility)
    }

    @Test
    fun detailsOfAPictureThatCannotBeDecodedLeaveTheResolutionBlank() {
        // The file is written before openViewer, so the library lists six items with this one as
        // the newest, at position 0; its content is text, not a decodable picture.
        File(folder.root, "Camera/broken.jpg").apply { parentFile.mkdirs(); writeText("not a picture") }
        val details = details(openViewer(0, count = 6), isVideo = false)
        assertEquals("broken.jpg", text(details, R.id.txtName))
        // With no size to read, the resolution field is left empty rather than hidden.
        assertEquals("", text(details, R.id.txtResolution))
    }

    @Test
    fun aRotatedViewerStaysOnTheViewedItemWithItsMenuAndWallpaperSheets() {
        var viewer = openViewer(1)
        menu(viewer)
        // Rotating with the menu sheet open must keep both the sheet and page 1; the sheet still
        // hides the wallpaper button because the item is still the video.
        viewer = rotate("menu")
        assertEquals(1, page(viewer))
        val sheet = viewer.supportFragmentManager.findFragmentByTag("menu")!!.requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.btnSetAsWallpaper).visibility)
        sheet.findViewById<View>(R.id.btnDetails).performClick()
        val details = shadowOf(viewer).nextStartedActivity
        // The Details intent carries the viewed item as the "MediaKey" parcelable.
        assertEquals(items[1], details.getParcelableExtra("MediaKey", MediaItemObj::class.java))

        swipeUp(viewer)
        Screen.settle(5000) { pages(viewer).scrollState == RecyclerView.SCROLL_STATE_IDLE && page(viewer) == 2 }
        menu(viewer).findViewById<View>(R.id.btnSetAsWallpaper).performClick()
        Screen.settle(3000) { viewer.supportFragmentManager.findFragmentByTag("wallaper")?.view != null }
        // The second rotation happens with the wallpaper sheet open on item 2, a picture; btnLock
        // on the restored sheet must still crop items[2].
        viewer = rotate("wallaper")
        assertEquals(2, page(viewer))
        viewer.supportFragmentManager.findFragmentByTag("wallaper")!!.requireView().findViewById<View>(R.id.btnLock).performClick()
        val crop = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(items[2].uri, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI, Uri::class.java))
        // Closed, so a later test's theme change does not recreate it with its sheet half gone.
        viewerController.pause().stop().destroy()
    }

    @Test
    fun detailsShowDurationAndResolutionOfAVideo() {
        val details = details(openViewer(1), isVideo = true)
        assertEquals("clip.mp4", text(details, R.id.txtName))
        assertEquals("video/mp4", text(details, R.id.txtMimeType))
        assertEquals("2 March 2025", text(details, R.id.txtDate))
        // clip.mp4 lasts two seconds, shown as minutes and seconds.
        assertEquals("00:02", text(details, R.id.txtDuration))
        assertEquals("320x240", text(details, R.id.txtResolution))
    }

    @Test
    fun theFullPlayerOpensOnTheVideoWithItsController() {
        val viewer = openViewer(1)
        // btnPlayVideo on the video's page opens the full-screen player.
        pages(viewer).layoutManager!!.findViewByPosition(1)!!.findViewById<View>(R.id.btnPlayVideo).performClick()
        val intent = shadowOf(viewer).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component?.className)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        val playerView = player.findViewById<PlayerView>(R.id.playerView)
        // The player is given the item's uri as its current media item.
        assertEquals(items[1].uri, playerView.player!!.currentMediaItem!!.localConfiguration!!.uri)

        // The controller is the app's layout: volume and back.
        val volume = playerView.findViewById<ImageView>(R.id.btnVolumeControl)
        // Unlike the muted page player, the full player starts at volume 1; one tap on the
        // controller's button mutes it to 0 and shows the volume-off icon.
        assertEquals(1f, playerView.player!!.volume)
        volume.performClick()
        assertEquals(0f, playerView.player!!.volume)
        assertEquals(R.drawable.ic_volume_off, icon(volume))
        playerView.findViewById<View>(R.id.btnBack).performClick()
        // Back finishes the player.
        assertTrue(player.isFinishing)
    }

}
