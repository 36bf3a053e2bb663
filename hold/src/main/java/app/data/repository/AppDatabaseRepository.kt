package app.data.repository

import app.domain.repository.GroupLibraryRepository
import app.model.GroupLibraryModel
import com.android.gui.data.local.AppDatabase
import com.android.gui.data.entity.GroupEntity

class AppDatabaseRepository(
    private val db: AppDatabase
) : GroupLibraryRepository {

    /**
     * A getter, so groupLibraryDao() is called on every access.
     */
    private val dao
        get() = db.groupLibraryDao()

    override fun listAll(): List<GroupLibraryModel> {
        return dao.listAll().map { it.toGroupModel() }
    }

    override suspend fun deleteByIds(list: List<GroupLibraryModel>) {
        dao.deleteByIds(list.map { it.toEntity() })
    }

    override suspend fun deleteByName(s: String) {
        dao.deleteByName(s)
    }

    override fun findByName(groupKeyOrName: String): GroupLibraryModel? {
        return dao.findByName(groupKeyOrName)?.toGroupModel()
    }

    override suspend fun insert(group: GroupLibraryModel): Any? {
        return dao.insert(group.toEntity())
    }

    override suspend fun insertNewGroup(s: String): Any? {
        // -1 signals that no group was inserted
        if (s.isBlank() || s.isEmpty()) {
            return -1L
        }

        val existingGroups = listAll()
        // Exact groupKey match, so names that differ only in case are both inserted.
        val alreadyExists = existingGroups.any { it.groupKey == s }
        if (alreadyExists) {
            return -1L
        }

        // The new group goes after the highest order; orders 0, 3 and 5 give 6.
        val maxOrder = (existingGroups.maxOf { it.order }) + 1
        return dao.insert(GroupEntity(s, maxOrder))
    }
}
