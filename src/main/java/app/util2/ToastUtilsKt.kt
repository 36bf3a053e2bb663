/*
 * Shows short toasts pinned to the top center of the screen, from a string resource or from raw
 * text.
 */
package app.util2

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showToast(resId: Int) = showToastText(getString(resId))
fun Context.showToastText(content: String) {
    Toast.makeText(
        this,
        content,
        Toast.LENGTH_SHORT
    ).apply { setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0) }.show()
}
