package app.data.repository

import app.data.dao.TransactionalAppDao
import app.domain.repository.CategoryDao
import app.model.AppLibraryModel

class ItemRepository(
    private val dao: TransactionalAppDao
) : CategoryDao {

    override suspend fun deleteByIds(list: List<AppLibraryModel>) {
        dao.deleteByIds(list.map { it.toLibraryModel() })
    }

    override suspend fun deleteByName(s: String) {
        dao.deleteByComponent(s)
    }

    override fun listByStatus(status: Int): List<Any> {
        // Zero and negative statuses both load every row; only positive values filter by mode.
        val entities = if (status <= 0) {
            dao.loadAll()
        } else {
            dao.findByMode(status)
        }
        return entities.map { it.toModel() }
    }

    /**
     * Saves through the DAO's transactional call.
     */
    override suspend fun save(item: AppLibraryModel) {
        dao.runInTransaction(item.toLibraryModel())
    }
}
