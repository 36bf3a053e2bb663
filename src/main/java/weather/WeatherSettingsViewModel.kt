package weather

import android.content.Context
import app.analytics.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The weather settings screen's model: it reads and writes the two unit settings through the
 * preference members of [AnalyticsViewModel].
 */
class WeatherSettingsViewModel(context: Context, private val io: CoroutineDispatcher) : AnalyticsViewModel(context)
