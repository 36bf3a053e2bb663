package app.data.dao

import app.data.entity.SuggestionEntity
import g2.d_2
import app.coroutine.f_2

/**
 * Insert adapter for `app_suggestion`; the internal constructor keeps creation inside this module.
 */
class SuggestionInsertAdapter internal constructor() : f_2<SuggestionEntity>() {
    override fun a(
        statement: d_2,
        entity: SuggestionEntity,
    ) {
        bindEntity(statement, entity)
    }

    override fun b(): String =
        "INSERT OR REPLACE INTO `app_suggestion` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"

    protected fun bindEntity(
        statement: d_2,
        entity: SuggestionEntity,
    ) {
        entity.let {
            // Indices 1 to 3 follow the column order in the INSERT text; change both together.
            statement.N(1, it.component)
            statement.N(2, it.groupKeyOrName)
            statement.f(3, it.timeAddOrOpen)
        }

    }
}
