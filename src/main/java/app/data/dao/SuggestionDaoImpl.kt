/*
 * Implements SuggestionDao on the app_suggestion table with Room's connection helpers. Reads go
 * through performBlocking as read-only work outside a transaction and share readAppsInternal,
 * which maps rows to entities by column name. Writes go through performSuspending as read-write
 * work inside a transaction. A single-row write travels from runInTransaction through the
 * interface default to performTransaction.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.android.gui.domain.entity.local.AppSuggestionEntity
import kotlin.reflect.KClass

class SuggestionDaoImpl(private val __db: RoomDatabase) :
    SuggestionDao {

    /**
     * One adapter serves both the batch insert and the single-row insert.
     */
    private val insertionAdapter = SuggestionInsertAdapter()

    override fun loadAll(): List<AppSuggestionEntity> {
        return performBlocking(__db, true, false) { connection ->
            readAppsInternal(connection, "SELECT * FROM app_suggestion", null)
        }
    }

    override suspend fun insertAll(items: List<AppSuggestionEntity>) {
        performSuspending(__db, false, true) { connection ->
            insertionAdapter.insert(connection, items)
        }
    }

    /**
     * The newest `mode` rows, like AppRecentDao.getRecentsLimit; the table has no mode column.
     */
    override fun findByMode(mode: Int): List<AppSuggestionEntity> {
        // For example, mode 5 binds 5 to LIMIT and returns at most the five rows with the latest
        // timeAddOrOpen. Mode 0 returns an empty list, and in SQLite a negative value lifts the
        // limit.
        return performBlocking(__db, true, false) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_suggestion ORDER BY `timeAddOrOpen` DESC LIMIT ?",
                mode.toLong()
            )
        }
    }

    override suspend fun deleteByComponent(key: String) {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE from app_suggestion WHERE component = ?")
            try {
                // SQLite parameters are 1-based; a component with no row deletes nothing.
                statement.bindText(1, key)
                statement.step()
            } finally {
                // finally closes the statement even when binding or stepping throws.
                statement.close()
            }
        }
    }

    override suspend fun deleteAll() {
        performSuspending(__db, false, true) { connection ->
            val statement = connection.prepare("DELETE from app_suggestion")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun runInTransaction(block: AppSuggestionEntity) {
        performInTransactionSuspending(__db) {
            // The default body calls performTransaction, so the row is written inside this outer
            // transaction.
            super.runInTransaction(block)
        }
    }

    override suspend fun performTransaction(block: AppSuggestionEntity) {
        performSuspending(__db, false, true) { connection ->
            insertionAdapter.insert(connection, block)
        }
    }

    private fun readAppsInternal(
        connection: SQLiteConnection,
        sql: String,
        limit: Long?,
    ): List<AppSuggestionEntity> {
        val statement = connection.prepare(sql)
        try {
            // loadAll passes null, as its SQL has no placeholder to bind.
            if (limit != null) statement.bindLong(1, limit)
            // Looking columns up by name makes the SELECT * column order irrelevant; a missing
            // column throws.
            val idxComponent = getColumnIndexOrThrow(statement, "component")
            val idxGroupKey = getColumnIndexOrThrow(statement, "groupKeyOrName")
            val idxTime = getColumnIndexOrThrow(statement, "timeAddOrOpen")
            val results = ArrayList<AppSuggestionEntity>()
            while (statement.step()) {
                results.add(
                    AppSuggestionEntity(
                        component = statement.getText(idxComponent),
                        groupKeyOrName = statement.getText(idxGroupKey),
                        timeAddOrOpen = statement.getLong(idxTime)
                    )
                )
            }
            return results
        } finally {
            statement.close()
        }
    }

    companion object {
        /**
         * No type converters are needed, since every column is read as text or a long.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
