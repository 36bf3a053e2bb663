package com.android.gui.ui.feature.launcher.appwidget.model

import android.content.ComponentName
import android.graphics.Bitmap

/**
 * One slot of the app suggestion widget: the app a tap opens and the icon shown for it.
 */
data class AppSuggestionWidgetModel(
    val componentName: ComponentName,
    val icon: Bitmap,
)
