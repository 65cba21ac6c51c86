/*
 * Starts the application and its main activity under Robolectric over a generated sample folder
 * and checks what a first launch leaves behind: the five bottom tabs in order, the navigation host
 * on the library destination with five items in its grid, and the launch's traces in shared
 * preferences and the log. The class registers the metadata retriever shadow, which Robolectric
 * uses in place of the platform class here.
 */
package com.fensabex.videoeditorpro

import android.content.Context
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMediaMetadataRetriever::class])
class AppStartTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun appAndMainActivityStartOnTheLibraryTab() {
        // Media is served before the activity is built, so the library finds the five sample files
        // when it first loads.
        Screen.serveMedia(SampleMedia.create(folder.root))
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)

        // setup() drives the activity through create, start and resume; settle then lets the work
        // it posted run.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.settle()

        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(listOf("Library", "Albums", "For You", "Search", "Favorites"),
            (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertEquals(R.id.libraryFragment, host.navController.currentDestination?.id)
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)

        // App.onCreate saved the messaging token and counted the launch; the premium check ran
        // and, with no purchase, set the app up for a free user.
        assertNotNull(app.getSharedPreferences("fcm_prefs", Context.MODE_PRIVATE).getString("fcm_token", null))
        // One, because each Robolectric test starts with empty preferences and this is the only
        // launch.
        assertEquals(1, app.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).getInt("launch_count", 0))
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "Free user detected - initializing ads" })
    }
}
