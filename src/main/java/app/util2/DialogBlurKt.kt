/*
 * Adds window blur to a dialog on Android 12 and later; it does nothing while the dialog or its
 * window is null.
 */
package app.util2

import android.view.WindowManager
import androidx.fragment.app.DialogFragment

fun DialogFragment.applyBlurBackground() {
    if (BuildUtil.isAndroid12OrLater()) {
        dialog?.window?.apply {
            setBackgroundBlurRadius(80)
            addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            attributes = attributes.apply { setBlurBehindRadius(20) }
        }
    }
}
