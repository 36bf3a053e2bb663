/*
 * Links suggestion data to the widget: a caller stores a component list and fires an update
 * broadcast, and the system's update callback hands the redraw to AppSuggestionUpdateWorker
 * through WorkManager.
 */
package com.brisalor.mobile.presentation.feature.launcher.appwidget

import storage.WidgetDataSource
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import config.AppDispatchers
import logging.Logger
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class AppSuggestionWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context != null) {
            // REPLACE cancels any pending or running "SAWidget" work and enqueues this request, so
            // a burst of updates collapses into one worker run covering all suggestion widgets.
            val workRequest = OneTimeWorkRequest.Builder(AppSuggestionUpdateWorker::class.java).build()

            Logger.Log.info("cus_widget_tag enqueue app suggestion")
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    /* uniqueWorkName = */ "SAWidget",
                    /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
                    /* work = */ workRequest)
        }
    }

    companion object {
        /**
         * Stores the given component names, then asks the system to run onUpdate for every placed
         * suggestion widget; the save comes first so the worker started from onUpdate reads the
         * new list.
         */
        suspend fun sendUpdateBroadcast(context: Context, getValue: ArrayList<String>) {
            val intent = Intent(context, AppSuggestionWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                val funWidgetManager = AppWidgetManager.getInstance(context)
                val appWidgetIds = funWidgetManager.getAppWidgetIds(ComponentName(context, AppSuggestionWidgetProvider::class.java))
                // All current widget ids are attached, which AppWidgetProvider passes on to
                // onUpdate for this action.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            }
            // ["a/.A", "b/.B"] is stored as "a/.A;b/.B", the form the worker splits on ";".
            val ret = getValue.joinToString(";")
            WidgetDataSource.saveSuggestions(context,AppDispatchers.suggestionDispatcher(),ret)

            Logger.Log.info("cus_widget_tag sendUpdate app suggestion ")
            context.sendBroadcast(intent)
        }

    }

}
