/*
 * Reads images from the APK's assets by listing a folder, decoding each file into a Bitmap and
 * dropping files that fail to open or decode. loadAssetBitmaps returns the bitmaps in name order,
 * while loadAssetImages keeps each file name and the listing order. ResourceLoader exposes
 * loadAssetImages for wallpapers.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.io.InputStream

fun Context.loadAssetImage(folder: String, fileName: String): Pair<Bitmap, String>? {
    return try {
        val inputStream = this.assets.open("$folder/$fileName")
        // use closes the stream even if decoding fails; a file that is not an image decodes to
        // null, and the function then returns null.
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
        Pair(bitmap, fileName)
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

fun Context.loadAssetBitmap(folder: String, fileName: String): Bitmap? {
    return try {
        val inputStream: InputStream = this.assets.open("$folder/$fileName")
        inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: IOException) {
        null
    }
}

fun Context.listAssetFiles(folderName: String): List<String> {
    // A null listing or an IOException gives an empty list.
    return try {
        this.assets.list(folderName)?.toList() ?: emptyList()
    } catch (e: IOException) {
        e.printStackTrace()
        emptyList()
    }
}

fun Context.loadAssetBitmaps(folderName: String): List<Bitmap> {
    // Sorting compares strings, so "10.png" comes before "2.png".
    return listAssetFiles(folderName)
        .sorted()
        .mapNotNull { fileName ->
            loadAssetBitmap(folderName, fileName)
        }
}

fun Context.loadAssetImages(folderName: String): List<Pair<Bitmap, String>> {
    // Unlike loadAssetBitmaps, no sort is applied, so the order is whatever AssetManager.list
    // returns.
    return listAssetFiles(folderName)
        .mapNotNull { fileName ->
            loadAssetImage(folderName, fileName)
        }
}

object ResourceLoader {
    fun loadWallpapers(context: Context, folderName: String) = context.loadAssetImages(folderName)
}
