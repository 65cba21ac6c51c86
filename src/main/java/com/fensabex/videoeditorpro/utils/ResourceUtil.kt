package com.fensabex.videoeditorpro.utils

import android.content.res.Resources
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ResourceUtil {

    fun rawToFile(resId: Int, resources: Resources, file: File) {

        val inputStream: InputStream = resources.openRawResource(resId)

        if (file.exists())
            file.delete()

        val fileOutputStream = FileOutputStream(file)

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
            // Copy errors are ignored; whatever was written stays in the file
        }
        finally {
            inputStream.close()

            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }
}
