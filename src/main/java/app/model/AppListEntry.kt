/*
 * Defines the sortable rows of an app list: app items with default and custom titles and icons,
 * text headers, and a single footer object.
 */
package app.model

import android.content.ComponentName
import android.graphics.Bitmap
import adapter.SortableItem

sealed class AppListEntry : SortableItem() {

    /**
     * The trailing fields are var, so changing them later alters equals and hashCode.
     */
    data class ItemEntry(
        val component : ComponentName,
        val defaultTitle : String,
        val defaultIcon : Bitmap,
        val cusTitle : String,
        val cusIcon : Bitmap,
        var groupKey : String = "",
        var secureMode : Int = 0,
        var isFirst : Boolean = false,
        var isLast : Boolean = false
    ) : AppListEntry()

    data class HeaderEntry(val title : String) : AppListEntry()

    data object FooterEntry : AppListEntry() {
        override fun toString() = "Footer"
    }
}
