/*
 * Runs the app under Robolectric over a generated media folder and checks the premium gate, the
 * ads and the review prompt. A fresh install passes its first three media openings through
 * PremiumPurchaseActivity to the matching editor, and the fourth stays on the purchase screen with
 * fallback prices because no billing store is present. Tests put PremiumManager and ReviewHelper
 * into a chosen state by writing their "premium_prefs" and "review_prefs" preferences directly,
 * then read back shown ad views, log lines and started intents. The helpers build on one another:
 * startMain serves the media and waits for the library, item finds a listed media by name,
 * openGate launches the gate for it, and premiumScreen uses up the trial.
 */
package com.fensabex.videoeditorpro

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.MainActivity
import com.fensabex.videoeditorpro.ui.edit.PhotoEditActivity
import com.fensabex.videoeditorpro.ui.edit.VideoEditActivity
import com.fensabex.videoeditorpro.ui.premium.PremiumPurchaseActivity
import com.fensabex.videoeditorpro.utils.PremiumManager
import com.fensabex.videoeditorpro.utils.ReviewHelper
import com.fensabex.videoeditorpro.viewmodel.EditVideoViewModel
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The premium gate and its trial, billing without a store, ads for free users only, the review prompt. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the editor's tests: one sandbox, one native graphics runtime
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowMediaMetadataRetriever::class])
class PremiumTest {
    /**
     * Each test gets its own empty directory for the sample media, and the rule deletes it
     * afterwards.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * A getter rather than a stored value, so every use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), used to put stored times a
     * number of days before or after now.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Both annotations are on one method, so the reset runs at the start of each test and again at
     * its end.
     */
    @Before
    @After
    fun forgetPremiumManager() {
        // PremiumManager is a process singleton keeping the first application's prefs; each test is
        // a new install, and a subscription cached here must not outlive its test.
        PremiumManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** The next activity the app started, past the Library tab's permission request. */
    private fun startMain(): MainActivity {
        // SampleMedia.create writes only the sample files that are missing and fixes their dates,
        // and serveMedia must run before the activity is built so the library has a store and a
        // permission to read.
        Screen.serveMedia(SampleMedia.create(folder.root))
        // setup() drives the activity through create, start, resume and visible before it is
        // returned.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits up to 10 s for the library to list something; the null-checked chain counts 0
        // while the recycler or its adapter is not there yet, so the wait goes on instead of
        // throwing.
        Screen.settle(10000) { (main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        return main
    }

    /**
     * Reads the adapter's current list and returns the first entry with that name; first() throws
     * if no entry matches.
     */
    private fun item(main: MainActivity, name: String): MediaItemObj {
        // The adapter's item type is not known at compile time, so the cast to ListAdapter of
        // MediaItemObj cannot be checked.
        @Suppress("UNCHECKED_CAST")
        val list = (main.findViewById<RecyclerView>(R.id.recyclerView).adapter as ListAdapter<MediaItemObj, *>).currentList
        return list.first { it.name == name }
    }

    /** Edit in the viewer: PremiumPurchaseActivity with the item under "MediaKey". */
    private fun openGate(item: MediaItemObj): PremiumPurchaseActivity =
        Robolectric.buildActivity(PremiumPurchaseActivity::class.java,
            Intent(app, PremiumPurchaseActivity::class.java).putExtra("MediaKey", item)).setup().get()

    /** The fourth opening, once the three trial openings are used. */
    private fun premiumScreen(main: MainActivity): PremiumPurchaseActivity {
        // Each trial opening must start an editor; started() returns null when the purchase screen
        // stays, so this fails if the trial ends early.
        repeat(3) { assertNotNull(openGate(item(main, "beach.jpg")).started()) }
        // The same picture is opened a fourth time, so the trial is counted per opening and not
        // per item.
        val gate = openGate(item(main, "beach.jpg"))
        // This log line is the sign that the screen filled in its prices without a store, so
        // callers can read the price views once it appears.
        Screen.settle(10000) { ShadowLog.getLogsForTag("PremiumPurchase").any { it.msg == "Fallback prices set successfully" } }
        return gate
    }

    /** What PremiumManager stores after a monthly purchase, ending at [end]. */
    private fun storeSubscription(end: Long) {
        // commit() is used instead of apply() so the values are written before the next line reads
        // them; with end = now + 10 days the purchase time becomes 20 days ago.
        app.getSharedPreferences("premium_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("has_premium", true).putString("premium_type", "monthly")
            .putLong("subscription_end_time", end).putString("purchase_token", "token")
            .putLong("last_purchase_time", end - 30 * day).commit()
    }

    /**
     * Only ad views that are shown, the view and all of its parents being visible, are counted, so
     * banners in hidden screens do not add up.
     */
    private fun adViews(root: View): List<AdView> =
        Screen.views(root).filterIsInstance<AdView>().filter { it.isShown }.toList()

    /** Banners on Albums, For You, Search and an album's screen, and whether the app-open ad loaded. */
    private fun banners(main: MainActivity, free: Boolean): List<Int> {
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // For free users the wait ends as soon as a banner shows, within 5 s; for premium users
        // the condition is always false, so the looper simply runs for 1 s to give any ad time to
        // appear before zero is counted.
        fun count(): Int {
            Screen.settle(if (free) 5000 else 1000) { free && adViews(main.window.decorView).isNotEmpty() }
            return adViews(main.window.decorView).size
        }
        // Selecting each tab switches the shown screen, and the counts keep the order Albums, For
        // You, Search.
        val counts = listOf(R.id.albumsFragment, R.id.forYouFragment, R.id.searchFragment).map {
            nav.selectedItemId = it
            count()
        }
        // Goes back to Albums and waits until the first album's row is bound, because a row that
        // is not laid out cannot be clicked.
        nav.selectedItemId = R.id.albumsFragment
        Screen.settle(5000) { main.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0) != null }
        // The click opens that album's screen; the !! fails the test if no row was bound within
        // the wait.
        main.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Four numbers in all: the three tabs, then the album's screen.
        return counts + count()
    }

    /**
     * Reads the private appOpenAd field of the app's manager by reflection; a non-null value means
     * an app-open ad was loaded.
     */
    private fun appOpenAd(): Any? = (app as App).appOpenAdManager.let { manager ->
        manager.javaClass.getDeclaredField("appOpenAd").apply { isAccessible = true }.get(manager)
    }

    @Test
    fun aFreshInstallOpensThreeMediaInTheirEditorsThenShowsThePremiumScreenWithFallbackPrices() {
        // Opens a photo, a video and a second photo, checking that each lands in the matching
        // editor with the media passed on under "MediaKey".
        val main = startMain()
        val photo = openGate(item(main, "beach.jpg")).started()!!
        assertEquals(PhotoEditActivity::class.java.name, photo.component?.className)
        assertEquals("beach.jpg", photo.getParcelableExtra<MediaItemObj>("MediaKey")?.name)
        val video = openGate(item(main, "clip.mp4")).started()!!
        assertEquals(VideoEditActivity::class.java.name, video.component?.className)
        assertEquals("clip.mp4", video.getParcelableExtra<MediaItemObj>("MediaKey")?.name)
        val third = openGate(item(main, "mountain.jpg"))
        // The gate finishes itself as it hands the third opening on to the photo editor.
        assertTrue(third.isFinishing)
        assertEquals(PhotoEditActivity::class.java.name, third.started()!!.component?.className)

        val gate = openGate(item(main, "beach.jpg"))
        Screen.settle(10000) { ShadowLog.getLogsForTag("PremiumPurchase").any { it.msg == "Fallback prices set successfully" } }
        assertFalse(gate.isFinishing)
        assertNull(gate.started())
        val texts = Screen.texts(gate.window.decorView)
        // The whole text list is the failure message, so a failed check shows what the screen
        // held.
        assertTrue(texts.toString(), texts.containsAll(listOf("Rs.99", "Rs.499", "SAVE 60%")))
        // No store here: billing is unavailable and the user stays free.
        assertFalse(PremiumManager.getInstance(app).isPremiumActive())
        // The default remote config keeps the coupon banner hidden.
        assertEquals(View.GONE, gate.findViewById<View>(R.id.couponBanner).visibility)
    }

    @Test
    fun onThePremiumScreenSubscribeWaitsForBillingWatchAdEarnsNothingAndBackCloses() {
        val gate = premiumScreen(startMain())
        // Both plans answer with the same toast because no billing client ever connects here.
        gate.findViewById<View>(R.id.cardMonthly).performClick()
        assertEquals("Billing is not ready yet. Please wait...", ShadowToast.getTextOfLatestToast())
        gate.findViewById<View>(R.id.cardYearly).performClick()
        assertEquals("Billing is not ready yet. Please wait...", ShadowToast.getTextOfLatestToast())

        gate.findViewById<View>(R.id.cardWatchAd).performClick()
        // The rewarded ad ends without its reward, so the gate stays open, starts nothing and
        // unlocks nothing.
        Screen.settle(3000) { ShadowToast.showedToast("You need to watch the full ad to unlock.") }
        assertTrue(ShadowToast.showedToast("You need to watch the full ad to unlock."))
        assertFalse(gate.isFinishing)
        assertNull(gate.started())

        // The ad preloaded after that one is shown at the next tap.
        Screen.settle(3000) { ShadowLog.getLogsForTag("PremiumPurchase").any { it.msg == "Rewarded ad preloaded successfully" } }
        // Old toasts are cleared so that the next check can only pass on a new toast from the
        // second tap.
        ShadowToast.reset()
        gate.findViewById<View>(R.id.cardWatchAd).performClick()
        Screen.settle(3000) { ShadowToast.showedToast("You need to watch the full ad to unlock.") }
        assertTrue(ShadowToast.showedToast("You need to watch the full ad to unlock."))

        // Back finishes the gate without starting an editor.
        gate.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(gate.isFinishing)
        assertNull(gate.started())
    }

    @Test
    fun freeUsersGetBannersTheAppOpenAdAndTheInterstitial() {
        val main = startMain()
        // The log line shows that MainActivity took the free path when it started.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "Free user detected - initializing ads" })
        // An app-open ad must have loaded for a free user.
        assertNotNull(appOpenAd())
        // Exactly one shown banner on each of the three tabs and on the album's screen.
        assertEquals(listOf(1, 1, 1, 1), banners(main, true))
        // The editor is built from the intent the gate started, so it gets the same media extra
        // the app would pass.
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java,
            openGate(item(main, "beach.jpg")).started()!!).setup().get()
        Screen.settle(3000) { ShadowLog.getLogsForTag("AdDebug").any { it.msg == "Interstitial ad loaded successfully." } }
        assertTrue(ShadowLog.getLogsForTag("AdDebug").any { it.msg == "Interstitial ad loaded successfully." })
        // Finishing the editor lets it end its own lifecycle before the test ends.
        editor.finish()
    }

    @Test
    fun aCachedUnexpiredSubscriptionGetsNoAdsAndSavesStraightToSharingAnExpiredOneDoesNotCount() {
        // Expired one day ago: a stored has_premium of true does not make the user premium once
        // the end time has passed.
        storeSubscription(System.currentTimeMillis() - day)
        assertFalse(PremiumManager.getInstance(app).isPremiumActive())

        // Overwrites the same keys with an end ten days ahead, which counts as active.
        storeSubscription(System.currentTimeMillis() + 10 * day)
        assertTrue(PremiumManager.getInstance(app).isPremiumActive())
        val main = startMain()
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "Premium user detected - skipping ad initialization" })
        assertNull(appOpenAd())
        // No shown banner on any of the four screens; false gives each count only the short 1 s
        // wait.
        assertEquals(listOf(0, 0, 0, 0), banners(main, false))
        val editor = Robolectric.buildActivity(PhotoEditActivity::class.java,
            openGate(item(main, "beach.jpg")).started()!!).setup().get()
        Screen.settle(3000) { ShadowLog.getLogsForTag("AdDebug").any { it.msg == "User is premium. Skipping ad load." } }
        assertTrue(ShadowLog.getLogsForTag("AdDebug").any { it.msg == "User is premium. Skipping ad load." })
        assertTrue(ShadowLog.getLogsForTag("AdDebug").none { it.msg == "Interstitial ad loaded successfully." })

        // Without an ad, a save goes straight to the share chooser and closes the editor.
        Screen.settle(10000) { editor.findViewById<PhotoEditorView>(R.id.photoEditorView).source.drawable != null }
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Waits up to 15 s for the save to finish the editor.
        Screen.settle(15000) { editor.isFinishing }
        assertTrue(editor.isFinishing)
        assertEquals(Intent.ACTION_CHOOSER, editor.started()?.action)
        // The video editor's save, after an edit, offers its file the same way.
        val video = Robolectric.buildActivity(VideoEditActivity::class.java,
            openGate(item(main, "clip.mp4")).started()!!).setup().get()
        // A rotation is made first because the video editor saves only after an edit.
        video.findViewById<View>(R.id.btnRotate).performClick()
        // canSave turns true once the ffmpeg job has written its output, which may take up to 60
        // s.
        Screen.settle(60000) { ViewModelProvider(video)[EditVideoViewModel::class.java].canSave() }
        video.findViewById<View>(R.id.btnSave).performClick()
        // The chooser is kept inside the condition because started() removes intents from the
        // queue, and a second call after the wait would no longer see it.
        var chooser: Intent? = null
        Screen.settle(15000) { chooser = video.started(); chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
    }

    @Test
    fun reviewHelperAsksAfterThreeLaunchesAndSevenDaysAndNotAgainWithinThirtyDays() {
        val prefs = app.getSharedPreferences("review_prefs", Context.MODE_PRIVATE)
        // Starts from a cleared review state so counts from App.onCreate or earlier tests do not
        // matter.
        ReviewHelper.resetReviewState(app)
        repeat(2) { ReviewHelper.incrementLaunchCount(app) }
        // The first launch is set 8 days back, so only the launch count holds the answer back.
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis() - 8 * day).commit()
        assertFalse(ReviewHelper.shouldRequestReview(app)) // two launches
        // The third launch reaches the count needed.
        ReviewHelper.incrementLaunchCount(app)
        assertTrue(ReviewHelper.shouldRequestReview(app))
        // At 6 days the age condition fails even with three launches.
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis() - 6 * day).commit()
        assertFalse(ReviewHelper.shouldRequestReview(app)) // six days
        // Back to 60 days, so from here only the request and dismissal records decide.
        prefs.edit().putLong("first_launch_time", System.currentTimeMillis() - 60 * day).commit()

