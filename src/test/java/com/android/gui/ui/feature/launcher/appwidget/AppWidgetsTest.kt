package com.android.gui.ui.feature.launcher.appwidget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.android.launcher3.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppWidgetsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    /** A fresh WorkManager for this test's application, as Android's start-up initializer makes one. */
    @Before
    fun startWorkManager() {
        // WorkManager keeps one instance per process; each test gets its own (as work-testing does).
        val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createWorkManager", Context::class.java, Configuration::class.java)
        WorkManagerImpl.setDelegate(create.invoke(null, context, Configuration.Builder().build()) as WorkManagerImpl)
    }

    /** Places a widget as a host does (the provider's onUpdate for its id) and waits for its worker. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int, work: String): Int {
        val id = widgets.createWidget(provider, layout)
        awaitWork(work)
        return id
    }

    private fun awaitWork(work: String) {
        val workManager = WorkManager.getInstance(context)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = workManager.getWorkInfosForUniqueWork(work).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return
            Thread.sleep(10)
        }
        throw AssertionError("$work did not finish")
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    @Test
    fun batteryWidgetShowsLevelAndOpensPowerUsage() {
        val battery = shadowOf(context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 19)
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_POWER_USAGE_SUMMARY), android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "PowerUsage" }
            })
        val id = place(BatteryWidgetProvider::class.java, R.layout.battery_widget, "BatteryWidget")
        val view = widgets.getViewFor(id)
        assertEquals("19%", view.find<TextView>(R.id.battery_percent).text.toString())
        assertEquals(View.VISIBLE, view.find<ProgressBar>(R.id.battery_bar_low).visibility)
        assertEquals(View.GONE, view.find<ProgressBar>(R.id.battery_bar_normal).visibility)
        assertEquals(19, view.find<ProgressBar>(R.id.battery_bar_low).progress)

        view.find<View>(R.id.battery_root).performClick()
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(context).nextStartedActivity.action)

        // 20% is no longer low; refresh is what the launcher calls when the level changes.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 20)
        BatteryWidgetProvider.refresh(context)
        shadowOf(Looper.getMainLooper()).idle()
        awaitWork("BatteryWidget")
        val updated = widgets.getViewFor(id)
        assertEquals("20%", updated.find<TextView>(R.id.battery_percent).text.toString())
        assertEquals(View.VISIBLE, updated.find<ProgressBar>(R.id.battery_bar_normal).visibility)
    }
}
