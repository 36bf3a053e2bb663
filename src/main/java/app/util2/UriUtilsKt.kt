/*
 * Gets a file name and an extension for a URI. Content URIs ask the provider for the display name,
 * and other URIs take the last path segment.
 */
package app.util2

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * Any failure gives null, including an empty cursor where getString throws after moveToFirst
 * fails, or a missing column.
 */
private fun Context.queryDisplayName(uri: Uri): String? =
        kotlin.runCatching {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                val idx = cursor.getColumnIndexOrThrow("_display_name")
                cursor.getString(idx)
            }
        }.getOrNull()

fun Uri.getFileName(context: Context): String? = when (scheme) {
                ContentResolver.SCHEME_CONTENT -> context.queryDisplayName(this)
                else -> path?.let { java.io.File(it).name }
}
/**
 * The extension comes from the MIME type the resolver reports; e.g. image/png gives png, and an
 * unknown type gives null.
 */
fun Uri.getMimeExtension(context: Context): String? =
    MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(this))
