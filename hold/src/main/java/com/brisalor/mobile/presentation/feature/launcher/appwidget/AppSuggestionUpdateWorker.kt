/*
 * Refreshes every placed app-suggestion widget from a stored, joined list of component names. Each
 * parseable entry becomes an AppItem whose dark or light icon is loaded according to
 * LocaleSettings.isDarkMode, and the component is kept with that bitmap as a model. One
 * RemoteViews is then built per widget id, filling numbered icon slots in list order with bitmap,
 * padding and a launch PendingIntent. A failed update for one widget is logged and the loop moves
 * on to the next id.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget

import storage.WidgetDataSource
import config.AppDispatchers
import settings.LocaleSettings
import logging.Logger
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brisalor.mobile.R
import com.brisalor.mobile.presentation.LauncherActivity
import com.brisalor.mobile.presentation.feature.launcher.AppItem
import com.brisalor.mobile.presentation.feature.launcher.LauncherComponent
import com.brisalor.mobile.presentation.feature.launcher.appwidget.model.AppSuggestionWidgetModel

class AppSuggestionUpdateWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {


    override suspend fun doWork(): Result {


        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, AppSuggestionWidgetProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)


        // Reads the string saved by AppSuggestionWidgetProvider.sendUpdateBroadcast, which uses
        // the same suggestionDispatcher for the save.
        val getValue = WidgetDataSource.fetch(context, AppDispatchers.suggestionDispatcher())

        // Entries are flattened component names joined with ";", so "a/.A;b/.B" gives two entries.
        val packageNames = getValue.split(";")
        if (packageNames.isEmpty()) return Result.failure()

        val models = arrayListOf<AppSuggestionWidgetModel>()

        for (name in packageNames) {
            // unflattenFromString returns null for an entry without a "/" separator, so such
            // entries are dropped and later entries move up one slot.
            val component = ComponentName.unflattenFromString(name) ?: continue
            val item = AppItem()
            item.componentName = component
            item.user = Process.myUserHandle()
            item.intent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
            val launcherComponent = LauncherComponent.from(context)
            // The next line reads darkIcon or lightIcon from the item, so this load runs before
            // the model is built.
            launcherComponent.iconLoader()
                .loadIcon(item, false)
            val bitmap = if (LocaleSettings.isDarkMode()) item.darkIcon else item.lightIcon

            models.add(
                AppSuggestionWidgetModel(
                    componentName = component,
                    icon = bitmap!!
                )
            )

        }
        // Computed once and applied to all four sides of every icon slot in every widget.
        val paddingValue = LocaleSettings.paddingFor(context)
        Logger.Log.info("cus_widget_tag app suggestion worker")
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, R.layout.app_suggestion_widget)

            models.forEachIndexed { index, data ->

                val componentName = data.componentName.flattenToString()
                val intent = LauncherActivity.intentFor(context, componentName)
                // The slot index is the request code, so slots hold separate PendingIntents even
                // if their intents differ only in extras, and FLAG_UPDATE_CURRENT refreshes those
                // extras on each run.
                val pendingIntent = PendingIntent.getActivity(
                    /* context = */ context,
                    /* requestCode = */ index,
                    /* intent = */ intent,
                    /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                // Slot ids are looked up by name, so index 0 maps to app_icon_1 and index 3 to
                // app_icon_4; getIdentifier returns 0 when the layout has no id of that name.
                val resId1 = context.resources.getIdentifier("app_icon_${index + 1}", "id", context.packageName)

                views.setOnClickPendingIntent(resId1, pendingIntent)
                views.setViewPadding(resId1, paddingValue, paddingValue, paddingValue, paddingValue)
                views.setImageViewBitmap(resId1, data.icon)
            }

            try {
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } catch (e: Exception) {
                Logger.Log.warn("Failed to update app suggestion: $e")
            }

        }
        return Result.success()

    }
}
