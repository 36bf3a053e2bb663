/*
 * Lets BlurOutlineHelper draw the view and supply the outline it clips to, and shifts its padding
 * by the launcher's window insets.
 */
package com.android.gui.ui.feature.launcher.blur.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import blur.BlurOutlineHelper
import blur.BlurSettings
import com.android.launcher3.InsetsAware

open class BlurFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), InsetsAware {

    private val outlineHelper = BlurOutlineHelper(this, BlurSettings.defaults(), attrs)
    private val insets = Rect()

    init {
        // FrameLayout skips onDraw by default, so the helper would never draw without this.
        setWillNotDraw(false)
        setClipToOutline(true)
        setOutlineProvider(outlineHelper.outlineProvider())
    }

    override fun onDraw(canvas: Canvas) {
        outlineHelper.draw(canvas)
        super.onDraw(canvas)
    }

    override fun setInsets(rect: Rect?) {
        val r = rect ?: return
        // Adds only the change from the previous insets, so other padding is kept; e.g. top
        // padding 34 with old inset 24 and new inset 30 becomes 40.
        setPadding(getPaddingLeft() + r.left - insets.left, getPaddingTop() + r.top - insets.top,
            getPaddingRight() + r.right - insets.right, getPaddingBottom() + r.bottom - insets.bottom)
        insets.set(r)
    }
}
