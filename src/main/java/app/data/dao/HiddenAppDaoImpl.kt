/*
 * Keeps the RoomDatabase it is given and builds a Room insert adapter for the app_hidden table;
 * the companion reports an empty converter list.
 */
package app.data.dao

import kotlin.reflect.KClass
import com.android.gui.domain.entity.local.AppHiddenEntity
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

class HiddenAppDaoImpl(
    private val __db: RoomDatabase
) : HiddenAppDao {

    private val insertionAdapter =
        object : EntityInsertAdapter<AppHiddenEntity>() {
            override fun bind(
                statement: SQLiteStatement,
                entity: AppHiddenEntity
            ) {
                // 此实体不做字段绑定，调用时总是抛出空指针异常
                throw NullPointerException()
            }

            // Three placeholders for component, groupKeyOrName and timeAddOrOpen; OR REPLACE swaps
            // out any row that conflicts on a key.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `app_hidden` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
