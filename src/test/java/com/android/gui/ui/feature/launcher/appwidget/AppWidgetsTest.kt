/*
 * Tests the launcher's home screen widgets: battery, analog clock, calendar, gallery, weather and
 * app suggestion. Each test places a widget through the shadow AppWidgetManager, whose provider
 * then runs unique work named after the widget. awaitWork polls WorkManager until that work has
 * finished, and only then does the test read the widget's views through getViewFor. Clicks are
 * checked through the next activity the shadow application records. Some tests start the launcher
 * through AppStart to show that the home screen refreshes widgets. The weather tests read from a
 * local weather server through weather.base_url.
 */
package com.android.gui.ui.feature.launcher.appwidget

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.Manifest
import app.categories.GridMetrics
import app.categories.IntentAppMapper
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherPrefs
import com.android.gui.domain.entity.remote.ConditionWeatherEntity
import com.android.gui.domain.entity.remote.CurrentWeatherEntity
import com.android.gui.domain.entity.remote.DayWeatherEntity
import com.android.gui.domain.entity.remote.ForecastDayWeatherEntity
import com.android.gui.domain.entity.remote.ForecastWeatherEntity
import com.android.gui.domain.entity.remote.HourWeatherEntity
import com.android.gui.domain.entity.remote.LocationWeatherEntity
import com.android.gui.domain.entity.remote.WeatherEntity
import com.android.gui.ui.feature.launcher.customize.CustomizeBottomFragment
import com.android.gui.ui.feature.launcher.weather.OneCityGeocoder
import com.android.gui.ui.feature.launcher.weather.WeatherActivity
import localweather.WeatherApiServer
import org.robolectric.annotation.Config
import start.AppStart
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertTrue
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
    /**
     * The shadow places widgets for a provider and returns the views the provider last set for an
     * id.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))

    /** A fresh WorkManager for this test's application, as Android's start-up initializer makes one. */
    @Before
    fun startWorkManager() {
        // WorkManager keeps one instance per process; each test gets its own (as work-testing does).
        val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createWorkManager", Context::class.java, Configuration::class.java)
        // createWorkManager is a top-level function, so it is called on its Kt class with a null
        // receiver. The instance it returns becomes the delegate that WorkManager.getInstance
        // hands out for the rest of the test.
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
        // Up to 500 rounds of 10 ms each, about five seconds. Each round drains the main looper so
        // posted work can start, then checks the unique work. An empty list means the work is not
        // enqueued yet, so polling goes on until every run is finished.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = workManager.getWorkInfosForUniqueWork(work).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return
            Thread.sleep(10)
        }
        // The error names the work that never finished.
        throw AssertionError("$work did not finish")
    }

    /**
     * Fails at the lookup when the view has no such id, rather than later on a null.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    @Test
    fun batteryWidgetShowsLevelAndOpensPowerUsage() {
        val battery = shadowOf(context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        // 19% counts as low: the low bar shows with progress 19 and the normal bar is gone. The
        // next step shows that 20% is already normal.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 19)
        // A resolvable power usage screen, so the battery widget's click has an activity to start.
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_POWER_USAGE_SUMMARY), resolveInfo(ComponentName("com.android.settings", "PowerUsage")))
        val id = place(BatteryWidgetProvider::class.java, R.layout.battery_widget, "BatteryWidget")
        val view = widgets.getViewFor(id)
        assertEquals("19%", view.find<TextView>(R.id.battery_percent).text.toString())
        assertEquals(View.VISIBLE, view.find<ProgressBar>(R.id.battery_bar_low).visibility)
        assertEquals(View.GONE, view.find<ProgressBar>(R.id.battery_bar_normal).visibility)
        assertEquals(19, view.find<ProgressBar>(R.id.battery_bar_low).progress)

        view.find<View>(R.id.battery_root).performClick()
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(context).nextStartedActivity.action)

        // 20% is no longer low; opening the home screen shows the new level.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 20)
        AppStart.start(AppStart.homeIntent())
        // The new level appears only after the launcher has started, so the home screen itself
        // refreshes the battery widget.
        AppStart.settleUntil { widgets.getViewFor(id).find<TextView>(R.id.battery_percent).text.toString() == "20%" }
        assertEquals(View.VISIBLE, widgets.getViewFor(id).find<ProgressBar>(R.id.battery_bar_normal).visibility)
    }

    @Test
    fun analogClockOpensAClockAppWhenNoAlarmScreenResolves() {
        // Nothing handles ACTION_SHOW_ALARMS here, so the first listed clock package that can be
        // launched is opened.
        val clock = ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock")
        // The clock is registered with a MAIN and LAUNCHER filter so the package counts as
        // launchable.
        shadowOf(context.packageManager).addActivityIfNotPresent(clock)
        shadowOf(context.packageManager).addIntentFilterForActivity(
            clock, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val id = place(AnalogClockWidgetProvider::class.java, R.layout.analog_clock_widget, "AnalogClockWidget")

        widgets.getViewFor(id).find<View>(R.id.analog_clock_root).performClick()
        assertEquals(clock, shadowOf(context).nextStartedActivity.component)
    }

    @Test
    fun calendarWidgetDrawsThisMonthAndOpensTheCalendarApp() {
        val calendarApp = ComponentName("com.example.calendar", "com.example.calendar.Month")
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR), resolveInfo(calendarApp))
        val id = place(CalendarWidgetProvider::class.java, R.layout.calendar_widget, "CalendarWidget")
        val view = widgets.getViewFor(id)

        // The month view is drawn into a canvas that keeps the texts.
        val month = (view as ViewGroup).getChildAt(0)
        // Measured and laid out at 400 by 400 px, so the month view has a size to draw into.
        month.measure(exactly(400), exactly(400))
        month.layout(0, 0, 400, 400)
        val texts = mutableListOf<String>()
        // This canvas subclass records every drawText call, in draw order, instead of only
        // painting.
        month.draw(object : Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
            }
        })
        val now = Calendar.getInstance()
        // The first text drawn is this month's name in the default locale, in upper case.
        assertEquals(SimpleDateFormat("MMMM", Locale.getDefault()).format(now.time).uppercase(), texts.first())
        val days = (1..now.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }
        // After the first eight texts (the month name and seven others), the rest are the day
        // numbers from 1 to the month's last day, in order.
        assertEquals(days, texts.drop(8))

        view.find<View>(R.id.calendar_root).performClick()
        assertEquals(calendarApp, shadowOf(context).nextStartedActivity.component)
    }

    @Test
    fun galleryWidgetShowsTheTintedIconAndOpensTheGallery() {
        // The TINT theme mode is set before placing, so the worker draws the tinted icon.
        LauncherPrefs.get(context).put(LauncherPrefs.THEME_MODE, IntentAppMapper.ThemeMode.TINT.value)
        val id = place(GalleryWidgetProvider::class.java, R.layout.widget_gallery, "GalleryWidget")
        val view = widgets.getViewFor(id)

        // The worker's bitmap (the gallery picture drawn at its own 96 dp) replaced the layout's
        // placeholder shape.
        val icon = view.find<ImageView>(R.id.gallery_icon).drawable as BitmapDrawable
        assertEquals(96, icon.bitmap.width)

        view.find<View>(R.id.gallery_widget_container).performClick()
        assertTrue(shadowOf(context).nextStartedActivity.hasCategory(Intent.CATEGORY_APP_GALLERY))
    }

    @Test
    fun weatherWidgetShowsTheCachedWeatherAndOpensTheWeatherScreen() {
        val id = place(WeatherWidgetProvider::class.java, R.layout.widget_weather, "WeatherWidget")
        // Nothing cached yet and no location permission: the widget asks for it.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).find<View>(R.id.weather_location_permission_hint).visibility)

        // Hour h is 10 + h ℃. With a local time of 9:41, the first hour shown is 09:00 at 19℃.
        val hours = (0..23).map { HourWeatherEntity(time = "2024-05-01 %02d:00".format(it), tempC = 10.0 + it, tempF = 50.0 + it) }
        val weather = WeatherEntity(
            location = LocationWeatherEntity(name = "Lyon", localtime = "2024-05-01 9:41"),
            current = CurrentWeatherEntity(tempC = 21.6, tempF = 70.9, condition = ConditionWeatherEntity(text = "Sunny", code = 1000)),
            forecast = ForecastWeatherEntity(arrayListOf(ForecastDayWeatherEntity(
                day = DayWeatherEntity(maxtempC = 25.2, mintempC = 14.8), hour = ArrayList(hours)))),
            degreeFormat = 1,
        )
        // refreshWidgets hands this weather to the placed widgets. The looper is drained and the
        // worker awaited before the views are read.
        runBlocking { WeatherWidgetProvider.refreshWidgets(context, weather) }
        shadowOf(Looper.getMainLooper()).idle()
        awaitWork("WeatherWidget")

        val view = widgets.getViewFor(id)
        assertEquals("Lyon", view.find<TextView>(R.id.weather_location).text.toString())
        // 21.6 shows as 21 and the low 14.8 as 14, so temperatures are cut down to whole degrees,
        // not rounded.
        assertEquals("21℃", view.find<TextView>(R.id.weather_current_temp).text.toString())
        assertEquals("Sunny", view.find<TextView>(R.id.weather_condition).text.toString())
        assertEquals("H:25℃ L:14℃", view.find<TextView>(R.id.weather_high_low).text.toString())
        assertEquals(View.GONE, view.find<View>(R.id.weather_location_permission_hint).visibility)
        // The hours start at the place's local hour.
        assertEquals("09:00", view.find<TextView>(R.id.weather_hour1_time).text.toString())
        assertEquals("19℃", view.find<TextView>(R.id.weather_hour1_temp).text.toString())
        // The sixth hour slot is five hours after the first: 09:00 plus 5 gives 14:00.
        assertEquals("14:00", view.find<TextView>(R.id.weather_hour6_time).text.toString())

        view.find<View>(R.id.weather_widget_container).performClick()
        assertEquals(WeatherActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }

    @Test
    @Config(shadows = [OneCityGeocoder::class])
    fun theHomeScreenFillsTheWeatherWidgetForTheDevicesPlace() {
        val server = WeatherApiServer.start()
        // The property and server are reset even when the wait below fails or times out.
        try {
            System.setProperty("weather.base_url", server.url("/v1/").toString())
            // A device place and the fine location permission let the home screen fetch weather
            // for this device.
            AppStart.placeDevice(48.85, 2.35)
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val id = place(WeatherWidgetProvider::class.java, R.layout.widget_weather, "WeatherWidget")
            AppStart.start(AppStart.homeIntent())
            // The local weather server names a place by its coordinates.
            AppStart.settleUntil { widgets.getViewFor(id).find<TextView>(R.id.weather_location).text.toString() == "48.85, 2.35" }
        } finally {
            System.clearProperty("weather.base_url")
            server.shutdown()
        }
    }

    @Test
    fun anIconSizeChosenOnTheHomeScreenShowsOnTheSuggestionWidget() {
        val mail = ComponentName("com.example.mail", "com.example.mail.Inbox")
        shadowOf(context.packageManager).addActivityIfNotPresent(mail)
        // An app is saved before the widget is placed, so the placed widget draws an icon whose
        // padding can be read.
        runBlocking { AppSuggestionWidgetProvider.sendUpdate(context, arrayListOf(mail.flattenToString())) }
        val id = place(AppSuggestionWidgetProvider::class.java, R.layout.app_suggestion_widget, "SAWidget")
        // The padding before any change; the wait below ends once it differs.
        val padding = widgets.getViewFor(id).find<View>(R.id.app_icon_1).paddingLeft
        val launcher = AppStart.start(AppStart.homeIntent()) as Launcher
        CustomizeBottomFragment().show(launcher.supportFragmentManager, "customize")
        launcher.supportFragmentManager.executePendingTransactions()
        // Clicking increase_action in the customize sheet changes the icon size. The launcher is
        // expected to pass the change on to the suggestion widget.
        launcher.supportFragmentManager.findFragmentByTag("customize")!!.requireView().find<View>(R.id.increase_action).performClick()
        AppStart.settleUntil { widgets.getViewFor(id).find<View>(R.id.app_icon_1).paddingLeft != padding }
        // The new left padding must equal the column count GridMetrics reports after the change.
        assertEquals(runBlocking { GridMetrics.getColumnCount(context) }, widgets.getViewFor(id).find<View>(R.id.app_icon_1).paddingLeft)
    }

    @Test
    fun appSuggestionWidgetShowsTheSavedAppsAndOpensThemInTheLauncher() {
        val mail = ComponentName("com.example.mail", "com.example.mail.Inbox")
        // An underscore is common in package names and must not split the saved list.
        val maps = ComponentName("com.example.city_maps", "com.example.city_maps.Map")
        listOf(mail, maps).forEach { shadowOf(context.packageManager).addActivityIfNotPresent(it) }
        val id = place(AppSuggestionWidgetProvider::class.java, R.layout.app_suggestion_widget, "SAWidget")

        runBlocking {
            // Two saved apps fill icons 1 and 2, and icon 3 stays empty.
            AppSuggestionWidgetProvider.sendUpdate(context, arrayListOf(mail.flattenToString(), maps.flattenToString()))
        }
        shadowOf(Looper.getMainLooper()).idle()
        awaitWork("SAWidget")

        val view = widgets.getViewFor(id)
        assertTrue(view.find<ImageView>(R.id.app_icon_2).drawable is BitmapDrawable)
        assertEquals(null, view.find<ImageView>(R.id.app_icon_3).drawable)
        // The click opens the Launcher rather than the app, with the app's flattened component in
        // the "cm_from_widget" extra.
        view.find<View>(R.id.app_icon_2).performClick()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Launcher::class.java.name, opened.component?.className)
        assertEquals(maps.flattenToString(), opened.getStringExtra("cm_from_widget"))
    }


    /**
     * A ResolveInfo whose activity names the given component, which the package manager shadow
     * returns when the intent is resolved.
     */
    private fun resolveInfo(component: ComponentName) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = component.packageName; name = component.className }
    }

    /**
     * An EXACTLY measure spec, fixing the view's size at px.
     */
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)
}
