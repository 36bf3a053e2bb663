/*
 * Keeps wallpaper images in app-private storage: picked images are copied into a WALLPAPER folder
 * and listed newest first, while the wallpaper in use is a single JPEG file with a bundled
 * drawable as fallback. Errors are logged or printed and turned into null, an empty list or false
 * rather than thrown.
 */
package app.categories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.util2.BuildUtil
import app.util2.getFileName
import app.util2.getMimeExtension
import app.util2.logError
import app.util2.toScaledBitmap
import com.android.launcher3.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WallpaperStore {

    /**
     * Copies on the IO dispatcher and returns null for a null URI, an unopenable stream, no file
     * name, a path outside the folder, or any exception.
     */
    suspend fun saveWallpaperFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        return try {
            withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    val fileName = uri.getFileName(context) ?: return@withContext null
                    val mimeExtension = uri.getMimeExtension(context).orEmpty()
                    val wallpaperDir = File(context.filesDir, "WALLPAPER").apply {
                        if (!exists()) mkdirs()
                    }
                    // E.g. a name "beach" with no MIME extension becomes "beach.png"; otherwise
                    // the name is kept as given, and an existing file of that name is overwritten.
                    val newFile = File(
                        wallpaperDir,
                        if (mimeExtension.isEmpty()) "$fileName.png" else fileName
                    )
                    // The provider-supplied name could hold parts like "../"; comparing canonical
                    // paths keeps the result inside WALLPAPER.
                    if (!newFile.canonicalPath.startsWith(wallpaperDir.canonicalPath + File.separator)) {
                        return@withContext null
                    }
                    FileOutputStream(newFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                    newFile
                }
            }
        } catch (e: Exception) {
            logError(context, "saveFile error :$e")
            null
        }
    }

    fun Context.listWallpaperFiles(): List<File> {
        return try {
            val directory = File(filesDir, "WALLPAPER")
            if (!directory.exists()) return emptyList()
            // listFiles gives null on an I/O error, which becomes an empty list.
            directory.listFiles()?.toList()?.sortedWith(LastModifiedComparator()) ?: emptyList()
        } catch (_: Exception) {
            logError(this, "Error getting wallpaper files")
            emptyList()
        }
    }

    private class LastModifiedComparator : Comparator<File> {
        /**
         * Arguments are swapped so newer files sort first.
         */
        override fun compare(o1: File, o2: File) =
            compareValues(o2.lastModified(), o1.lastModified())
    }

    fun loadCurrentWallpaper(context: Context): Bitmap {
        return try {
            // A missing file throws and an undecodable one decodes to null; both fall back to the
            // earth drawable.
            context.openFileInput("current_wallpaper.jpg").use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        } catch (_: Exception) {
            null
        } ?: run {
            val drawable = ContextCompat.getDrawable(context, R.drawable.earth)
            drawable!!.toScaledBitmap()
        }
    }

    fun saveCurrentWallpaper(context: Context, bitmap: Bitmap): Boolean {
        return try {
            context.openFileOutput("current_wallpaper.jpg", Context.MODE_PRIVATE)
                .use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun deleteWallpaperFile(context: Context, file: File) {
        if (file.exists()) {
            // From Android 10 the file is removed through its FileProvider URI via the content
            // resolver; older versions delete the File directly.
            if (BuildUtil.isAndroid10OrLater()) {
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.provider",
                    file
                )
                context.contentResolver.delete(
                    FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        file
                    ),
                    null,
                    null
                )
            } else {
                file.delete()
            }
        }
    }
}
