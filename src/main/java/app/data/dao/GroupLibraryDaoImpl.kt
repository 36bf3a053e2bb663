/*
 * Keeps app groups and their display order in the group_library table through Room. One insert
 * adapter, created in init, serves both insertGroups and insertGroup. The entity's groupKey field
 * is written to and read from the groupKeyOrName column. Reads run blocking on a read-only
 * connection, while inserts and deletes run suspending inside a write transaction. Lookups and
 * deletes match a group by its exact groupKeyOrName text.
 */
package app.data.dao

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import com.android.gui.domain.entity.local.GroupLibraryEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GroupLibraryDaoImpl(
  database: RoomDatabase,
) : GroupLibraryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGroupLibraryModel: EntityInsertAdapter<GroupLibraryEntity>
  init {
    this.__db = database
    this.__insertAdapterOfGroupLibraryModel = object : EntityInsertAdapter<GroupLibraryEntity>() {
      // A row with a conflicting key is replaced rather than causing an error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `group_library` (`groupKeyOrName`,`order`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GroupLibraryEntity) {
        statement.bindText(1, entity.groupKey)
        // order is an Int on the entity but is stored through bindLong, so it is widened here with
        // toLong.
        statement.bindLong(2, entity.order.toLong())
      }
    }
  }

  public override fun getAllGroups(): List<GroupLibraryEntity> {
    // The highest order comes first, and this query gives rows with equal orders no defined
    // relative order.
    val _sql: String = "SELECT * FROM group_library ORDER BY `order` DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKeyOrName")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: MutableList<GroupLibraryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: GroupLibraryEntity
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpOrder: Int
          // The column is read as a Long and narrowed back to the entity's Int with toInt.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item = GroupLibraryEntity(_tmpGroupKey,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertGroups(groups: List<GroupLibraryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGroupLibraryModel.insert(_connection, groups)
  }

  /**
   * Returns the row id that SQLite assigns to the inserted or replacing row.
   */
  public override suspend fun insertGroup(group: GroupLibraryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGroupLibraryModel.insertAndReturnId(_connection, group)
  }

  public override suspend fun deleteGroup(groupKeyOrName: String) {
    val _sql: String = "DELETE from group_library WHERE groupKeyOrName = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupKeyOrName)
        // Deleting a key that has no row matches nothing and changes no data.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getGroup(groupKeyOrName: String): GroupLibraryEntity? {
    // LIMIT 1 stops after the first match, so at most one entity comes back.
    val _sql: String = "SELECT * FROM group_library WHERE groupKeyOrName = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, groupKeyOrName)
        val _columnIndexOfGroupKey: Int = getColumnIndexOrThrow(_stmt, "groupKeyOrName")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _result: GroupLibraryEntity?
        if (_stmt.step()) {
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.getText(_columnIndexOfGroupKey)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _result = GroupLibraryEntity(_tmpGroupKey,_tmpOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
