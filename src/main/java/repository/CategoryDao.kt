/*
 * Reads and writes suggested apps as AppLibraryModel rows.
 */
package repository

import app.model.AppLibraryModel

/**
 * Suggested apps (table app_suggestion).
 */
interface CategoryDao {

    suspend fun insertAll(list: List<AppLibraryModel>)

    suspend fun delete(component: String)

    /**
     * Callers may omit status; it defaults to 0.
     */
    fun getAll(status: Int = 0): List<AppLibraryModel>

    suspend fun insert(item: AppLibraryModel)
}
