/*
 * Implements LibraryAppDao over the app_library table of the given RoomDatabase. Reads go through
 * performBlocking on a read-only connection without a transaction, while writes go through
 * performSuspending on a writable connection inside a transaction, so a failing write leaves the
 * table as it was. Each Room lambda hands its connection to a private helper that prepares a
 * statement, binds values, steps it and closes it in a finally block. Both inserts share one
 * adapter whose query replaces rows that collide on a key.
 */
package app.data.dao

import kotlin.reflect.KClass
import com.android.gui.domain.entity.local.AppLibraryEntity
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

class LibraryAppDaoImpl(private val __db: RoomDatabase) :
    LibraryAppDao {

    /**
     * Created once in init and reused by insert and insertAll; binds one entity to the adapter's
     * three placeholders.
     */
    private val insertionAdapter: EntityInsertAdapter<AppLibraryEntity>

    init {
        insertionAdapter = object : EntityInsertAdapter<AppLibraryEntity>() {
            override fun bind(
                statement: SQLiteStatement,
                entity: AppLibraryEntity,
            ) {
                // Indexes are 1-based and follow the column order in createQuery: component,
                // groupKeyOrName, timeAddOrOpen.
                statement.bindText(1, entity.component)
                statement.bindText(2, entity.groupKeyOrName)
                statement.bindLong(3, entity.timeAddOrOpen)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `app_library` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"
        }
    }

    override fun loadAll(): List<AppLibraryEntity> {
        // Arguments are read-only true and in-transaction false; the call blocks the current
        // thread until the query finishes.
        return performBlocking(
            __db,
            true,
            false
        ) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_library"
            )
        }
    }

    override suspend fun insertAll(items: List<AppLibraryEntity>) {
        // Read-only false and in-transaction true: the whole batch commits together or rolls back
        // if any row fails.
        performSuspending(
            __db,
            false,
            true,
            { connection ->
                insertAllInternal(
                    items,
                    connection
                )
            }
        )
    }

    override suspend fun deleteByComponent(component: String) {
        performSuspending(
            __db,
            false,
            true,
            { connection ->
                deleteInternal(
                    "DELETE from app_library WHERE component = ?",
                    component,
                    connection
                )
            }
        )
    }

    override suspend fun deleteByGroupKey(groupKeyOrName: String) {
        performSuspending(
            __db,
            false,
            true,
            { connection ->
                deleteInternal(
                    "DELETE from app_library WHERE groupKeyOrName = ?",
                    groupKeyOrName,
                    connection
                )
            }
        )
    }

    /**
     * Returns the rowid SQLite reports for the written row; with OR REPLACE a conflicting row is
     * deleted first, so the new row may get a different rowid.
     */
    override suspend fun insert(entity: AppLibraryEntity): Long {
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

    override fun loadByGroupKey(groupKeyOrName: String): List<AppLibraryEntity> {
        return performBlocking(
            __db,
            true,
            false
        ) { connection ->
            readByGroupKeyInternal(
                connection,
                "SELECT * FROM app_library WHERE groupKeyOrName = ?",
                groupKeyOrName
            )
        }
    }

    /**
     * Looks up each column index by name once, before stepping, so SELECT * works whatever order
     * the table's columns are in; a missing column throws. An empty table gives an empty list.
     */
    private fun readAppsInternal(
        connection: SQLiteConnection,
        sql: String,
    ): List<AppLibraryEntity> {
        val statement = connection.prepare(sql)
        try {
            val idxComponent = getColumnIndexOrThrow(
                statement,
                "component"
            )
            val idxGroupKey = getColumnIndexOrThrow(
                statement,
                "groupKeyOrName"
            )
            val idxTime = getColumnIndexOrThrow(
                statement,
                "timeAddOrOpen"
            )

            val results = ArrayList<AppLibraryEntity>()
            while (statement.step()) {
                val component = statement.getText(idxComponent)
                val groupKeyOrName = statement.getText(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                results.add(
                    AppLibraryEntity(
                        component = component,
                        groupKeyOrName = groupKeyOrName,
                        timeAddOrOpen = timeAddOrOpen
                    )
                )
            }
            return results
        } finally {
            // Runs even when an index lookup or a row read throws, so the prepared statement is
            // always released.
            statement.close()
        }
    }

    private fun readByGroupKeyInternal(
        connection: SQLiteConnection,
        sql: String,
        groupKeyOrName: String,
    ): List<AppLibraryEntity> {
        val statement = connection.prepare(sql)
        try {
            // Binds before the first step; index 1 is the query's only placeholder.
            statement.bindText(1, groupKeyOrName)
            val idxComponent = getColumnIndexOrThrow(
                statement,
                "component"
            )
            val idxGroupKey = getColumnIndexOrThrow(
                statement,
                "groupKeyOrName"
            )
            val idxTime = getColumnIndexOrThrow(
                statement,
                "timeAddOrOpen"
            )

            val results = ArrayList<AppLibraryEntity>()
            while (statement.step()) {
                val component = statement.getText(idxComponent)
                // Named apart from the parameter to avoid shadowing it; the value is read from the
                // row itself.
                val rowGroupKeyOrName = statement.getText(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                results.add(
                    AppLibraryEntity(
                        component = component,
                        groupKeyOrName = rowGroupKeyOrName,
                        timeAddOrOpen = timeAddOrOpen
                    )
                )
            }
            return results
        } finally {
            statement.close()
        }
    }

    private fun insertRowsInternal(
        entity: AppLibraryEntity,
        connection: SQLiteConnection,
    ): Long {
        return insertionAdapter.insertAndReturnId(connection, entity)
    }

    private fun insertAllInternal(
        items: List<AppLibraryEntity>,
        connection: SQLiteConnection,
    ) {
        // Binds and executes the statement once per item; an empty list writes nothing.
        insertionAdapter.insert(connection, items)
    }

    /**
     * Shared by both delete methods, which differ only in the WHERE column; the SQL must have
     * exactly one placeholder. A value matching no row deletes nothing and raises no error.
     */
    private fun deleteInternal(
        sql: String,
        value: String,
        connection: SQLiteConnection,
    ) {
        val statement = connection.prepare(sql)
        try {
            statement.bindText(1, value)
            // One step runs the DELETE; it yields no rows, so the result is ignored.
            statement.step()
        } finally {
            statement.close()
        }
    }

    companion object {
        /**
         * Empty: no column of this entity needs a type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
