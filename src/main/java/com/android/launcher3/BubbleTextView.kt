package com.android.launcher3

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.android.launcher3.model.data.AppInfo

/** An app's icon with its title below; the app it shows is kept as the view's tag. */
class BubbleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    fun applyFromApplicationInfo(info: AppInfo) {
        text = info.title
        val icon = info.icon?.let { BitmapDrawable(resources, it) }
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        tag = info
    }
}
