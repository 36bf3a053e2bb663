package app.data.dao

import app.data.entity.NotSuggestEntity
import b2.a_2
import b2.i_2
import g2.b_2
import g2.d_2
import app.coroutine.f_2
import app.coroutine.u_2

class NotSuggestDaoImpl(private val __db: u_2) :
    NotSuggestDao {

    private val insertionAdapter: f_2<NotSuggestEntity>

    init {
        insertionAdapter = object : f_2<NotSuggestEntity>() {
            override fun a(
                statement: d_2,
                entity: NotSuggestEntity,
            ) {
                // Index 1 is the only placeholder in the INSERT below.
                statement.N(1, entity.component)
            }

            // Re-adding a component that clashes on a unique key replaces the row instead of
            // failing.
            override fun b(): String =
                "INSERT OR REPLACE INTO `app_not_suggest` (`component`) VALUES (?)"
        }
    }

    override fun loadAll(): List<NotSuggestEntity> {
        return a_2.c(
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

    override suspend fun insert(entity: NotSuggestEntity): Long {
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

    override suspend fun deleteByComponent(component: String) {
        return a_2.e(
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

    private fun readAppsInternal(
        connection: b_2,
        sql: String,
    ): List<NotSuggestEntity> {
        val statement = connection.H0(sql)
        // The finally closes the statement even if the column lookup or a row read throws.
        try {
            val idxComponent = i_2.c(
                statement,
                "component"
            )

            // No rows gives an empty list, never null.
            val results = ArrayList<NotSuggestEntity>()
            while (statement.B0()) {
                val component = statement.g0(idxComponent)
                results.add(NotSuggestEntity(component = component))
            }
            return results
        } finally {
            statement.close()
        }
    }

    private fun insertRowsInternal(
        entity: NotSuggestEntity,
        connection: b_2,
    ): Long {
        return insertionAdapter.e(connection, entity)
    }

    /**
     * sql must hold exactly one ? placeholder, filled with component; the statement is closed in
     * finally.
     */
    private fun deleteInternal(
        sql: String,
        component: String,
        connection: b_2,
    ) {
        val statement = connection.H0(sql)
        try {
            statement.N(1, component)
            statement.B0()
        } finally {
            statement.close()
        }
    }

    companion object {
        fun converters(): List<Any> = emptyList()
    }

}
