package com.brisalor.view.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning indicator of the loading overlay. */
class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr)
