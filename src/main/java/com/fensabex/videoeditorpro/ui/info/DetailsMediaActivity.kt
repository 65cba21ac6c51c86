/*
 * Shows the details of one media item passed in the launching intent: its thumbnail, name, folder,
 * MIME type, size and date, plus duration and resolution. onCreate must read the extras before
 * filling the views, because media stays null until then. When the extra is missing, every field
 * keeps its layout default.
 */
package com.fensabex.videoeditorpro.ui.info

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fensabex.videoeditorpro.databinding.ActivityDetailsMediaBinding
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.utils.getDuration
import com.fensabex.videoeditorpro.utils.getSize
import com.fensabex.videoeditorpro.utils.setThumbnail

class DetailsMediaActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is the setContentView call in onCreate, so every later access
     * sees the same view tree.
     */
    private val binding by lazy { ActivityDetailsMediaBinding.inflate(layoutInflater) }
    private var media: MediaItemObj? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before the block below; each setter returns early while media is null.
        getExtras()
        setListeners()

        media?.let { media ->
            media.uri?.let {
                binding.thumbnail.setThumbnail(it, true)
            }
            binding.txtName.text = media.name
            media.folderName?.let { name ->
                binding.txtFolder.text = ".../${name}"
            }
            binding.txtMimeType.text = media.mimeType
            binding.txtSize.text = media.size.getSize(this)
            binding.txtDate.text = media.dayMonthYear

            setDuration()
            setResolution()
        }
    }

    private fun setResolution() {
        media?.let { media ->
            media.uri?.let { uri ->
                if (media.isVideo()) {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(baseContext, uri)
                    val width: String? = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val height: String? = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    // Width and height are read as strings from the file's metadata; for example,
                    // 1920 and 1080 give "1920x1080".
                    binding.txtResolution.text = "${width}x${height}"

                    // Frees the retriever once both keys have been read.
                    mediaMetadataRetriever.release()
                } else {
                    // The stream is closed by use; content that is no picture leaves the
                    // resolution blank.
                    val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) binding.txtResolution.text = "${bitmap.width}x${bitmap.height}"
                }
            }
        }
    }

    private fun setDuration() {
        media?.let { media ->
            if (media.isVideo()) {
                binding.txtDuration.text = media.duration.getDuration()
            } else {
                // Images have no duration, so the title, the value and the separator are all
                // hidden and no empty row remains.
                binding.txtDurationTitle.visibility = View.GONE
                binding.txtDuration.visibility = View.GONE
                binding.separatorDuration.root.visibility = View.GONE
            }
        }
    }

    private fun setListeners() {
        binding.btnFinish.setOnClickListener { finish() }
    }

    private fun getExtras() {
        val extras = intent.extras
        // A missing key or absent extras leave media null, and then onCreate fills nothing.
        media = extras?.getParcelable("MediaKey")
    }
}
