/*
 * Wraps UCrop as an activity-result contract: createIntent turns a CropInput into a crop intent,
 * and parseResult returns the output Uri or null.
 */
package app.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.yalantis.ucrop.UCrop

class CropImageContract : ActivityResultContract<CropImageContract.CropInput, Uri?>() {
    data class CropInput(
        val sourceUri: Uri,
        val destUri: Uri,
        val aspectX: Float?,
        val aspectY: Float?,
        val maxW: Int?,
        val maxH: Int?,
        val options: UCrop.Options
    )
    override fun createIntent(context: Context, input: CropInput): Intent {
        var uCrop = UCrop.of(input.sourceUri, input.destUri)
        /**
         * The aspect ratio is applied only when both parts are given; one null leaves the ratio
         * free.
         */
        if (input.aspectX != null && input.aspectY != null)
            uCrop = uCrop.withAspectRatio(input.aspectX, input.aspectY)
        /**
         * The size cap likewise needs both maxW and maxH.
         */
        if (input.maxW != null && input.maxH != null)
            uCrop = uCrop.withMaxResultSize(input.maxW, input.maxH)
        return uCrop.withOptions(input.options).getIntent(context)
    }

    /**
     * Any result code other than RESULT_OK, or a missing intent, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            UCrop.getOutput(intent)
        } else {
            null
        }
    }
}