        // A request made now blocks another one.
        ReviewHelper.markReviewRequested(app)
        assertFalse(ReviewHelper.shouldRequestReview(app))
        // 29 days after a request is still too soon; 31 days is enough.
        prefs.edit().putLong("last_review_request", System.currentTimeMillis() - 29 * day).commit()
        assertFalse(ReviewHelper.shouldRequestReview(app))
        prefs.edit().putLong("last_review_request", System.currentTimeMillis() - 31 * day).commit()
        assertTrue(ReviewHelper.shouldRequestReview(app))
        // Once the prompt is dismissed, the 31-day-old request no longer makes the user eligible.
        ReviewHelper.markReviewDismissed(app)
        assertFalse(ReviewHelper.shouldRequestReview(app))
    }

    @Test
    fun mainActivityAsksPlayReviewWhenAllowedAndKeepsTheUserEligibleWhenNoFlowComes() {
        // Three launches over eight days (App.onCreate counted this one).
        app.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).edit()
            .putInt("launch_count", 3).putLong("first_launch_time", System.currentTimeMillis() - 8 * day).commit()
        // Checks the precondition before the activity starts, so a failure further on is about
        // MainActivity.
        assertTrue(ReviewHelper.shouldRequestReview(app))
        startMain()
        // Waits for any line from the review manager, its first sign of having tried.
        Screen.settle(10000) { ShadowLog.getLogsForTag("InAppReviewManager").isNotEmpty() }
        // No review flow exists in this environment, so the manager logs that it had no
        // ReviewInfo.
        assertTrue(ShadowLog.getLogsForTag("InAppReviewManager").any { it.msg == "ReviewInfo is null, cannot launch review flow" })
        // last_review_request keeps its default of 0, so the failed attempt was not recorded and
        // the user can be asked again.
        assertEquals(0L, app.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).getLong("last_review_request", 0))
    }
}
