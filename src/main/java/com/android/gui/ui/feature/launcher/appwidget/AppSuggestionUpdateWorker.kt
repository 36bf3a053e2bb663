/*
 * Fills the app suggestion widget with icons for a saved list of components. It reads the
 * ";"-joined list from preferences, which AppSuggestionWidgetProvider.sendUpdate writes. Each
 * readable piece becomes a badged icon bitmap, taken from IconCache first and otherwise from
 * loadIcon, and is kept in list order. For each placed widget, the slots app_icon_1, app_icon_2
 * and onward are then filled in that order. Each slot gets the bitmap, a padding and a tap that
 * opens Launcher with the component in the "cm_from_widget" extra. loadIcon swaps in a clock or
 * date drawable for apps that IntentAppMapper classes as clock or calendar.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.graphics.drawable.toBitmap
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.categories.GridMetrics
import app.categories.IntentAppMapper
import app.icon.IconCache
import app.preferences.readPreference
import app.settings.WeatherSettingsKeys
import app.util2.logDebug
import app.util2.logError
import com.android.gui.ui.feature.launcher.appwidget.model.AppSuggestionWidgetModel
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.icons.LauncherIcons
import widget.clock.AnalogClockDrawable
import widget.clock.DateIconDrawable

class AppSuggestionUpdateWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)

        val componentName = ComponentName(context, AppSuggestionWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        // The list was saved joined with ";", so each piece must be a flattened component name.
        // Pieces that do not unflatten are skipped.
        val componentNameList = (context.readPreference<String>(WeatherSettingsKeys.INSTANCE.appSuggestionKey)).split(";")
        if (componentNameList.isEmpty()) {
            return Result.failure()
        }
        // apps keeps saved-list order minus skipped pieces, and its index later chooses the view
        // slot.
        val apps = arrayListOf<AppSuggestionWidgetModel>()

        componentNameList.forEach { compoStr ->
            ComponentName.unflattenFromString(compoStr)?.let { component ->
                var icon = IconCache.getInstance(context).loadDrawable(context, compoStr)
                if (icon == null) {
                    icon = loadIcon(context, component)
                }
                // A component with no icon from either source is dropped, which moves every later
                // app one slot earlier.
                if (icon != null) {
                    LauncherIcons.obtain(context).createBadgedIconBitmap(icon).icon.let {
                        apps.add(
                            AppSuggestionWidgetModel(
                                component, it
                            )
                        )
                    }
                }
            }
        }
        // The grid column count is used directly as padding in pixels on all four sides. For
        // example, 5 columns give 5 px around each icon.
        val padding = GridMetrics.getColumnCount(context)

        logDebug(this,"cus_widget_tag app suggestion worker")
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.app_suggestion_widget).apply {
                // Index 0 maps to the view named app_icon_1, index 1 to app_icon_2, and so on.
                apps.forEachIndexed { index, app ->

                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        index,
                        Intent(context, Launcher::class.java).apply {
                            putExtra(
                                "cm_from_widget",
                                app.componentName.flattenToString()
                            )
                            // An existing Launcher activity is brought forward instead of a new
                            // one being stacked.
                            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    val viewId = context.resources.getIdentifier(
                        "app_icon_${(index + 1)}",
                        "id",
                        context.packageName
                    )
                    setOnClickPendingIntent(
                        viewId, pendingIntent
                    )
                    setViewPadding(viewId, padding, padding, padding, padding)
                    setImageViewBitmap(
                        viewId,
                        app.icon
                    )
                }
            }

            // A failed update is logged and the next widget is still processed.
            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                logError(this,"Failed to update app suggestion: $e")
            }
        }
        return Result.success()
    }

    /**
     * Returns null when the package manager does not know the component. For a clock or calendar
     * app, the activity icon is rendered to a bitmap and wrapped in AnalogClockDrawable or
     * DateIconDrawable, checked in that order.
     */
    fun loadIcon(context: Context, component: ComponentName): Drawable? {
        val packagemanager: PackageManager = context.packageManager
        var drawable: Drawable? = null
        try {
            drawable = packagemanager.getActivityIcon(component)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        return if (drawable != null) {
            when {
                IntentAppMapper.isClockApp(context, component.packageName) -> {
                    AnalogClockDrawable(
                        context,
                        drawable.toBitmap()
                    )
                }
                IntentAppMapper.isCalendarApp(context, component.packageName) -> {
                    DateIconDrawable(context, drawable.toBitmap())
                }

                else -> {
                    drawable
                }
            }
        } else {
            drawable
        }
    }

}
