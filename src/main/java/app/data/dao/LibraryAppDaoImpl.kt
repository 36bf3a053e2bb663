package app.data.dao

import app.data.entity.LibraryAppEntity
import b2.a_2
import b2.i_2
import g2.b_2
import g2.d_2
import app.coroutine.f_2
import app.coroutine.u_2

class LibraryAppDaoImpl(private val __db: u_2) :
    LibraryAppDao {

    private val insertionAdapter: f_2<LibraryAppEntity>

    init {
        insertionAdapter = object : f_2<LibraryAppEntity>() {
            override fun a(
                statement: d_2,
                entity: LibraryAppEntity,
            ) {
                // Indices 1 to 3 follow the column list in the INSERT text below; keep both in the
                // same order.
                statement.N(1, entity.component)
                statement.N(2, entity.groupKeyOrName)
                statement.f(3, entity.timeAddOrOpen)
            }

            // OR REPLACE: a row clashing on a unique key replaces the stored one instead of
            // failing.
            override fun b(): String =
                "INSERT OR REPLACE INTO `app_library` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"
        }
    }

    override fun loadAll(): List<LibraryAppEntity> {
        return a_2.c(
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

    override suspend fun insertAll(items: List<LibraryAppEntity>) {
        a_2.e(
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
        a_2.e(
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

    /**
     * Removes every row whose groupKeyOrName matches, which may be more than one.
     */
    override suspend fun deleteByGroupKey(groupKeyOrName: String) {
        a_2.e(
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

    override suspend fun insert(entity: LibraryAppEntity): Long {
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

    /**
     * The key is bound to the ? placeholder, not spliced into the SQL, so quotes in it stay plain
     * data.
     */
    override fun loadByGroupKey(groupKeyOrName: String): List<LibraryAppEntity> {
        return a_2.c(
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

    private fun readAppsInternal(
        connection: b_2,
        sql: String,
    ): List<LibraryAppEntity> {
        val statement = connection.H0(sql)
        // The finally closes the statement even if a column lookup or row read throws.
        try {
            // Columns are looked up by name, so SELECT * maps correctly whatever the table's
            // column order.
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

            // No rows gives an empty list, never null.
            val results = ArrayList<LibraryAppEntity>()
            while (statement.B0()) {
                val component = statement.g0(idxComponent)
                val groupKeyOrName = statement.g0(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                results.add(
                    LibraryAppEntity(
                        component = component,
                        groupKeyOrName = groupKeyOrName,
                        timeAddOrOpen = timeAddOrOpen
                    )
                )
            }
            return results
        } finally {
            statement.close()
        }
    }

    private fun readByGroupKeyInternal(
        connection: b_2,
        sql: String,
        groupKeyOrName: String,
    ): List<LibraryAppEntity> {
        val statement = connection.H0(sql)
        try {
            // Bound before any row is read; index 1 is the query's only placeholder.
            statement.N(1, groupKeyOrName)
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

            val results = ArrayList<LibraryAppEntity>()
            while (statement.B0()) {
                val component = statement.g0(idxComponent)
                // Kept apart from the parameter so each entity carries the value stored in its
                // row.
                val rowGroupKeyOrName = statement.g0(idxGroupKey)
                val timeAddOrOpen = statement.getLong(idxTime)
                results.add(
                    LibraryAppEntity(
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
        entity: LibraryAppEntity,
        connection: b_2,
    ): Long {
        return insertionAdapter.e(connection, entity)
    }

    private fun insertAllInternal(
        items: List<LibraryAppEntity>,
        connection: b_2,
    ) {
        insertionAdapter.c(connection, items)
    }

    /**
     * Shared by both deletes: sql must hold exactly one ? placeholder, which value fills; no row
     * count is returned.
     */
    private fun deleteInternal(
        sql: String,
        value: String,
        connection: b_2,
    ) {
        val statement = connection.H0(sql)
        // Closed in finally so a failed delete does not leave the statement open.
        try {
            statement.N(1, value)
            statement.B0()
        } finally {
            statement.close()
        }
    }

    companion object {
        fun converters(): List<Any> = emptyList()
    }
}
