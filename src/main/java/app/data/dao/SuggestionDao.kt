/*
 * Room data access for suggested apps. List reads are blocking and writes suspend; the single-row
 * write goes from runInTransaction to performTransaction.
 */
package app.data.dao

import androidx.room.Dao
import com.android.gui.domain.entity.local.AppSuggestionEntity

@Dao
interface SuggestionDao {

    fun loadAll(): List<AppSuggestionEntity>

    suspend fun insertAll(items: List<AppSuggestionEntity>)

    fun findByMode(mode: Int): List<AppSuggestionEntity>

    suspend fun deleteByComponent(key: String)

    suspend fun deleteAll()

    /**
     * 执行 performTransaction：按 component 插入或替换这一行，其他建议保留。
     */
    suspend fun runInTransaction(
        block: AppSuggestionEntity
    ) {
        // SuggestionDaoImpl overrides this to run the same call inside a database transaction.
        performTransaction(block)
    }

    suspend fun performTransaction(
        block: AppSuggestionEntity
    )
}
