package appicon

import android.content.Context
import app.analytics.AnalyticsViewModel

/** The app-icon detail screen runs its save through this model's scope ([launchAction]). */
class AppIconDetailViewModel(context: Context) : AnalyticsViewModel(context)
