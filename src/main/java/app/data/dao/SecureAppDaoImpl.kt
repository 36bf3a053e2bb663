/*
 * Implements SecureAppDao over the app_secure table of the given RoomDatabase. loadAll and
 * loadSecureOnly are blocking read-only queries. observeAll returns a Flow that reruns the same
 * full-table read whenever Room sees app_secure change. insert suspends inside a write
 * transaction. All three reads share one row mapper, readAppsInternal.
 */
package app.data.dao

import kotlin.reflect.KClass
import com.android.gui.domain.entity.local.AppSecureEntity
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow

class SecureAppDaoImpl(private val __db: RoomDatabase) :
    SecureAppDao {

    private val insertionAdapter: EntityInsertAdapter<AppSecureEntity>

    init {
        insertionAdapter = object : EntityInsertAdapter<AppSecureEntity>() {
            override fun bind(
                statement: SQLiteStatement,
                entity: AppSecureEntity,
            ) {
                statement.bindText(1, entity.component)
                statement.bindText(2, entity.groupKeyOrName)
                statement.bindLong(3, entity.timeAddOrOpen)
                statement.bindText(4, entity.packageName)
                // secureMode is bound as a 64-bit integer and read back with toInt, so any Int
                // value round-trips.
                statement.bindLong(5, entity.secureMode.toLong())
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `app_secure` (`component`,`groupKeyOrName`,`timeAddOrOpen`,`packageName`,`secureMode`) VALUES (?,?,?,?,?)"
        }
    }

    override fun loadAll(): List<AppSecureEntity> {
        return performBlocking(
            __db,
            true,
            false,
        ) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_secure"
            )
        }
    }

    override suspend fun insert(entity: AppSecureEntity): Long {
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

    /**
     * Arguments: no transaction, and app_secure as the only table whose changes retrigger the
     * query; each collector gets the current list first, then a fresh list after every change.
     */
    override fun observeAll(): Flow<List<AppSecureEntity>> {
        return createFlow(
            __db,
            false,
            arrayOf("app_secure")
        ) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_secure"
            )
        }
    }

    /**
     * Same read settings as loadAll; SQLite treats == as =, so only rows whose stored secureMode
     * is exactly 2 are returned.
     */
    override fun loadSecureOnly(): List<AppSecureEntity> {
        return performBlocking(
            __db,
            true,
            false
        ) { connection ->
            readAppsInternal(
                connection,
                "SELECT * FROM app_secure WHERE secureMode == 2"
            )
        }
    }

    /**
     * Resolves all five column indexes by name before stepping, so SELECT * column order does not
     * matter and a missing column throws; each row becomes one entity, and no rows give an empty
     * list.
     */
    private fun readAppsInternal(
        connection: SQLiteConnection,
        sql: String,
    ): List<AppSecureEntity> {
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
            val idxPackage = getColumnIndexOrThrow(
                statement,
                "packageName"
            )
            val idxSecureMode = getColumnIndexOrThrow(
                statement,
                "secureMode"
            )

            val results = ArrayList<AppSecureEntity>()
            while (statement.step()) {
                val component = statement.getText(idxComponent)
                val groupKeyOrName = statement.getText(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                val packageName = statement.getText(idxPackage)
                // toInt keeps only the low 32 bits; values written by bind come from an Int, so
                // they fit.
                val secureMode = statement.getLong(idxSecureMode).toInt()
                results.add(
                    AppSecureEntity(
                        component = component,
                        groupKeyOrName = groupKeyOrName,
                        timeAddOrOpen = timeAddOrOpen,
                        packageName = packageName,
                        secureMode = secureMode
                    )
                )
            }
            return results
        } finally {
            // Runs on every exit path, so the statement is released even when a read throws.
            statement.close()
        }
    }

    private fun insertRowsInternal(
        entity: AppSecureEntity,
        connection: SQLiteConnection,
    ): Long {
        // Called inside the transaction performSuspending opens in insert; returns the rowid
        // SQLite reports.
        return insertionAdapter.insertAndReturnId(connection, entity)
    }

    companion object {
        /**
         * Empty: no column here needs a type converter.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
