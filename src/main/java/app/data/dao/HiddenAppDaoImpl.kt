package app.data.dao

import app.data.entity.HiddenAppEntity
import g2.d_2
import app.coroutine.f_2
import app.coroutine.u_2

class HiddenAppDaoImpl(
    private val __db: u_2
) : HiddenAppDao {

    private val insertionAdapter =
        object : f_2<HiddenAppEntity>() {
            override fun a(
                statement: d_2,
                entity: HiddenAppEntity
            ) {
                // 此实体不做字段绑定，调用时总是抛出空指针异常
                throw NullPointerException()
            }

            // Same three columns as the `app_library` and `app_suggestion` inserts; OR REPLACE
            // swaps in a row clashing on a unique key.
            override fun b(): String =
                "INSERT OR REPLACE INTO `app_hidden` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"
        }

    companion object {
        fun converters(): List<Any> = emptyList()
    }
}
