/*
 * Room data access for apps placed in library groups: load all or one group's apps, insert, and
 * delete by component or by group.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.AppLibraryEntity

@Dao
interface LibraryAppDao {

    fun loadAll(): List<AppLibraryEntity>

    suspend fun insertAll(items: List<AppLibraryEntity>)

    suspend fun insert(entity: AppLibraryEntity): Long

    suspend fun deleteByComponent(component: String)

    suspend fun deleteByGroupKey(groupKeyOrName: String)

    fun loadByGroupKey(groupKeyOrName: String): List<AppLibraryEntity>
}
