/*
 * Turns widget update broadcasts into a GalleryUpdateWorker run. refresh() lets other code send
 * the same update broadcast the system sends, with all current gallery widget ids. That broadcast
 * lands in onUpdate, which enqueues the unique work.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.util2.logDebug

class GalleryWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The context parameter is nullable here, and with no context there is nothing to enqueue.
        context ?: return
        val workRequest = OneTimeWorkRequestBuilder<GalleryUpdateWorker>().build()
        // REPLACE cancels any pending request of the same name, so a burst of updates collapses to
        // one run. The ids are not passed on because the worker looks them up again itself.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "GalleryWidget",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    companion object {
        fun refresh(context: Context) {
            val intent = Intent(context, GalleryWidgetProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // With no widget placed this is an empty array; the broadcast is still sent, and the
            // worker then loops over nothing.
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, GalleryWidgetProvider::class.java)
            )
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
            logDebug(this, "cus_widget_tag sendUpdate GalleryWidgetProvider")
        }
    }
}
