package blur

import android.content.Context

/**
 * The blur surfaces' shared settings for the app. [wallpaperVersion] counts the wallpaper changes,
 * so a surface that blurs the wallpaper knows when the copy it drew from is out of date.
 */
class BlurSettings private constructor() {

    var wallpaperVersion = 0
        private set

    /** Records that a new wallpaper was set. */
    fun onWallpaperChanged() {
        wallpaperVersion++
    }

    /** Hands out the one settings object of the app. */
    class Holder {
        private var settings: BlurSettings? = null

        @Synchronized
        fun get(context: Context): BlurSettings = settings ?: BlurSettings().also { settings = it }
    }

    companion object {
        @JvmField
        val INSTANCE = Holder()
    }
}
