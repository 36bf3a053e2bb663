/*
 * Stores app models through SuggestionDao after converting them with toLibraryModel, and reads
 * them back either all at once or filtered by mode.
 */
package app.data.repository

import app.data.dao.SuggestionDao
import repository.CategoryDao
import app.model.AppLibraryModel

class ItemRepository(
    private val dao: SuggestionDao
) : CategoryDao {

    override suspend fun insertAll(list: List<AppLibraryModel>) {
        dao.insertAll(list.map { it.toLibraryModel() })
    }

    override suspend fun delete(component: String) {
        dao.deleteByComponent(component)
    }

    override fun getAll(status: Int): List<AppLibraryModel> {
        // Any status of zero or below loads every row. A positive status, for example 2, loads
        // only the rows findByMode returns for 2.
        val entities = if (status <= 0) {
            dao.loadAll()
        } else {
            dao.findByMode(status)
        }
        return entities.map { it.toModel() }
    }

    override suspend fun insert(item: AppLibraryModel) {
        // A single item goes through the DAO's runInTransaction with the converted entity, not
        // through a plain insert.
        dao.runInTransaction(item.toLibraryModel())
    }
}
