package wallpaper

import android.content.Context
import app.analytics.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The onboarding wallpaper step's view model in the object graph: the analytics base with the IO
 * dispatcher; the step's wallpapers come from the activity's WallpaperViewModel.
 */
class OnBoardingWallpaperViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : AnalyticsViewModel(context)
