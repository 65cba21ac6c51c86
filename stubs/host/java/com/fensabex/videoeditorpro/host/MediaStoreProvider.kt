// Stand-in for the device's media store (the "media" content provider), which Robolectric lacks:
// a provider over a folder of real files, answering the queries the app makes with the columns
// CursorUtils asks for, opening files for read and write, and taking inserts, updates and
// deletes as the app's saves and deletions make them.
package com.fensabex.videoeditorpro.host

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import org.robolectric.Robolectric
import java.io.File
import java.io.FileNotFoundException

class MediaStoreProvider : ContentProvider() {

    override fun onCreate() = true

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        val rows = rows(uri, selection, selectionArgs) ?: return null
        val columns = projection ?: ALL_COLUMNS
        // Only the first word of the sort order is used as the column, and the second is checked
        // for DESC; the real media store accepts any SQL ORDER BY clause, several columns
        // included.
        val sortColumn = sortOrder?.trim()?.split(Regex("\\s+"))
        val sorted = if (sortColumn == null) rows else {
            val ascending = rows.sortedWith { a, b ->
                compareValues(value(a, sortColumn[0]) as Comparable<*>?, value(b, sortColumn[0]) as Comparable<*>?)
            }
            if (sortColumn.getOrNull(1).equals("DESC", ignoreCase = true)) ascending.reversed() else ascending
        }
        return MatrixCursor(columns).apply {
            sorted.forEach { row -> addRow(columns.map { value(row, it) }) }
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    override fun getType(uri: Uri): String? = fileFor(uri)?.let { mimeOf(it) }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(uri) ?: throw FileNotFoundException(uri.toString()), ParcelFileDescriptor.parseMode(mode))

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val type = collectionType(uri)
        val mime = values?.getAsString(FileColumns.MIME_TYPE)
        var name = values?.getAsString(FileColumns.DISPLAY_NAME) ?: System.currentTimeMillis().toString()
        // Like the real store, a name without a known extension gets one from the MIME type.
        if (mimeOf(File(name)) == null) MIME_TYPES.entries.firstOrNull { it.value == mime }?.let { name += ".${it.key}" }
        val dir = File(root, values?.getAsString(FileColumns.RELATIVE_PATH) ?: DEFAULT_DIRS[type] ?: "Download")
        dir.mkdirs()
        var file = File(dir, name)
        var copy = 1
        while (file.exists()) file = File(dir, "${File(name).nameWithoutExtension} (${copy++}).${File(name).extension}")
        file.createNewFile()
        val id = synchronized(LOCK) {
            if (isSet(values?.get(FileColumns.IS_PENDING))) pending += file.path
            idOf(file)
        }
        notify(file, id)
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * The selection and its arguments are ignored, and only IS_PENDING and DISPLAY_NAME are acted
     * on; the real media store applies the selection and stores the other columns it is given as
     * well.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val file = fileFor(uri) ?: return 0
        val id = ContentUris.parseId(uri)
        synchronized(LOCK) {
            if (values?.containsKey(FileColumns.IS_PENDING) == true && !isSet(values.get(FileColumns.IS_PENDING))) {
                pending -= file.path
            }
            values?.getAsString(FileColumns.DISPLAY_NAME)?.let { newName ->
                val renamed = File(file.parentFile, newName)
                if (file.renameTo(renamed)) {
                    ids.remove(file.path)
                    ids[renamed.path] = id
                    if (pending.remove(file.path)) pending += renamed.path
                }
            }
        }
        notify(fileFor(uri)!!, id)
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rows = rows(uri, selection, selectionArgs) ?: return 0
        return rows.count { row ->
            row.file.delete().also { deleted ->
                if (deleted) {
                    synchronized(LOCK) { ids.remove(row.file.path); pending -= row.file.path }
                    notify(row.file, row.id)
                }
            }
        }
    }

    /**
     * MediaStore.createDeleteRequest: the system would ask the user and delete on "Allow". Here the
     * request is an activity intent carrying the uris; [approveDeleteRequest] plays the "Allow".
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras?.getParcelable<ClipData>("clip_data")
        val uris = ArrayList((0 until (clip?.itemCount ?: 0)).map { clip!!.getItemAt(it).uri })
        val request = Intent(ACTION_DELETE_REQUEST).putParcelableArrayListExtra(EXTRA_URIS, uris)
        return Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, request, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    private fun notify(file: File, id: Long) {
        val resolver = context!!.contentResolver
        typeOf(file)?.let { resolver.notifyChange(ContentUris.withAppendedId(contentUri(it), id), null) }
        resolver.notifyChange(ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id), null)
    }

    private class Row(val id: Long, val file: File, val type: Int)

    private fun value(row: Row, column: String): Any? = when (column) {
        FileColumns._ID -> row.id
        FileColumns.DATA -> row.file.path
        FileColumns.DISPLAY_NAME -> row.file.name
        FileColumns.TITLE -> row.file.nameWithoutExtension
        FileColumns.BUCKET_DISPLAY_NAME -> row.file.parentFile?.name
        FileColumns.BUCKET_ID -> row.file.parentFile?.path?.lowercase()?.hashCode()
        FileColumns.RELATIVE_PATH -> row.file.parentFile!!.relativeTo(root).path.let { if (it.isEmpty()) it else "$it/" }
        FileColumns.SIZE -> row.file.length()
        FileColumns.MEDIA_TYPE -> row.type
        FileColumns.MIME_TYPE -> mimeOf(row.file)
        /**
         * Both dates come from the file's modification time, whereas the real media store keeps in
         * DATE_ADDED the time the item was added.
         */
        FileColumns.DATE_ADDED, FileColumns.DATE_MODIFIED -> row.file.lastModified() / 1000
        FileColumns.IS_PENDING -> if (synchronized(LOCK) { row.file.path in pending }) 1 else 0
        FileColumns.DURATION -> if (row.type == FileColumns.MEDIA_TYPE_IMAGE) null else
            ShadowMediaMetadataRetriever.metadata(row.file)[MediaMetadataRetriever.METADATA_KEY_DURATION]?.toLong()
        FileColumns.WIDTH -> if (row.type == FileColumns.MEDIA_TYPE_AUDIO) null else
            ShadowMediaMetadataRetriever.metadata(row.file)[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH]?.toInt()
        FileColumns.HEIGHT -> if (row.type == FileColumns.MEDIA_TYPE_AUDIO) null else
            ShadowMediaMetadataRetriever.metadata(row.file)[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT]?.toInt()
        else -> null
    }

    /** Rows of a collection uri (pending files left out) or of one item's uri; null for other uris. */
    private fun rows(uri: Uri, selection: String?, selectionArgs: Array<String>?): List<Row>? {
        val segments = uri.pathSegments
        val isCollection = segments.getOrNull(1) == "file" ||
            (segments.getOrNull(1) in listOf("images", "video", "audio") && segments.getOrNull(2) == "media")
        if (!isCollection) return null
        val type = collectionType(uri)
        val itemId = uri.lastPathSegment?.toLongOrNull()
        return synchronized(LOCK) {
            scan().filter { row ->
                (type == null || row.type == type) &&
                    (if (itemId != null) row.id == itemId else row.file.path !in pending)
            }
        }.filter { row -> matches(selection, selectionArgs) { value(row, it) } }
    }

    companion object {
        const val ACTION_DELETE_REQUEST = "com.fensabex.videoeditorpro.host.DELETE_REQUEST"
        const val EXTRA_URIS = "uris"

        private val LOCK = Any()
        private lateinit var root: File
        private val ids = LinkedHashMap<String, Long>()
        private val pending = HashSet<String>()
        private var nextId = 1L

        private val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
            "gif" to "image/gif", "mp4" to "video/mp4", "mkv" to "video/x-matroska", "webm" to "video/webm",
            "3gp" to "video/3gpp", "mov" to "video/quicktime", "mp3" to "audio/mpeg", "m4a" to "audio/mp4",
            "aac" to "audio/aac", "wav" to "audio/x-wav", "ogg" to "audio/ogg",
        )
        private val DEFAULT_DIRS = mapOf(
            FileColumns.MEDIA_TYPE_IMAGE to "Pictures", FileColumns.MEDIA_TYPE_VIDEO to "Movies",
            FileColumns.MEDIA_TYPE_AUDIO to "Music",
        )
        private val ALL_COLUMNS = arrayOf(
            FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME, FileColumns.TITLE,
            FileColumns.BUCKET_DISPLAY_NAME, FileColumns.BUCKET_ID, FileColumns.RELATIVE_PATH, FileColumns.SIZE,
            FileColumns.MEDIA_TYPE, FileColumns.MIME_TYPE, FileColumns.DATE_ADDED, FileColumns.DATE_MODIFIED,
            FileColumns.IS_PENDING, FileColumns.DURATION, FileColumns.WIDTH, FileColumns.HEIGHT,
        )

        /** Registers the provider for authority "media" over the files under [root]. */
        @JvmStatic
        fun install(root: File): MediaStoreProvider {
            synchronized(LOCK) {
                this.root = root
                ids.clear()
                pending.clear()
                nextId = 1
                scan()
            }
            return Robolectric.buildContentProvider(MediaStoreProvider::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
                .get()
        }

        /** The file behind a media store item uri, or null when there is none. */
        @JvmStatic
        fun fileFor(uri: Uri): File? {
            if (uri.authority != MediaStore.AUTHORITY) return null
            val id = uri.lastPathSegment?.toLongOrNull() ?: return null
            return synchronized(LOCK) {
                scan()
                ids.entries.firstOrNull { it.value == id }?.let { File(it.key) }?.takeIf { it.exists() }
            }
        }

        /** Plays the user's "Allow" on a delete request: the store deletes the files. */
        @JvmStatic
        fun approveDeleteRequest(context: android.content.Context, request: Intent) {
            request.getParcelableArrayListExtra<Uri>(EXTRA_URIS)?.forEach { context.contentResolver.delete(it, null, null) }
        }

        private fun mimeOf(file: File) = MIME_TYPES[file.extension.lowercase()]

        private fun typeOf(file: File) = when (mimeOf(file)?.substringBefore('/')) {
            "image" -> FileColumns.MEDIA_TYPE_IMAGE
            "video" -> FileColumns.MEDIA_TYPE_VIDEO
            "audio" -> FileColumns.MEDIA_TYPE_AUDIO
            else -> null
        }

        private fun collectionType(uri: Uri) = when (uri.pathSegments.getOrNull(1)) {
            "images" -> FileColumns.MEDIA_TYPE_IMAGE
            "video" -> FileColumns.MEDIA_TYPE_VIDEO
            "audio" -> FileColumns.MEDIA_TYPE_AUDIO
            else -> null
        }

        private fun contentUri(type: Int): Uri = when (type) {
            FileColumns.MEDIA_TYPE_IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            FileColumns.MEDIA_TYPE_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        private fun isSet(value: Any?) = value?.toString() in setOf("1", "true")

        /** Ids are handed out in path order at the first scan and then kept; call under LOCK. */
        private fun idOf(file: File): Long = ids.getOrPut(file.path) { nextId++ }

        /** Every media file under the root, hidden folders left out; call under LOCK. */
        private fun scan(): List<Row> = root.walkTopDown()
            .onEnter { it == root || !it.name.startsWith(".") }
            .filter { it.isFile }
            .sortedBy { it.path }
            .mapNotNull { file -> typeOf(file)?.let { Row(idOf(file), file, it) } }
            .toList()

        /**
         * Only what the app passes: "column = value" terms joined by AND and OR (OR binding
         * looser), "?" taking the next selection argument. Any other term is not applied.
         */
        private fun matches(selection: String?, args: Array<String>?, value: (String) -> Any?): Boolean {
            if (selection.isNullOrBlank()) return true
            val argsLeft = args.orEmpty().iterator()
            val filled = selection.replace(Regex("\\?")) { if (argsLeft.hasNext()) "'${argsLeft.next()}'" else "?" }
            return filled.split(Regex("\\s+OR\\s+", RegexOption.IGNORE_CASE)).any { term ->
                term.split(Regex("\\s+AND\\s+", RegexOption.IGNORE_CASE)).all { clause ->
                    val match = Regex("^\\(*\\s*(\\w+)\\s*=\\s*'?([^')]*?)'?\\s*\\)*$").find(clause.trim())
                        ?: return@all true
                    value(match.groupValues[1])?.toString() == match.groupValues[2]
                }
            }
        }
    }
}
