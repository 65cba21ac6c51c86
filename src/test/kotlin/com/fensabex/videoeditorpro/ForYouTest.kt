/*
 * Drives the For You tab and the Stories screen as a user would: each test serves a media folder,
 * starts MainActivity, waits for the library to hold the expected count, switches to For You and
 * then reads the year rows, the header player, the toolbar item or the story pager. Stories are
 * opened from the menu item and built from the intent that tap produced, with the choreographer
 * paused so story timers and page turns move only when advance or turn step the main looper's
 * clock. Static lists on App carry the rows into the album and Stories screens, and the tests
 * check them there.
 */
package com.fensabex.videoeditorpro

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.adapter.ForYouParentAdapter
import com.fensabex.videoeditorpro.adapter.StoryPagerAdapter
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.custom.stories.StoryViewPager
import com.fensabex.videoeditorpro.ui.foryou.StoriesActivity
import com.fensabex.videoeditorpro.ui.foryou.StoryFragment
import com.fensabex.videoeditorpro.ui.mainnavigation.ForYouFragment
import com.fensabex.videoeditorpro.viewmodel.LibraryViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/** For You (year rows, the muted header video, row tap, Stories item) and the Stories screen. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaMetadataRetriever::class])
class ForYouTest {
    /**
     * A new folder per test, removed afterwards; pictures() takes its "media" subfolder, so it can
     * run only once per test.
     */
    @get:Rule val folder = TemporaryFolder()

    /**
     * Set by openForYou; host(), forYou() and the menu helpers read it, so each test opens For You
     * before anything else.
     */
    private lateinit var main: MainActivity

    /** Starts the app over [dir] and opens the For You tab once the library has [count] items. */
    private fun openForYou(dir: File, count: Int): ForYouFragment {
        Screen.serveMedia(dir)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The provider hands back the activity's own LibraryViewModel, so its mediaItems are the
        // list the screen loaded.
        val library = ViewModelProvider(main)[LibraryViewModel::class.java]
        Screen.settle(20000) { library.mediaItems.value?.size == count }
        // Setting the selected item goes through the same listener as a tab tap, so navigation
        // runs the real way.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.forYouFragment
        Screen.settle(3000) { forYou() != null }
        val fragment = forYou()!!
        // With no media no row ever appears, so this wait is only made when items are expected.
        if (count > 0) Screen.settle(20000) { rows(fragment).itemCount > 0 }
        return fragment
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
    /**
     * as? yields null while the host still shows another destination, which is what the wait in
     * openForYou polls for.
     */
    private fun forYou() = host().childFragmentManager.primaryNavigationFragment as? ForYouFragment
    private fun rows(fragment: ForYouFragment) =
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as ForYouParentAdapter
    private fun storiesItem(fragment: ForYouFragment) =
        fragment.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.btnStories)

    /** Images only (stories of pictures run on the progress bars alone): name to day. */
    private fun pictures(vararg files: Pair<String, String>): File {
        val dir = folder.newFolder("media")
        val source = File(folder.root, "source.jpg")
        // ffmpeg renders one 64 by 48 frame of its test pattern; every picture below is a copy of
        // it, so only names and dates differ.
        SampleMedia.ffmpeg(listOf("-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1", source.path))
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        for ((name, date) in files) {
            val file = File(dir, name).apply { parentFile.mkdirs() }
            source.copyTo(file)
            // The modification time carries the day the tests group by; parsing uses the default
            // time zone, so each date is that day's local midnight.
            file.setLastModified(day.parse(date)!!.time)
        }
        return dir
    }

    @Test
    fun forYouGroupsTheMediaIntoYearRowsAndPlaysAVideoMutedAtTheTop() {
        val fragment = openForYou(SampleMedia.create(folder.root), 5)
        val albums = rows(fragment).currentList
        // Rows come newest year first; within a row the order is not checked, hence the sets
        // below.
        assertEquals(listOf("2025", "2024", "2023"), albums.map { it.name })
        assertEquals(
            listOf(setOf("beach.jpg", "clip.mp4"), setOf("screen.png"), setOf("mountain.jpg", "silent.mp4")),
            albums.map { album -> album.mediaItems.map { it.name }.toSet() })

        val player = fragment.requireView().findViewById<PlayerView>(R.id.playerView)
        assertEquals(View.VISIBLE, player.visibility)
        val playing = player.player!!.currentMediaItem!!.localConfiguration!!.uri
        val videos = albums.flatMap { it.mediaItems }.filter { it.isVideo() }.map { it.uri }
        // The header picks one of the videos, so the test accepts any of them.
        assertTrue(playing in videos)
        assertEquals(0f, player.player!!.volume)
        assertEquals(Player.REPEAT_MODE_ONE, player.player!!.repeatMode)

        // A row tap opens the album screen with that row's items.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Position 2 is the 2023 row; the wait lets the list lay it out before its view is
        // clicked.
        Screen.settle(3000) { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Screen.settle(3000) { host().navController.currentDestination?.id == R.id.albumInfoFragment }
        assertEquals(R.id.albumInfoFragment, host().navController.currentDestination?.id)
        // The tapped row's items are handed over through App.mediaItems, and its year travels as
        // the albumNameKey argument.
        assertEquals(albums[2].mediaItems, App.mediaItems)
        assertEquals("2023", host().navController.currentBackStackEntry?.arguments?.getString("albumNameKey"))
    }

    @Test
    fun aYearWithMoreThanTwelveItemsShowsTwelveAndNoVideoLeavesTheHeaderHidden() {
        // Fourteen files p0 to p13 dated 2022-05-01 to 2022-05-09 and round again (p9 falls on the
        // 1st), all in one year, so a single row that must stop at twelve distinct names.
        val fragment = openForYou(pictures(*Array(14) { "Camera/p$it.jpg" to "2022-05-0${it % 9 + 1}" }), 14)
        val albums = rows(fragment).currentList
        assertEquals(listOf("2022"), albums.map { it.name })
        assertEquals(12, albums[0].mediaItems.map { it.name }.toSet().size)
        assertEquals(View.GONE, fragment.requireView().findViewById<PlayerView>(R.id.playerView).visibility)
    }

    @Test
    fun theStoriesItemIsHiddenAndThePlaceholderShownWithoutMedia() {
        val fragment = openForYou(folder.newFolder("empty"), 0)
        // The menu item is hidden once the empty result arrives, so the test waits for that rather
        // than reading it at once.
        Screen.settle(5000) { !storiesItem(fragment).isVisible }
        assertFalse(storiesItem(fragment).isVisible)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.layoutNoData).visibility)
    }

    /** Opens Stories from the For You menu, as the user does, and returns the screen it starts. */
    private fun openStories(dir: File, count: Int): StoriesActivity {
        val fragment = openForYou(dir, count)
        assertTrue(storiesItem(fragment).isVisible)
        fragment.requireView().findViewById<MaterialToolbar>(R.id.toolbar).menu
            .performIdentifierAction(R.id.btnStories, 0)
        // The started activity is only recorded, not run; it is built below from this intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, intent.component?.className)
        // App.stories carries the year rows to the Stories screen.
        assertEquals(rows(fragment).currentList, App.stories)
        // Frames only as the clock moves, so the stories' five seconds are five seconds of the
        // test's clock (by default Robolectric runs every animation to its end at once).
        ShadowChoreographer.setPaused(true)
        val stories = Robolectric.buildActivity(StoriesActivity::class.java, intent).setup().get()
        Screen.settle(500)
        return stories
    }

    private fun pager(stories: StoriesActivity) = stories.findViewById<StoryViewPager>(R.id.viewPager)

    private fun page(stories: StoriesActivity): View {
        val pager = pager(stories)
        // The fragment shown on the current page, whose view holds the title, the tap areas and
        // the player.
        val fragment = (pager.adapter as StoryPagerAdapter).findFragmentByPosition(pager, pager.currentItem) as StoryFragment
        return fragment.requireView()
    }

    private fun title(stories: StoriesActivity) = page(stories).findViewById<TextView>(R.id.txtYearName).text.toString()

    /** A short tap (down, up 60 ms later) on the right or left part of the current story. */
    private fun tap(stories: StoriesActivity, right: Boolean) {
        val target = page(stories).findViewById<View>(if (right) R.id.btnNextStory else R.id.btnPreviousStory)
        val time = SystemClock.uptimeMillis()
        val x = target.width / 2f
        val y = target.height / 2f
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Sixty milliseconds apart, well below the long-press timeout, so this counts as a tap;
        // idling 100 ms then runs what the tap posted.
        target.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Runs the main looper over [millis] of its clock in frame-sized steps. */
    private fun advance(millis: Long, until: () -> Boolean = { false }) {
        // Steps of 20 ms, about one frame: 5000 gives 250 steps, and a remainder under 20 ms is
        // dropped. The condition is checked before each step, so the loop stops as soon as it
        // holds.
        for (step in 0 until millis / 20) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Lets the page turn (an animated fake drag) finish. */
    private fun turn(stories: StoriesActivity, page: Int) {
        val pager = pager(stories)
        // Done when the pager is on the page, the fake drag has ended and the scroll sits exactly
        // on that page's offset; three seconds is the limit.
        advance(3000) { pager.currentItem == page && !pager.isFakeDragging && pager.scrollX == page * pager.width }
    }

    /**
     * Two 2025 pictures and one from 2024: album 0 holds two stories, album 1 one.
     */
    private val twoAlbums = arrayOf("Camera/a.jpg" to "2025-07-14", "Camera/b.jpg" to "2025-03-02", "Camera/c.jpg" to "2024-11-05")

    @Test
    fun aTapOnTheRightShowsTheNextStoryAndTheLastStoryOfTheLastAlbumCloses() {
        val stories = openStories(pictures(*twoAlbums), 3)
        val first = App.stories[0].mediaItems
        assertEquals("2025 \u2022 ${first[0].name}", title(stories))
        tap(stories, right = true)
        assertEquals("2025 \u2022 ${first[1].name}", title(stories))
        // The second story of the same album: the pager has not moved.
        assertEquals(0, pager(stories).currentItem)

        // Past the album's last story the right tap turns the page.
        tap(stories, right = true)
        turn(stories, 1)
        assertEquals(1, pager(stories).currentItem)
        assertEquals("2024 \u2022 c.jpg", title(stories))
        assertFalse(stories.isFinishing)

        // A right tap on the only story of the last album ends the activity.
        tap(stories, right = true)
        assertTrue(stories.isFinishing)
    }

    @Test
    fun aTapOnTheLeftOfTheFirstStoryOfALaterAlbumGoesBackAPage() {
        val stories = openStories(pictures(*twoAlbums), 3)
        // On the first story of the first album a left tap stays.
        tap(stories, right = false)
        assertEquals(0, pager(stories).currentItem)
        // Two right taps: the first reaches story two of 2025, the second turns to the 2024 page.
        tap(stories, right = true)
        tap(stories, right = true)
        turn(stories, 1)

        // On page 1's first and only story a left tap turns back to 2025.
        tap(stories, right = false)
        turn(stories, 0)
        assertEquals(0, pager(stories).currentItem)
        assertFalse(stories.isFinishing)
    }

    @Test
    fun storiesAdvanceOnTheirOwnAndALongPressPausesThem() {
        val stories = openStories(pictures(*twoAlbums), 3)
        val first = App.stories[0].mediaItems

        // Held down past the long-press time, the story stops where it is and the release does
        // not skip it.
        val target = page(stories).findViewById<View>(R.id.btnNextStory)
        val time = SystemClock.uptimeMillis()
        // A down with no matching up: the press stays held while the clock runs.
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Seven seconds, more than a story's five, with the story held.
        advance(7000)
        assertEquals("2025 \u2022 ${first[0].name}", title(stories))
        // The up keeps the original down time, as one gesture does.
        target.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
        advance(100)
        assertEquals("2025 \u2022 ${first[0].name}", title(stories))

        // Released, it runs out its five seconds and the next one follows; after the album's last
        // story the next album comes.
        advance(5000)
        assertEquals("2025 \u2022 ${first[1].name}", title(stories))
        // Five more seconds finish the album's second story, and the pager turns to 2024.
        advance(5000)
        turn(stories, 1)
        assertEquals(1, pager(stories).currentItem)
    }

    @Test
    fun aStoryPageBuiltAgainAfterTheUserLeftItShowsTheStoryItWasLeftAt() {
        // Adds a 2023 picture, giving three pages: 2025 with two stories, then 2024 and 2023 with
        // one each.
        val stories = openStories(pictures(*twoAlbums, "Camera/d.jpg" to "2023-02-01"), 4)
        val first = App.stories[0].mediaItems
        tap(stories, right = true)
        tap(stories, right = true)
        turn(stories, 1)
        // Two pages on, the pager lets the 2025 page go; coming back builds it again.
        tap(stories, right = true)
        turn(stories, 2)
        tap(stories, right = false)
        turn(stories, 1)
        tap(stories, right = false)
        turn(stories, 0)
        // The rebuilt 2025 page resumes on its second story, where the right tap had left it.
        assertEquals("2025 \u2022 ${first[1].name}", title(stories))
    }

    @Test
    fun aVideoStoryPlaysAgainWhenTheUserComesBackToItsFinishedPage() {
        val media = SampleMedia.create(folder.root)
        // With 2025 reduced to the clip, the first page is a single video story and the library
        // holds four items.
        File(media, "Camera/beach.jpg").delete() // 2025 holds clip.mp4 alone
        val stories = openStories(media, 4)
        // The clip plays to its end and the pager moves on by itself; fifteen seconds is the limit
        // of the wait.
        advance(15000) { pager(stories).currentItem == 1 }
        turn(stories, 1)
        tap(stories, right = false)
        turn(stories, 0)
        // The page's player, after the user returns to the page whose video had finished.
        val player = page(stories).findViewById<PlayerView>(R.id.playerView).player as ExoPlayer
        assertFalse(player.isReleased)
        // Not released and set to play: the story runs again instead of staying finished.
        assertTrue(player.playWhenReady)
    }
}
