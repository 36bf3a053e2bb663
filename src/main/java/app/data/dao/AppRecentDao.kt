/*
 * Room data access for recent-app entries: save a batch, read all or a capped number, and clear
 * them all.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.AppRecentAddEntity

@Dao
interface AppRecentDao {

    suspend fun saveRecents(recents: List<AppRecentAddEntity>)

    fun getAllRecents(): List<AppRecentAddEntity>

    fun getRecentsLimit(limit: Int): List<AppRecentAddEntity>

    suspend fun clearRecents()
}
