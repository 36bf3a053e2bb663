package app.data.dao

import b2.a_2
import b2.i_2
import app.model.GroupLibraryModel
import g2.d_2
import kotlin.reflect.KClass
import app.coroutine.f_2
import app.coroutine.u_2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GroupLibraryDaoImpl(
  database: u_2,
) : GroupLibraryDao {
  private val __db: u_2

  private val __insertAdapterOfGroupLibraryModel: f_2<GroupLibraryModel>
  init {
    this.__db = database
    this.__insertAdapterOfGroupLibraryModel = object : f_2<GroupLibraryModel>() {
      // A row that conflicts on a unique column is replaced, not rejected, so re-inserting an
      // existing group overwrites its order.
      protected override fun b(): String = "INSERT OR REPLACE INTO `group_library` (`groupKeyOrName`,`order`) VALUES (?,?)"

      protected override fun a(statement: d_2, entity: GroupLibraryModel) {
        statement.N(1, entity.groupKey)
        // The Int order is stored as a 64-bit integer and read back with toInt; values written
        // here always fit in an Int.
        statement.f(2, entity.order.toLong())
      }
    }
  }

  public override fun getAllGroups(): List<GroupLibraryModel> {
    // The highest order comes first.
    val _sql: String = "SELECT * FROM group_library ORDER BY `order` DESC"
    return a_2.c(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        // Columns are looked up by name once, so the loop does not depend on the column order of
        // SELECT *.
        val _columnIndexOfGroupKey: Int = i_2.c(_stmt, "groupKeyOrName")
        val _columnIndexOfOrder: Int = i_2.c(_stmt, "order")
        val _result: MutableList<GroupLibraryModel> = mutableListOf()
        while (_stmt.B0()) {
          val _item: GroupLibraryModel
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.g0(_columnIndexOfGroupKey)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item = GroupLibraryModel(_tmpGroupKey,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun insertGroups(groups: List<GroupLibraryModel>): Unit = a_2.e(__db, false, true) { _connection ->
    __insertAdapterOfGroupLibraryModel.c(_connection, groups)
  }

  public override suspend fun insertGroup(group: GroupLibraryModel): Long = a_2.e(__db, false, true) { _connection ->
    __insertAdapterOfGroupLibraryModel.e(_connection, group)
  }

  public override suspend fun deleteGroup(groupKeyOrName: String) {
    val _sql: String = "DELETE from group_library WHERE groupKeyOrName = ?"
    return a_2.e(__db, false, true) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.N(_argIndex, groupKeyOrName)
        // One step runs the DELETE. Deleting a key that is not present changes nothing.
        _stmt.B0()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getGroup(groupKeyOrName: String): GroupLibraryModel? {
    // At most one row comes back; with no match the result is null.
    val _sql: String = "SELECT * FROM group_library WHERE groupKeyOrName = ? LIMIT 1"
    return a_2.c(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.N(_argIndex, groupKeyOrName)
        val _columnIndexOfGroupKey: Int = i_2.c(_stmt, "groupKeyOrName")
        val _columnIndexOfOrder: Int = i_2.c(_stmt, "order")
        val _result: GroupLibraryModel?
        if (_stmt.B0()) {
          val _tmpGroupKey: String
          _tmpGroupKey = _stmt.g0(_columnIndexOfGroupKey)
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _result = GroupLibraryModel(_tmpGroupKey,_tmpOrder)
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
    /**
     * No type converters are needed because every column is a String or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
