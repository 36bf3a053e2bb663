/*
 * Row types for a category list: one header, one footer, category items, and ad rows holding a
 * possibly null UI state.
 */
package app.model

import app.state.UiState

sealed class AppListItem {
    data object Header : AppListItem() {
        override fun toString() = "Header"
    }

    data class Item(
        val model: AppCategoryDetailModel
    ) : AppListItem()

    data object Footer : AppListItem() {
        override fun toString() = "Footer"
    }

    data class Ad(
        val adResult: UiState<*>?
    ) : AppListItem()
}
