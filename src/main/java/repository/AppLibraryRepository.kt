package repository

import app.model.AppLibraryModel

/**
 * Which group each app belongs to (table app_library).
 */
interface AppLibraryRepository {

    fun getAll(): List<AppLibraryModel>

    suspend fun insertAll(list: List<AppLibraryModel>)

    suspend fun delete(component: String)

    suspend fun deleteByGroup(groupKey: String)

    suspend fun insert(item: AppLibraryModel): Any?
}
