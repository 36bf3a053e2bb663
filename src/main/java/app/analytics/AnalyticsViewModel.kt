/*
 * A base ViewModel that puts a DataStore-backed preference store, Firebase Analytics event logging
 * and coroutine launch helpers behind one shared scope. The store and analytics objects are
 * created lazily from the constructor context on first use. Background helpers run work on the IO
 * dispatcher, while callbacks and UI actions run on Main.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferenceKey
import app.preferences.getDataStore2
import app.preferences.preferenceFlowFromStore
import app.preferences.readPreferenceFromStore
import app.preferences.writePreferenceToStore
import app.state.SingleLiveEvent
import app.util2.BuildUtil
import app.util2.logError
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class AnalyticsViewModel(context: Context) : ViewModel() {
    private val exceptionHandler by lazy {
        CoroutineExceptionHandler { _, exception ->
            logError(this@AnalyticsViewModel, "e_tag exceptionHandler $exception")
        }
    }
    /**
     * Because this is lazy, FirebaseAnalytics.getInstance runs only when logEvent is first called.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }

    // The logging exception handler is only added when BuildUtil.isDebug() is false
    val scope: CoroutineScope by lazy {
        if (BuildUtil.isDebug()) viewModelScope else viewModelScope + exceptionHandler
    }
    private val dataStore by lazy { getDataStore2(context) }
    private val busy = MutableStateFlow(false)
    private val taskQueue = SingleLiveEvent<Unit>()

    suspend fun putPreference(preference: PreferenceKey<*>, value: Any?) {
        writePreferenceToStore(dataStore, preference, value)
    }

    /**
     * The emit runs inside runAsync on IO, so the caller does not suspend even when the flow's
     * subscribers apply backpressure.
     */
    fun <T> emitValue(flow: MutableSharedFlow<T>, value: T) {
        runAsync { flow.emit(value) }
    }

    fun getPreferenceFlow(preference: PreferenceKey<*>) =
        preferenceFlowFromStore(dataStore, preference)

    suspend fun readPreference(preference: PreferenceKey<*>): Any? {
        return readPreferenceFromStore(dataStore, preference)
    }

    fun logEvent(key: String, bundle: Bundle? = null) {
        analytics.logEvent(key, bundle)
    }

    fun launchAction(action: suspend () -> Unit) {
        scope.launch { action() }
    }

    /**
     * The action runs on IO and its result is passed to callback on Main. Calling yield first lets
     * other queued Main work run, and it throws if the scope was cancelled, so the callback is
     * then skipped.
     */
    fun <T> launchWithCallback(action: suspend () -> T, callback: suspend (T) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val result = action()
            withContext(Dispatchers.Main) {
                yield()
                callback(result)
            }
        }
    }

    fun runAsync(action: suspend () -> Unit) {
        scope.launch(Dispatchers.IO) { action() }
    }

    /**
     * The delay is in milliseconds. A value of zero or less skips the delay, so action runs as
     * soon as Main dispatches it.
     */
    fun runUI(delay: Long = 0L, action: suspend () -> Unit) {
        scope.launch(Dispatchers.Main) {
            if (delay > 0L) delay(delay)
            action()
        }
    }
}
