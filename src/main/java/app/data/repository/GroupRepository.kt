package app.data.repository

import app.data.dao.AppRecentDao
import repository.FolderDao
import app.model.AppLibraryModel

class GroupRepository(
    private val dao: AppRecentDao
) : FolderDao {

    override suspend fun insertAll(list: List<AppLibraryModel>) {
        dao.saveRecents(list.map { it.toDetailModel() })
    }

    override fun getAll(type: Int): List<AppLibraryModel> {
        // Type 0 means no limit: every row is returned; otherwise at most `type` rows, newest
        // first.
        val entities = if (type == 0) {
            dao.getAllRecents()
        } else {
            dao.getRecentsLimit(type)
        }
        return entities.map { it.toModel() }
    }

    override suspend fun deleteAll() {
        dao.clearRecents()
    }
}
