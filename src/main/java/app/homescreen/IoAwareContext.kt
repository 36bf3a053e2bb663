/*
 * Builds an AnalyticsViewModel over the context, keeping a coroutine dispatcher privately.
 */
package app.homescreen

import android.content.Context
import app.analytics.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher

class IoAwareContext(context: Context, private val io: CoroutineDispatcher) : AnalyticsViewModel(context)
