/*
 * Refreshes every placed gallery widget by building a fresh RemoteViews for each id, attaching a
 * tap action that opens the device's gallery app, tinting the gallery icon by the current theme
 * mode and pushing the result. GalleryWidgetProvider.onUpdate enqueues it as unique work. The
 * theme prefs are read when the work runs, so a theme change shows on the next refresh. A failed
 * update of one widget is logged and the loop goes on.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.categories.IntentAppMapper
import app.icon.IconCache
import app.icon.tintToBitmap
import app.util2.logDebug
import app.util2.logError
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R

class GalleryUpdateWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val manager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, GalleryWidgetProvider::class.java)
        val appWidgetIds = manager.getAppWidgetIds(componentName)
        logDebug(this, "cus_widget_tag gallery worker")
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.widget_gallery)
            val appGalleryIntent = Intent(Intent.ACTION_MAIN)
            appGalleryIntent.addCategory(Intent.CATEGORY_APP_GALLERY)
            appGalleryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The widget id is used as request code, so each widget gets its own PendingIntent
            // instead of sharing one that matches on the same intent. FLAG_IMMUTABLE is needed for
            // PendingIntents on newer Android versions.
            val appGalPending = PendingIntent.getActivity(
                context,
                appWidgetId,
                appGalleryIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.gallery_widget_container, appGalPending)

            val drawable: Drawable? = IconCache.getInstance(context)?.getGalleryDrawable(context)
            // Every widget in this pass reads the same theme mode.
            val sProMode = LauncherPrefs.THEME_MODE.get(context)
            // The drawable may be null. The branch picks the tint: the three named modes use fixed
            // values, and any other mode value falls through to the user's custom theme colour.
            val iconBitmap: Bitmap? =
                when (sProMode) {
                    IntentAppMapper.ThemeMode.DEFAULT.value -> {
                        drawable.tintToBitmap(0)
                    }

                    // translucent dark grey (0x80555555)
                    IntentAppMapper.ThemeMode.DARK.value -> {
                        drawable.tintToBitmap(-2141891243)
                    }

                    // translucent light grey (0x80E0E0E0)
                    IntentAppMapper.ThemeMode.CLEAR.value -> {
                        drawable.tintToBitmap(-2132746016)
                    }

                    else -> {
                        drawable.tintToBitmap(LauncherPrefs.CUSTOM_THEME_COLOR.get(context))
                    }
                }
            // When no bitmap comes back, the icon is not set, and the layout's own image is kept.
            iconBitmap?.let {
                views.setImageViewBitmap(R.id.gallery_icon, it)
            }
            // The catch is inside the loop, so one widget that fails to update does not stop the
            // rest.
            try {
                manager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                logError(this, "Failed to update gallery: $e")
            }
        }
        // Success is returned whatever happened above, so WorkManager never retries this work.
        return Result.success()
    }
}
