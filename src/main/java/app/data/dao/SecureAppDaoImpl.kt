package app.data.dao

import app.data.entity.SecureAppEntity
import b2.a_2
import b2.i_2
import g2.b_2
import g2.d_2
import he.e_2
import app.coroutine.f_2
import app.coroutine.u_2
import y1.k_2

/**
 * Reads and writes `app_secure`; every query selects all columns and maps them by name.
 */
class SecureAppDaoImpl(private val __db: u_2) :
    SecureAppDao {

    private val insertionAdapter: f_2<SecureAppEntity>

    init {
        insertionAdapter = object : f_2<SecureAppEntity>() {
            override fun a(
                statement: d_2,
                entity: SecureAppEntity,
            ) {
                // Indices 1 to 5 follow the column list in the INSERT text; reordering one side
                // without the other swaps fields.
                statement.N(1, entity.component)
                statement.N(2, entity.groupKeyOrName)
                statement.f(3, entity.timeAddOrOpen)
                statement.N(4, entity.packageName)
                // secureMode is widened from Int here and narrowed with toInt() on read, so it
                // round-trips unchanged.
                statement.f(5, entity.secureMode.toLong())
            }

            // OR REPLACE: a row clashing on a unique key replaces the stored one instead of
            // failing the insert.
            override fun b(): String =
                "INSERT OR REPLACE INTO `app_secure` (`component`,`groupKeyOrName`,`timeAddOrOpen`,`packageName`,`secureMode`) VALUES (?,?,?,?,?)"
        }
    }

    override fun loadAll(): List<SecureAppEntity> {
        return a_2.c(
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

    override suspend fun insert(entity: SecureAppEntity): Long {
        return a_2.e(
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

    override fun observeAll(): e_2<List<SecureAppEntity>> {
        return k_2.a(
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
     * Same mapping as loadAll, limited to rows whose secureMode equals 2; SQLite reads == as =.
     */
    override fun loadSecureOnly(): List<SecureAppEntity> {
        return a_2.c(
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

    private fun readAppsInternal(
        connection: b_2,
        sql: String,
    ): List<SecureAppEntity> {
        val statement = connection.H0(sql)
        // The finally closes the statement even when a column lookup or row read throws.
        try {
            // Columns are found by name, so SELECT * keeps mapping correctly if the table's column
            // order changes.
            val idxComponent = i_2.c(
                statement,
                "component"
            )
            val idxGroupKey = i_2.c(
                statement,
                "groupKeyOrName"
            )
            val idxTime = i_2.c(
                statement,
                "timeAddOrOpen"
            )
            val idxPackage = i_2.c(
                statement,
                "packageName"
            )
            val idxSecureMode = i_2.c(
                statement,
                "secureMode"
            )

            // An empty table yields an empty list, never null.
            val results = ArrayList<SecureAppEntity>()
            while (statement.B0()) {
                val component = statement.g0(idxComponent)
                val groupKeyOrName = statement.g0(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                val packageName = statement.g0(idxPackage)
                val secureMode = statement.getLong(idxSecureMode).toInt()
                results.add(
                    SecureAppEntity(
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
            statement.close()
        }
    }

    private fun insertRowsInternal(
        entity: SecureAppEntity,
        connection: b_2,
    ): Long {
        return insertionAdapter.e(connection, entity)
    }

    companion object {
        fun converters(): List<Any> = emptyList()
    }
}
