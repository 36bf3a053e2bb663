package setup

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * The screen setup an activity installs before its super.onCreate: its content is laid out edge to
 * edge, behind the status and navigation bars.
 */
object ScreenSetup {
    fun install(activity: ComponentActivity) = activity.enableEdgeToEdge()
}
