package com.fensabex.videoeditorpro

import android.app.Activity
import com.fensabex.videoeditorpro.host.ShadowMediaMetadataRetriever
import com.fensabex.videoeditorpro.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start under Robolectric (see README): boots App and MainActivity, or the activity
 * named by -Dactivity, over the media folder -Dmedia.dir (default: a small generated one), runs the
 * looper, prints what the screen shows and writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [ShadowMediaMetadataRetriever::class])
class LaunchApp {

    @Test
    fun launch() {
        val media = System.getProperty("media.dir")?.let(::File) ?: SampleMedia.create(File("target/sample-media"))
        Screen.serveMedia(media.absoluteFile)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(System.getProperty("activity") ?: MainActivity::class.java.name) as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        Screen.settle(3000)
        val root = activity.window.decorView
        println("=== ${type.simpleName} over ${media.absolutePath}")
        println(Screen.dump(root))
        val png = File("target/screen.png").absoluteFile
        Screen.screenshot(root, png)
        println("=== screenshot: $png")
    }
}
