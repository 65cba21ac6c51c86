package com.fensabex.videoeditorpro.utils

import android.content.res.Resources
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ResourceUtil {

    fun rawToFile(resId: Int, resources: Resources, file: File) {

        if (file.exists())
            file.delete()

        // Opened before the resource, so an output that cannot be opened leaves nothing open.
        val fileOutputStream = FileOutputStream(file)

        val inputStream: InputStream = resources.openRawResource(resId)

        try {
            val data = ByteArray(1024)

            while (true) {
                val read = inputStream.read(data)
                if (read <= 0)
                    break
                fileOutputStream.write(data, 0, read)
            }
        }
        catch (e: IOException) {
            // A failed copy leaves no truncated file behind
            file.delete()
        }
        finally {
            inputStream.close()

            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }
}
