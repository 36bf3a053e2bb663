/*
 * Room data access for apps kept out of suggestions: load all, insert one, delete by component.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.AppNotSuggestEntity

@Dao
interface NotSuggestDao {

    fun loadAll(): List<AppNotSuggestEntity>

    suspend fun insert(entity: AppNotSuggestEntity): Long

    suspend fun deleteByComponent(component: String)
}
