package app.data.dao

import app.data.entity.SuggestionEntity

interface TransactionalAppDao {

    fun loadAll(): List<SuggestionEntity>

    suspend fun insertAll(items: List<SuggestionEntity>)

    fun findByMode(mode: Int): List<SuggestionEntity>

    suspend fun deleteByComponent(key: String)

    suspend fun deleteAll()

    /**
     * 先执行 performTransaction，再调用 deleteAll()。
     */
    suspend fun runInTransaction(
        block: SuggestionEntity
    ) {
        performTransaction(block)
        // Reached only after performTransaction returns normally; if it throws, deleteAll is never
        // called.
        deleteAll()
    }

    suspend fun performTransaction(
        block: SuggestionEntity
    )
}
