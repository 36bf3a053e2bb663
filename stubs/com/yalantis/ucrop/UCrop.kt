// Stand-in for the uCrop image-cropping library (com.github.yalantis:ucrop), which no registry here
// serves: the builder that app/model/CropImageContract.kt calls, and an activity without a crop
// screen that writes a cropped copy of the picked image (centre crop to the aspect ratio, scaled
// down to the maximum size) to the destination and returns it. As with the real library, the app's
// manifest must declare com.yalantis.ucrop.UCropActivity.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

/**
 * Carries the source, destination, aspect ratio and size limits to UCropActivity as intent extras;
 * the activity reads them back, crops and scales at once, writes PNG or JPEG at quality 90, and
 * answers RESULT_OK with the output Uri, or RESULT_CANCELED on any failure.
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    class Options

    fun withAspectRatio(x: Float, y: Float) = apply { aspectX = x; aspectY = y }

    fun withMaxResultSize(width: Int, height: Int) = apply { maxWidth = width; maxHeight = height }

    /**
     * The options are ignored in this stub, unlike uCrop, which applies the settings of the
     * UCrop.Options passed in.
     */
    fun withOptions(options: Options) = this

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_SOURCE, source)
        .putExtra(EXTRA_OUTPUT, destination)
        .putExtra(EXTRA_ASPECT_X, aspectX)
        .putExtra(EXTRA_ASPECT_Y, aspectY)
        .putExtra(EXTRA_MAX_WIDTH, maxWidth)
        .putExtra(EXTRA_MAX_HEIGHT, maxHeight)

    companion object {
        internal const val EXTRA_SOURCE = "ucrop.source"
        internal const val EXTRA_OUTPUT = "ucrop.output"
        internal const val EXTRA_ASPECT_X = "ucrop.aspect_x"
        internal const val EXTRA_ASPECT_Y = "ucrop.aspect_y"
        internal const val EXTRA_MAX_WIDTH = "ucrop.max_width"
        internal const val EXTRA_MAX_HEIGHT = "ucrop.max_height"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)
    }
}

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val output: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT)
        val done = output != null && runCatching { crop(output) }.getOrDefault(false)
        if (done) setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT, output)) else setResult(RESULT_CANCELED)
        finish()
    }

    private fun crop(output: Uri): Boolean {
        val source: Uri = intent.getParcelableExtra(UCrop.EXTRA_SOURCE) ?: return false
        val image = contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) } ?: return false
        val aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0f)
        val aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0f)
        var width = image.width
        var height = image.height
        if (aspectX > 0f && aspectY > 0f) {
            if (width * aspectY > height * aspectX) width = (height * aspectX / aspectY).toInt().coerceAtLeast(1)
            else height = (width * aspectY / aspectX).toInt().coerceAtLeast(1)
        }
        var cropped = Bitmap.createBitmap(image, (image.width - width) / 2, (image.height - height) / 2, width, height)
        val maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0)
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            cropped = Bitmap.createScaledBitmap(cropped, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
        }
        val format = if (output.toString().endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val stream = if (output.scheme == "file") File(output.path!!).outputStream() else contentResolver.openOutputStream(output)
        return stream?.use { cropped.compress(format, 90, it) } ?: false
    }
}
