package app.model

import android.graphics.drawable.Drawable

/**
 * One row of a popup list. color is a colour resource for the text and icons; null takes the
 * popup's own tint.
 */
data class PopupItem(
    val id: Int,
    val title: String,
    val iconLeft: Drawable? = null,
    val iconRight: Drawable? = null,
    val color: Int? = null
)
