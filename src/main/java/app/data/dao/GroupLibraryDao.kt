/*
 * Room data access for library groups, keyed by a group key or name: read all or one, insert one
 * or many, and delete one.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.GroupLibraryEntity

@Dao
interface GroupLibraryDao {

    fun getAllGroups(): List<GroupLibraryEntity>

    suspend fun insertGroups(groups: List<GroupLibraryEntity>)

    suspend fun insertGroup(group: GroupLibraryEntity): Long

    suspend fun deleteGroup(groupKeyOrName: String)

    fun getGroup(groupKeyOrName: String): GroupLibraryEntity?
}
