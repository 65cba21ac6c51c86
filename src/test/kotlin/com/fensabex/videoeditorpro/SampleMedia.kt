package com.fensabex.videoeditorpro

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Real pictures and videos for the media store stand-in, made with Debian's ffmpeg: two folders,
 * three years, one clip with sound. Shared by the start and the tests.
 */
object SampleMedia {
    /** name to (folder, date added, ffmpeg inputs) */
    private val files = listOf(
        Triple("Camera/beach.jpg", "2025-07-14", "-f lavfi -i testsrc=size=640x480 -frames:v 1"),
        Triple("Camera/clip.mp4", "2025-03-02", "-f lavfi -i testsrc=size=320x240:rate=25 -f lavfi -i sine=frequency=440 -t 2 -c:v libx264 -pix_fmt yuv420p -c:a aac -shortest"),
        Triple("Screenshots/screen.png", "2024-11-05", "-f lavfi -i smptebars=size=360x640 -frames:v 1"),
        Triple("Camera/mountain.jpg", "2023-01-20", "-f lavfi -i mandelbrot=size=480x360 -frames:v 1"),
        Triple("Screenshots/silent.mp4", "2023-06-09", "-f lavfi -i rgbtestsrc=size=240x320:rate=25 -t 1 -c:v libx264 -pix_fmt yuv420p"),
    )

    fun create(dir: File): File {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        for ((name, date, inputs) in files) {
            val file = File(dir, name)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                ffmpeg(inputs.split(" ") + file.path)
            }
            file.setLastModified(day.parse(date)!!.time)
        }
        return dir
    }

    fun ffmpeg(args: List<String>) {
        val process = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-y", "-v", "error") + args)
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "ffmpeg $args failed: $output" }
    }
}
