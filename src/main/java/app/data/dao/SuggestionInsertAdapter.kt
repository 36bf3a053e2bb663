/*
 * Room insert adapter that writes one AppSuggestionEntity into app_suggestion, replacing any row
 * it conflicts with on a key.
 */
package app.data.dao

import com.android.gui.domain.entity.local.AppSuggestionEntity
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter

/**
 * The internal constructor limits creation to this module.
 */
class SuggestionInsertAdapter internal constructor() : EntityInsertAdapter<AppSuggestionEntity>() {
    override fun bind(
        statement: SQLiteStatement,
        entity: AppSuggestionEntity,
    ) {
        bindEntity(statement, entity)
    }

    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `app_suggestion` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"

    /**
     * Fills placeholders 1 to 3 in the column order of createQuery's INSERT.
     */
    protected fun bindEntity(
        statement: SQLiteStatement,
        entity: AppSuggestionEntity,
    ) {
        entity.let {
            statement.bindText(1, it.component)
            statement.bindText(2, it.groupKeyOrName)
            statement.bindLong(3, it.timeAddOrOpen)
        }

    }
}
