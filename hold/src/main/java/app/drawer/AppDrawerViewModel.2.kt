package app.drawer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.AppLibraryModel
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.model.data.AppInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AppDrawerViewModel @Inject constructor(): ViewModel() {
    /**
     * A replay of 1 lets a collector that subscribes late still get the most recent lock value.
     */
    val _lockFlow = MutableSharedFlow<Boolean>(1)
    val lockFlow = _lockFlow.asSharedFlow()

    fun setLocked(context: Context, lock: Boolean) {
        viewModelScope.launch {
            // The preference is written before the emit, so anything reacting to the emission
            // reads the stored value.
            LauncherPrefs.get(context)
                .put(LauncherPrefs.DRAWER_LOCKED, lock)
            _lockFlow.emit(lock)
        }
    }

    class SuggestionScoreComparator: Comparator<AppLibraryModel> {
        override fun compare(p0: AppLibraryModel, p1: AppLibraryModel): Int {
            // The arguments are swapped so the most recent timeAddOrOpen sorts first.
            return compareValues(p1.timeAddOrOpen, p0.timeAddOrOpen)
        }
    }

    class TimeAddedComparator: Comparator<AppInfo> {
        override fun compare(p0: AppInfo, p1: AppInfo): Int {
            return compareValues(p1.timeAddOrOpen, p0.timeAddOrOpen)
        }

    }
}
