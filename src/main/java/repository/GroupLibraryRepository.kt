/*
 * Declares storage operations for app-library groups as GroupLibraryModel rows.
 */
package repository

import app.model.GroupLibraryModel

/**
 * App-library groups and their order (table group_library).
 */
interface GroupLibraryRepository {

    fun getAll(): List<GroupLibraryModel>

    suspend fun insertAll(list: List<GroupLibraryModel>)

    /**
     * The parameter may be a group key or a name; ManageLibraryViewModel passes a group key.
     */
    suspend fun delete(groupKeyOrName: String)

    fun getByKey(groupKeyOrName: String): GroupLibraryModel?

    suspend fun insert(group: GroupLibraryModel): Any?

    suspend fun insertNewGroup(groupName: String): Any?
}
