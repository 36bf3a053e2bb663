package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.bumptech.glide.RequestManager

/** Focuses the view and opens the soft keyboard on it. */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Loads the image at uri into view, showing placeholder until it is there or when there is none. */
fun loadImage(glide: RequestManager, uri: String, view: ImageView, placeholder: Drawable) {
    glide.load(uri.ifEmpty { null }).placeholder(placeholder).error(placeholder).into(view)
}
