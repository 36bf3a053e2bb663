package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The settings rows that lead out of the app: this app's store page, and sharing a link to it.
 */
object AppLauncher {
    private fun storeWebUri(context: Context) =
        Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")

    /**
     * Opens the page in the store app; without one, in the browser.
     */
    fun launch(context: Context) {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
        val intent = if (store.resolveActivity(context.packageManager) != null) store
            else Intent(Intent.ACTION_VIEW, storeWebUri(context))
        context.startActivitySafely(intent, showErrorScreen = true)
    }

    fun launchAlternate(context: Context) {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, storeWebUri(context).toString())
        }
        context.startActivitySafely(Intent.createChooser(share, null), showErrorScreen = true)
    }
}
