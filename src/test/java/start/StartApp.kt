package start

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.android.launcher3.Launcher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import localweather.WeatherApiServer

/**
 * The README's start command: `mvn -o -q test -Dtest=StartApp -Dstart=<what>` starts the app as
 * Android would and saves what the screen shows as out/<what>.png and out/<what>.txt.
 * `<what>` is `home` (the default: the HOME intent), or an activity of the manifest by its class
 * name, simple name, or simple name without "Activity" (`settings`, `weather`, `Launcher`, ...).
 * Run without -Dstart, as part of the tests, it opens the home screen and checks the Launcher
 * shows it. The weather API answers from the local stand-in (stubs/localweather) unless
 * `-Dweather.base_url` names another server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val what = System.getProperty("start")?.takeIf { it.isNotBlank() } ?: "home"
        placeDevice(System.getProperty("location")?.takeIf { it.isNotBlank() })
        if (System.getProperty("weather.base_url").isNullOrBlank())
            System.setProperty("weather.base_url", WeatherApiServer.start().url("/v1/").toString())
        val activity = AppStart.start(intentFor(what))
        val texts = AppStart.save(activity, File("out"), what)
        println("started ${activity.javaClass.name}; saved out/$what.png and out/$what.txt")
        texts.forEach { println("  $it") }
        if (what == "home") assertTrue("HOME opens ${activity.javaClass.name}", activity is Launcher)
        assertTrue(activity.window.decorView.isShown)
    }

    /**
     * With `-Dlocation=<lat>,<lon>` the device knows it is there, location is on and the user allows
     * the app's location permission; without it the device has no location and nothing is granted.
     */
    private fun placeDevice(location: String?) {
        val (lat, lon) = location?.split(',')?.map { it.trim().toDouble() } ?: return
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppStart.placeDevice(lat, lon)
    }

    private fun intentFor(what: String): Intent {
        if (what == "home") return AppStart.homeIntent()
        val context = RuntimeEnvironment.getApplication()
        val activities = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
        val name = activities.map { it.name }.firstOrNull {
            val simple = it.substringAfterLast('.')
            it == what || simple.equals(what, true) || simple.equals(what + "Activity", true)
        } ?: error("no activity in the manifest is called $what: ${activities.map { it.name }}")
        return Intent().setClassName(context.packageName, name)
    }
}
