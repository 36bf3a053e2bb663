/*
 * Implements NotSuggestDao over the single-column app_not_suggest table. loadAll reads every row
 * without a transaction and blocks the caller, while insert and deleteByComponent suspend and run
 * in a write transaction. Each path prepares its own statement and closes it in a finally block;
 * insert goes through an adapter whose query replaces a row on a key conflict.
 */
package app.data.dao

import kotlin.reflect.KClass
import com.android.gui.domain.entity.local.AppNotSuggestEntity
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

class NotSuggestDaoImpl(private val __db: RoomDatabase) :
    NotSuggestDao {

    private val insertionAdapter: EntityInsertAdapter<AppNotSuggestEntity>

    init {
        insertionAdapter = object : EntityInsertAdapter<AppNotSuggestEntity>() {
            override fun bind(
                statement: SQLiteStatement,
                entity: AppNotSuggestEntity,
            ) {
                // The only placeholder; component is the sole column written.
                statement.bindText(1, entity.component)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `app_not_suggest` (`component`) VALUES (?)"
        }
    }

    override fun loadAll(): List<AppNotSuggestEntity> {
        return performBlocking(
            __db,
            true,
            false
        ) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_not_suggest"
            )
        }
    }

    /**
     * Returns the rowid from insertAndReturnId; if the new row hits a key conflict, OR REPLACE
     * deletes the old row instead of failing.
     */
    override suspend fun insert(entity: AppNotSuggestEntity): Long {
        return performSuspending(
            __db,
            false,
            true,
            { connection ->
                insertRowsInternal(
                    entity,
                    connection
                )
            }
        )
    }

    override suspend fun deleteByComponent(component: String) {
        return performSuspending(
            __db,
            false,
            true,
            { connection ->
                deleteInternal(
                    "DELETE from app_not_suggest WHERE component = ?",
                    component,
                    connection
                )
            }
        )
    }

    /**
     * Resolves the component index by name before stepping; each row becomes one entity, and an
     * empty table yields an empty list.
     */
    private fun readAppsInternal(
        connection: SQLiteConnection,
        sql: String,
    ): List<AppNotSuggestEntity> {
        val statement = connection.prepare(sql)
        try {
            val idxComponent = getColumnIndexOrThrow(
                statement,
                "component"
            )

            val results = ArrayList<AppNotSuggestEntity>()
            while (statement.step()) {
                val component = statement.getText(idxComponent)
                results.add(AppNotSuggestEntity(component = component))
            }
            return results
        } finally {
            // Closes the statement even when getColumnIndexOrThrow throws for a missing column.
            statement.close()
        }
    }

    private fun insertRowsInternal(
        entity: AppNotSuggestEntity,
        connection: SQLiteConnection,
    ): Long {
        return insertionAdapter.insertAndReturnId(connection, entity)
    }

    /**
     * Binds component to the DELETE's single placeholder and steps once; no matching row means
     * nothing is removed.
     */
    private fun deleteInternal(
        sql: String,
        component: String,
        connection: SQLiteConnection,
    ) {
        val statement = connection.prepare(sql)
        try {
            statement.bindText(1, component)
            statement.step()
        } finally {
            statement.close()
        }
    }

    companion object {
        /**
         * Empty: this entity needs no type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }

}
