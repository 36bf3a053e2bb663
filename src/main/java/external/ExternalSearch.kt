package external

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.util2.startActivitySafely

/** Hands the home search's query to another app: the web, the app store or video search. */
object ExternalSearch {

    fun searchWeb(context: Context, query: String) {
        context.startActivitySafely(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query))
    }

    fun searchMarket(context: Context, query: String) {
        context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query))))
    }

    fun searchVideos(context: Context, query: String) {
        context.startActivitySafely(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/results?search_query=" + Uri.encode(query)))
        )
    }
}
