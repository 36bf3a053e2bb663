/*
 * Room data access for secured-app entries: two blocking list reads, a single insert, and a Flow
 * that observes the whole list.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.AppSecureEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SecureAppDao {

    fun loadAll(): List<AppSecureEntity>

    suspend fun insert(entity: AppSecureEntity): Long

    fun observeAll(): Flow<List<AppSecureEntity>>

    fun loadSecureOnly(): List<AppSecureEntity>
}
