package app.data.repository

import app.data.dao.GroupDao
import app.domain.repository.FolderDao
import app.model.AppLibraryModel

class GroupRepository(
    private val dao: GroupDao
) : FolderDao {

    override suspend fun deleteByIds(list: List<AppLibraryModel>) {
        dao.deleteByIds(list.map { it.toDetailModel() })
    }

    override fun listByType(type: Int): List<Any> {
        // Type 0 means no filter: every row is returned, not only rows of type 0.
        val entities = if (type == 0) {
            dao.listAll()
        } else {
            dao.listByType(type)
        }
        return entities.map { it.toModel() }
    }

    override suspend fun clear() {
        dao.clear()
    }
}
