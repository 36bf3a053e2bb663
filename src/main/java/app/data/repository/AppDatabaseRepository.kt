/*
 * Stores and reads groups through the database's group DAO. Each entity or model is converted with
 * toGroupModel on the way in and on the way out. insertNewGroup builds on getAll: it rejects blank
 * names and names already used as a groupKey, and places the new group after the highest stored
 * order. It returns -1L when nothing is inserted.
 */
package app.data.repository

import repository.GroupLibraryRepository
import app.model.GroupLibraryModel
import com.android.gui.data.local.AppDatabase
import com.android.gui.domain.entity.local.GroupLibraryEntity

class AppDatabaseRepository(
    private val db: AppDatabase
) : GroupLibraryRepository {

    /**
     * A getter, so getGroupDao() is called on every access.
     */
    private val dao
        get() = db.groupDao

    override fun getAll(): List<GroupLibraryModel> {
        return dao.getAllGroups().map { it.toGroupModel() }
    }

    override suspend fun insertAll(list: List<GroupLibraryModel>) {
        dao.insertGroups(list.map { it.toGroupModel() })
    }

    override suspend fun delete(groupKeyOrName: String) {
        dao.deleteGroup(groupKeyOrName)
    }

    override fun getByKey(groupKeyOrName: String): GroupLibraryModel? {
        return dao.getGroup(groupKeyOrName)?.toGroupModel()
    }

    override suspend fun insert(group: GroupLibraryModel): Any? {
        return dao.insertGroup(group.toGroupModel())
    }

    override suspend fun insertNewGroup(groupName: String): Any? {
        // -1 signals that no group was inserted
        if (groupName.isBlank() || groupName.isEmpty()) {
            return -1L
        }

        val existingGroups = getAll()
        // Only groupKey is compared with the name, so a group whose other fields match is not
        // treated as a duplicate.
        val alreadyExists = existingGroups.any { it.groupKey == groupName }
        if (alreadyExists) {
            return -1L
        }

        // Rows with order Int.MAX_VALUE are left out of the maximum. For example, orders 0, 2 and
        // MAX_VALUE give 3, and an empty table gives 0.
        val maxOrder = (existingGroups.filter { it.order != Int.MAX_VALUE }.maxOfOrNull { it.order } ?: -1) + 1
        return dao.insertGroup(GroupLibraryEntity(groupName, maxOrder))
    }
}
