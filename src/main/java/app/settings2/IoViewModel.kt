package app.settings2

import android.content.Context
import app.analytics.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Adds a CoroutineDispatcher dependency on top of the context-based AnalyticsViewModel.
 */
class IoViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : AnalyticsViewModel(context) {
}
