package app.settings2

import android.content.Context
import app.analytics.AnalyticsViewModel
import ee.i0_2

/**
 * Adds an i0_2 dependency on top of the context-based AnalyticsViewModel.
 */
class IoViewModel(
    context: Context,
    private val ioDispatcher: i0_2
) : AnalyticsViewModel(context) {
}
