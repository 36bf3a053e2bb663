/*
 * Keeps the app library list in LibraryAppDao, mapping models to entities with toAppModel and back
 * with toModel. A single insert first loads the rows under the "APP_HIDDEN_55555" group key. If
 * the component is already there, it is skipped and -1L is returned instead of the DAO's result.
 */
package app.data.repository

import android.content.Context
import app.data.dao.LibraryAppDao
import repository.AppLibraryRepository
import app.model.AppLibraryModel

class AppListRepository(
    private val context: Context,
    private val dao: LibraryAppDao
) : AppLibraryRepository {

    override fun getAll(): List<AppLibraryModel> = dao.loadAll().map { it.toModel() }

    override suspend fun insertAll(list: List<AppLibraryModel>) {
        dao.insertAll(list.map { it.toAppModel() })
    }

    override suspend fun delete(component: String) {
        dao.deleteByComponent(component)
    }

    override suspend fun deleteByGroup(groupKey: String) {
        dao.deleteByGroupKey(groupKey)
    }

    override suspend fun insert(item: AppLibraryModel): Any? {
        // Apps already stored in the hidden group are not inserted again; -1 signals a skip
        val hiddenList = dao.loadByGroupKey("APP_HIDDEN_55555")
        if (hiddenList.any { it.component == item.component }) {
            return -1L
        }
        // Otherwise the DAO's own insert result is returned unchanged.
        return dao.insert(item.toAppModel())
    }
}
