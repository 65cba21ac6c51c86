/*
 * Exercises MainActivity's gallery screens end to end under Robolectric on a fixed 411 by 891 dp
 * screen: the library grid and its pinch zoom, the Images and Videos lists, folder albums, search,
 * selection with favorite, share and delete, the settings sheet, the permission refusal and the
 * empty store. Most tests begin with start(), which serves the sample folder and waits for the
 * grid, then act through real touch events, clicks and menu actions. Results are read from the
 * current navigation fragment's grid adapter, the Room table, dialogs, toasts and started intents.
 * App.actionMode and the night mode are process-wide, so reset clears them after each test.
 */
package com.fensabex.videoeditorpro

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.fensabex.videoeditorpro.adapter.AlbumAdapter
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.database.GalleryDatabase
import com.fensabex.videoeditorpro.host.MediaStoreProvider
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.album.AlbumInfoFragment
import com.fensabex.videoeditorpro.ui.mainnavigation.FavoritesFragment
import com.fensabex.videoeditorpro.ui.mainnavigation.LibraryFragment
import com.fensabex.videoeditorpro.ui.mainnavigation.SearchFragment
import com.fensabex.videoeditorpro.utils.SettingsSharedPrefs
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Library, Albums, Search, Favorites, the album screen and the settings sheet, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [ShadowMediaMetadataRetriever::class])
class LibraryTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * The sample folder's five files as the library sorts them, newest first; later tests index
     * into the grid by these positions.
     */
    private val newestFirst = listOf("beach.jpg", "clip.mp4", "screen.png", "silent.mp4", "mountain.jpg")

    @After
    fun reset() {
        // Both are static state that outlives a test: a selection left open, or the dark theme
        // from the settings test, would leak into the next one.
        App.actionMode = null
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun libraryListsTheMediaNewestFirstAndSearchCountsThem() {
        val activity = start()
        assertEquals(newestFirst, names(grid(activity)))
        // Children 1 and 3 are the two videos; each cell's only text is its duration.
        assertEquals(listOf("00:02", "00:01"), listOf(1, 3).map { Screen.texts(grid(activity).getChildAt(it)).single() })
        assertEquals(View.VISIBLE, activity.current().requireView().findViewById<View>(R.id.layoutButtonsMedia).visibility)

        tab(activity, R.id.searchFragment)
        val search = activity.current().requireView().findViewById<SearchView>(R.id.searchView)
        // The hint appears after the counts are computed, so the test waits for its text.
        Screen.settle(5000) { search.queryHint?.toString() == "3 photos • 2 videos" }
        assertEquals("3 photos • 2 videos", search.queryHint?.toString())
    }

    @Test
    fun imagesAndVideosOpenTheAlbumScreenWithThatList() {
        val activity = start()
        activity.current().requireView().findViewById<View>(R.id.btnImages).performClick()
        // Waits for the album screen to replace the library and for its grid to hold the three
        // images.
        Screen.settle(5000) { activity.current() is AlbumInfoFragment && names(grid(activity)).size == 3 }
        assertEquals("Images · 3", title(activity))
        assertEquals(listOf("beach.jpg", "screen.png", "mountain.jpg"), names(grid(activity)))

        val toolbar = activity.current().requireView().findViewById<ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton && it.id != R.id.btnMenu }.performClick()
        // Back on the library once its Videos button is found and all five items are listed again.
        Screen.settle(5000) { activity.current().view?.findViewById<View>(R.id.btnVideos) != null && names(grid(activity)).size == 5 }
        activity.current().requireView().findViewById<View>(R.id.btnVideos).performClick()
        Screen.settle(5000) { activity.current() is AlbumInfoFragment && names(grid(activity)).size == 2 }
        assertEquals("Videos · 2", title(activity))
        assertEquals(listOf("clip.mp4", "silent.mp4"), names(grid(activity)))
    }

    @Test
    fun pinchChangesTheColumnsWithinTwoAndEight() {
        val activity = start()
        val grid = grid(activity)
        val layout = grid.layoutManager as GridLayoutManager
        val adapter = grid.adapter as LibraryAdapter
        // The grid opens at three columns, and the adapter's span follows the layout's.
        assertEquals(3, layout.spanCount)

        // Fingers moving together zoom out, which adds columns.
        pinch(grid, spread = false)
        assertTrue("pinching shows more columns", layout.spanCount > 3)
        repeat(6) { pinch(grid, spread = false) }
        // Seven inward pinches cannot pass eight columns: the count stops at its upper bound.
        assertEquals(8, layout.spanCount)
        assertEquals(8, adapter.span)
        // Past 3 columns a video cell drops its duration, past 6 its play icon too.
        val clip = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.txtDuration, R.id.play).map { clip.findViewById<View>(it).visibility })

        // Eight outward pinches bring it down to two, the lower bound, and the video cell shows
        // both views again.
        repeat(8) { pinch(grid, spread = true) }
        assertEquals(2, layout.spanCount)
        assertEquals(2, adapter.span)
        val clipAgain = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.txtDuration, R.id.play).map { clipAgain.findViewById<View>(it).visibility })
    }

    @Test
    fun albumsGroupByFolderAndATapOpensTheAlbum() {
        val activity = start()
        tab(activity, R.id.albumsFragment)
        // The Albums tab reuses the recyclerView id with an AlbumAdapter; the wait covers the
        // adapter swap and the two folder cells.
        Screen.settle(5000) { grid(activity).adapter is AlbumAdapter && grid(activity).childCount == 2 }
        val grid = grid(activity)
        val albums = (grid.adapter as AlbumAdapter).currentList
        // Grouped by folder: Camera holds beach, clip and mountain, and Screenshots holds screen
        // and silent.
        assertEquals(listOf("Camera" to 3, "Screenshots" to 2), albums.map { it.name to it.mediaItems.size })
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        val camera = grid.getChildAt(0)
        // A folder cell shows its name and item count as its only texts.
        assertEquals(listOf("Camera", "3"), Screen.texts(camera))
        // The second of Camera's four cells is the clip: it shows the play icon.
        assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.layout2).findViewById<View>(R.id.play).visibility)
        assertEquals(View.GONE, camera.findViewById<View>(R.id.layout1).findViewById<View>(R.id.play).visibility)

        camera.performClick()
        Screen.settle(5000) { activity.current() is AlbumInfoFragment && names(grid(activity)).size == 3 }
        assertEquals("Camera", title(activity))
        assertEquals(listOf("beach.jpg", "clip.mp4", "mountain.jpg"), names(grid(activity)))
    }

    @Test
    fun searchFindsByNameAndDateAndNothingForAnEmptyQuery() {
        val activity = start()
        tab(activity, R.id.searchFragment)
        Screen.settle(5000) { activity.current() is SearchFragment }
        val search = activity.current().requireView().findViewById<SearchView>(R.id.searchView)

        fun find(query: String, expected: List<String>) {
            // With submit false, only the text-change listener sees the query.
            search.setQuery(query, false)
            // The filter runs on its own thread and posts the result back.
            Screen.settle(5000) { names(grid(activity)) == expected }
            assertEquals(query, expected, names(grid(activity)))
        }
        find("BEACH", listOf("beach.jpg"))
        // A year matches every item dated in it.
        find("2023", listOf("silent.mp4", "mountain.jpg"))
        find("March 2025", listOf("clip.mp4"))
        find("5 November 2024", listOf("screen.png"))
        // An empty query lists nothing rather than everything.
        find("", emptyList())
    }

    @Test
    fun selectedItemsGoIntoFavoritesAndFavoritesRemovesOne() {
        val activity = start()
        val grid = grid(activity)
        // A long press starts selection mode with the first cell selected.
        longPress(grid, grid.getChildAt(0))
        assertEquals("1 Item", App.actionMode?.title)
        // While selecting, a tap adds the cell to the selection instead of opening it.
        tap(grid, grid.getChildAt(1))
        assertEquals("2 Items", App.actionMode?.title)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            (0..2).map { grid.getChildAt(it).findViewById<View>(R.id.selectionOverlay).visibility })
        actionItem(activity, R.id.actionFavorite)
        Screen.settle(300)
        // Adding to favorites ends the action mode.
        assertEquals(null, App.actionMode)

        tab(activity, R.id.favoritesFragment)
        Screen.settle(5000) { activity.current() is FavoritesFragment && grid(activity).childCount == 2 }
        assertEquals(setOf("beach.jpg", "clip.mp4"), names(grid(activity)).toSet())
        val ids = (grid(activity).adapter as LibraryAdapter).currentList.map { it.id }
        // Checked in the database itself, not only in the list.
        assertEquals(listOf(true, true), ids.map { isFavoriteInTable(it) })

        val favorites = grid(activity)
        longPress(favorites, favorites.getChildAt(0))
        assertEquals("1 Item", App.actionMode?.title)
        // The first favorite is taken out; which one it is depends on the favorites order, so the
        // test keeps it and compares against the other.
        val removed = (favorites.adapter as LibraryAdapter).currentList[0]
        actionItem(activity, R.id.actionDeleteFavorite)
        Screen.settle(5000) { names(grid(activity)).size == 1 }
        assertEquals(listOf("beach.jpg", "clip.mp4") - removed.name, names(grid(activity)))
        assertFalse(isFavoriteInTable(removed.id))
    }

    @Test
    fun shareHandsTheSelectedItemsToAChooser() {
        val activity = start()
        val grid = grid(activity)
        val items = (grid.adapter as LibraryAdapter).currentList
        longPress(grid, grid.getChildAt(0))
        // Cells 0 and 3, beach.jpg and silent.mp4 in the newest-first order.
        tap(grid, grid.getChildAt(3))
        actionItem(activity, R.id.actionShare)

        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION")
        assertEquals(setOf(items[0].uri, items[3].uri), send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.toSet())
        // Sharing also ends the action mode.
        assertEquals(null, App.actionMode)
    }

    @Test
    fun deleteAsksThenTheApprovedRequestRemovesTheFiles() {
        val media = SampleMedia.create(folder.root)
        val activity = start(media)
        val grid = grid(activity)
        // Positions 1 and 2, clip.mp4 and screen.png; they are made favorites first so the delete
        // can be seen clearing them.
        val doomed = (grid.adapter as LibraryAdapter).currentList.subList(1, 3).map { it.id }
        longPress(grid, grid.getChildAt(1))
        tap(grid, grid.getChildAt(2))
        actionItem(activity, R.id.actionFavorite)
        Screen.settle(5000) { doomed.all { isFavoriteInTable(it) } }
        assertEquals(listOf(true, true), doomed.map { isFavoriteInTable(it) })

        longPress(grid, grid.getChildAt(1))
        tap(grid, grid.getChildAt(2))
        actionItem(activity, R.id.actionDelete)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation names the count of selected items.
        assertTrue(Screen.texts(dialog.window!!.decorView).contains("Delete 2 Items?"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.settle(300)

        // The media store's request is the system's consent screen: the user allows it.
        val request = shadowOf(activity).lastIntentSenderRequest
        assertNotNull(request)
        val consent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The consent intent carries the media store's delete action; approving it and then
        // dispatching RESULT_OK for the request code plays both halves of the system screen, after
        // which the two files are gone.
        assertEquals(MediaStoreProvider.ACTION_DELETE_REQUEST, consent.action)
        MediaStoreProvider.approveDeleteRequest(activity, consent)
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)

        assertFalse(File(media, "Camera/clip.mp4").exists())
        assertFalse(File(media, "Screenshots/screen.png").exists())
        Screen.settle(5000) { names(grid(activity)).size == 3 }
        // The three remaining files keep their newest-first order.
        assertEquals(listOf("beach.jpg", "silent.mp4", "mountain.jpg"), names(grid(activity)))
        // Deleted media leave the favorites too.
        Screen.settle(5000) { doomed.none { isFavoriteInTable(it) } }
        assertEquals(listOf(false, false), doomed.map { isFavoriteInTable(it) })
    }

    @Test
    fun settingsSheetShowsAndClearsTheCacheSwitchesTheThemeAndShowsTheVersion() {
        val activity = start()
        // Three mebibytes, 3 × 1024 × 1024 = 3,145,728 bytes, in the cache folder; the sheet
        // reports it as 3 MB.
        File(activity.cacheDir, "frames.bin").writeBytes(ByteArray(3 * 1024 * 1024))
        val sheet = openSettings(activity)
        assertEquals("Cache: 3 MB", sheet.findViewById<android.widget.TextView>(R.id.txtCache).text.toString())
        assertEquals("version 19.2.0", sheet.findViewById<android.widget.TextView>(R.id.txtVersionApp).text.toString())
        assertEquals("Auto", sheet.findViewById<android.widget.TextView>(R.id.txtTheme).text.toString())

        sheet.findViewById<View>(R.id.btnDeleteCache).performClick()
        // Clearing deletes the file and the label drops to zero at once, without waiting.
        assertEquals("Cache: 0 MB", sheet.findViewById<android.widget.TextView>(R.id.txtCache).text.toString())
        assertFalse(File(activity.cacheDir, "frames.bin").exists())

        sheet.findViewById<View>(R.id.btnTheme).performClick()
        Screen.settle(300)
        val themes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Auto", "Light", "Dark"), (0 until themes.listView.adapter.count).map { themes.listView.adapter.getItem(it).toString() })
        // Position 2 of Auto, Light, Dark picks Dark, which maps to MODE_NIGHT_YES in both the
        // delegate and the saved setting.
        themes.listView.performItemClick(null, 2, 2)
        Screen.settle(1000)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SettingsSharedPrefs.getTheme(activity))
    }

    @Test
    fun leavingAlbumsForYouOrSearchBeforeTheAdConfigArrivesIsNoCrash() {
        val activity = start()
        val tabs = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).childFragmentManager
        for (id in listOf(R.id.albumsFragment, R.id.forYouFragment, R.id.searchFragment)) {
            // Opened and left at once: the remote config answers after the tab's view is gone.
            activity.findViewById<View>(id).performClick()
            // Runs the navigation at once so the tab's fragment exists before the library tab
            // replaces it.
            tabs.executePendingTransactions()
            activity.findViewById<View>(R.id.libraryFragment).performClick()
            tabs.executePendingTransactions()
            // Half a second for anything the left tab had started to come back.
            Screen.settle(500)
            assertTrue(activity.current() is LibraryFragment)
        }
    }

    @Test
    fun deniedPermissionShowsItsMessageAndClosesTheApp() {
        // With grant false the activity asks for permission at start.
        Screen.serveMedia(SampleMedia.create(folder.root), grant = false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.settle(300)
        val asked = shadowOf(activity).lastRequestedPermission
        assertNotNull(asked)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Screen.settle(300)
        assertEquals("Storage permissions are necessary to access media files.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyStoreShowsThePlaceholderWithoutTheButtons() {
        // count 0 skips the grid wait, since an empty store shows no cells.
        val activity = start(folder.newFolder("empty"), count = 0)
        Screen.settle(1000)
        val view = activity.current().requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutNoData).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.layoutButtonsMedia).visibility)
        assertTrue(Screen.texts(view).contains("No photos or videos yet"))
    }

    // --- helpers ---

    private fun start(media: File = SampleMedia.create(folder.root), count: Int = 5): MainActivity {
        Screen.serveMedia(media)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait ends when the grid shows count cells; with count 0 the condition holds from the
        // start.
        Screen.settle(8000) { count == 0 || grid(activity).childCount == count }
        return activity
    }

    /**
     * The fragment shown in the navigation host; the !! fails the test if no destination is shown.
     */
    private fun MainActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun grid(activity: MainActivity): RecyclerView =
        activity.current().requireView().findViewById(R.id.recyclerView)

    /**
     * The library, favorites, search and album grids all use LibraryAdapter, so names() works on
     * each; the Albums grid does not.
     */
    private fun names(grid: RecyclerView) = (grid.adapter as LibraryAdapter).currentList.map { it.name }

    private fun title(activity: MainActivity) =
        activity.current().requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title.toString()

    private fun tab(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // A tab counts as open once its view exists and its grid has an adapter.
        Screen.settle(3000) { activity.current().view != null && grid(activity).adapter != null }
    }

    private fun actionItem(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        Screen.settle(300)
    }

    private fun openSettings(activity: MainActivity): View {
        activity.current().requireView().findViewById<View>(R.id.btnMenu).performClick()
        Screen.settle(3000) { activity.supportFragmentManager.findFragmentByTag("settings")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("settings")!!.requireView()
    }

    private fun isFavoriteInTable(id: Long): Boolean {
        // Opens its own Room connection to the app's gallery_db file for each check and closes it
        // in finally, so no handle is left between checks.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), GalleryDatabase::class.java, "gallery_db").build()
        return try { runBlocking { db.getFavoriteDAO().isFavorite(id) } } finally { db.close() }
    }

    /**
     * Child bounds are in the grid's coordinates, the space the grid's own touch events use.
     */
    private fun center(child: View) = floatArrayOf((child.left + child.right) / 2f, (child.top + child.bottom) / 2f)

    private fun longPress(grid: RecyclerView, child: View) {
        val (x, y) = center(child)
        val down = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The looper is idled past the long-press timeout, plus 200 ms, so the long-press callback
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        Screen.settle(300)
    }

    private fun tap(grid: RecyclerView, child: View) {
        val (x, y) = center(child)
        val down = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Lifted 50 ms after the down: a tap, not a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screen.settle(300)
    }

    /** Two fingers on a horizontal line through the grid's middle, moving apart or together. */
    private fun pinch(grid: View, spread: Boolean) {
        val cx = grid.width / 2f
        val cy = grid.height / 2f
        // Each finger sits between 22% and 46% of the width from the centre; at 1000 px wide, a
        // spread starts with the fingers 440 px apart and ends 920 px apart.
        val near = grid.width * 0.22f
        val far = grid.width * 0.46f
        val (from, to) = if (spread) near to far else far to near
        val down = SystemClock.uptimeMillis()
        var time = down
        // Builds one event with the given number of fingers on the line, finger 0 left and finger
        // 1 right of the centre, and moves the event clock 16 ms on each call.
        fun send(action: Int, half: Float, pointers: Int) {
            val props = Array(pointers) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(pointers) { i -> MotionEvent.PointerCoords().apply { x = if (i == 0) cx - half else cx + half; y = cy; pressure = 1f; size = 1f } }
            grid.dispatchTouchEvent(MotionEvent.obtain(down, time, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
            time += 16
        }
        // Pointer index 1 shifted into the action bits marks the second finger in the pointer down
        // and up events.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, from, 1)
        send(MotionEvent.ACTION_POINTER_DOWN or second, from, 2)
        // Twelve equal moves: move i puts each finger at from + (to − from) × i / 12, ending on
        // to.
        for (i in 1..12) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 12, 2)
        send(MotionEvent.ACTION_POINTER_UP or second, to, 2)
        send(MotionEvent.ACTION_UP, to, 1)
        // Sixteen events span 240 ms of gesture time; settle then lets the span change apply.
        Screen.settle(100)
    }
}
