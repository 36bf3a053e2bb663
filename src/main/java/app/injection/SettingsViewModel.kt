package app.injection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * App-wide state of the settings: kept in the application's view model store, so it outlives
 * the settings activity and the home screen can see what the settings changed.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val changes = MutableStateFlow(0)

    /** Counts the changes made in the settings; each new value asks the home screen to reload. */
    val settingsChanges: StateFlow<Int> get() = changes

    fun refresh() {
        changes.value = changes.value + 1
    }
}
