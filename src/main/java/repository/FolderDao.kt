package repository

import app.model.AppLibraryModel

/**
 * Recently added apps (table app_recent_add), newest first.
 */
interface FolderDao {

    suspend fun insertAll(list: List<AppLibraryModel>)

    fun getAll(type: Int = 0): List<AppLibraryModel>

    suspend fun deleteAll()
}
