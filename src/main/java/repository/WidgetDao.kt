package repository

import app.model.AppLibraryModel

/**
 * Apps the user excluded from suggestions (table app_not_suggest).
 */
interface WidgetDao {

    fun getAll(): List<AppLibraryModel>

    suspend fun remove(component: String)

    suspend fun insert(item: AppLibraryModel): Any?
}
