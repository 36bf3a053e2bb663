/*
 * Gathers Context, Activity and FragmentActivity extensions for launching another app's entry
 * screen, measuring the screen, opening the default-apps settings, running suspend work tied to
 * the lifecycle and showing or hiding the status bar. Each function stands alone and reads the
 * system services or window it needs when called, so the functions share no state.
 * DefaultAppsOpener only forwards to openDefaultAppsSettings.
 */
package app.util2

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * Does nothing when the package has no launch intent; otherwise the intent is wrapped in an
 * immutable PendingIntent with request code 0 and sent, and the send runs inside runLogged.
 */
fun Context.launchAppInBackground(pkName: String) {
    val launchIntent = packageManager.getLaunchIntentForPackage(pkName)?.apply {
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )
    }

    launchIntent?.let { intent ->
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        runLogged {
            pendingIntent.send()
        }
    }
}

/**
 * When the metrics follow the orientation, both branches put the shorter side first: a 1080x2400
 * phone gives (1080, 2400) in portrait, and with metrics of 2400x1080 in landscape it gives (1080,
 * 2400) again.
 */
fun Context.getScreenSize(): Pair<Int, Int> {
    val activity = this
    val displayMetrics = DisplayMetrics()
    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
    val orientation = activity.resources.configuration.orientation

    return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Landscape mode: Width is the larger value
        Pair(displayMetrics.heightPixels, displayMetrics.widthPixels)
    } else {
        // Portrait mode: Width is the smaller value
        Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }
}

/**
 * From API 30 the width comes from the current window bounds, and before that from display
 * metrics; the pixel count is divided by density and truncated, so 1080 px at density 2.625 gives
 * 411.
 */
fun Activity.getScreenWidthDp(): Int {
    val displayMetrics = resources.displayMetrics
    val screenWidthPx = if (Build.VERSION.SDK_INT >= 30) {
        val windowMetrics = windowManager.currentWindowMetrics
        windowMetrics.bounds.width()
    } else {
        displayMetrics.widthPixels
    }
    val screenWidthDp = (screenWidthPx / displayMetrics.density).toInt()
    return screenWidthDp
}

object DefaultAppsOpener {
    fun open(context: Context) = context.openDefaultAppsSettings()
}

/**
 * NEW_TASK lets a non-Activity context start the settings screen.
 */
fun Context.openDefaultAppsSettings() {
    Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS").apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.also(::startActivity)
}


/**
 * The action starts each time the activity reaches RESUMED and is cancelled when the activity
 * leaves that state; each call adds another such loop, which ends when the activity is destroyed.
 */
fun FragmentActivity.repeatWhenResumed(action: suspend () -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            action()
        }
    }
}

/**
 * Works like repeatWhenResumed, but the action runs while the activity is at least STARTED.
 */
fun FragmentActivity.repeatWhenStarted(action: suspend () -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            action()
        }
    }
}

/**
 * True shows the status bar and false hides it; while the bar is hidden, a swipe brings it back
 * for a short time.
 */
fun Activity.setStatusBarLightMode(setLightMode: Boolean) {
    val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
    if (setLightMode) windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
    else windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
