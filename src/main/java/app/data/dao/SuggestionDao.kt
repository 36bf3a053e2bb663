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
     * 先调用 deleteAll()，再执行 performTransaction。
     */
    suspend fun runInTransaction(
        block: AppSuggestionEntity
    ) {
        deleteAll()
        performTransaction(block)
    }

    suspend fun performTransaction(
        block: AppSuggestionEntity
    )
}
