package com.fensabex.videoeditorpro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fensabex.videoeditorpro.host.MediaStoreProvider
import com.fensabex.videoeditorpro.utils.storagePermissions
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/** What the start and the tests share: the media folder, the user's grant, the looper and the screen. */
object Screen {

    /** Serves [dir] as the device's media store and grants storage access as a user would. */
    fun serveMedia(dir: File, grant: Boolean = true) {
        // Native graphics look up their JNI classes on first use; done here on the main thread, so
        // no background decoder thread does it (which can abort the JVM with "Class not found").
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
        MediaStoreProvider.install(dir)
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storagePermissions)
    }

    /** Lets the main looper and the app's background work run until [done] or the time runs out. */
    fun settle(millis: Long = 1500, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** [root] and every view below it, depth first. */
    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The texts of the visible views, in drawing order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** One line per visible view: class, id and text. */
    fun dump(root: View): String {
        val sb = StringBuilder()
        fun walk(v: View, depth: Int) {
            if (!v.isShown) return
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
            sb.append("  ".repeat(depth)).append(v.javaClass.simpleName)
            if (id.isNotEmpty()) sb.append(" #").append(id)
            if (v is TextView && v.text.isNotBlank()) sb.append(" \"").append(v.text).append('"')
            sb.append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        return sb.toString()
    }

    fun screenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The next activity this one started, past the Library tab's permission request. */
fun Activity.started(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }
    .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
