package repository

import app.model.AppLibraryModel
import kotlinx.coroutines.flow.Flow

/**
 * Apps with a secure mode: 0 none, 1 hidden, 2 locked (table app_secure).
 */
interface HistoryDao {

    fun getAll(): List<AppLibraryModel>

    fun listActive(): List<AppLibraryModel>

    fun observeAll(): Flow<List<AppLibraryModel>>

    suspend fun insert(item: AppLibraryModel): Any?
}
