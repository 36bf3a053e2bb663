package app.data.dao

import b2.a_2
import b2.i_2
import entity.AppRecentModel
import g2.d_2
import kotlin.reflect.KClass
import app.coroutine.f_2
import app.coroutine.u_2

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppRecentDaoImpl(
  database: u_2,
) : AppRecentDao {
  private val __db: u_2

  private val __insertAdapterOfAppRecentModel: f_2<AppRecentModel>
  init {
    this.__db = database
    this.__insertAdapterOfAppRecentModel = object : f_2<AppRecentModel>() {
      // A row that conflicts on a unique column is replaced rather than failing the whole batch.
      protected override fun b(): String =
          "INSERT OR REPLACE INTO `app_recent_add` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"

      protected override fun a(statement: d_2, entity: AppRecentModel) {
        statement.N(1, entity.component)
        statement.N(2, entity.groupKeyOrName)
        // The time is bound as a Long and read back as a Long, so it is never narrowed.
        statement.f(3, entity.timeAddOrOpen)
      }
    }
  }

  public override suspend fun saveRecents(recents: List<AppRecentModel>): Unit =
      a_2.e(__db, false, true) { _connection ->
    __insertAdapterOfAppRecentModel.c(_connection, recents)
  }

  public override fun getAllRecents(): List<AppRecentModel> {
    // The largest timeAddOrOpen comes first, so the most recent entry heads the list.
    val _sql: String = "SELECT * FROM app_recent_add ORDER BY `timeAddOrOpen` DESC"
    return a_2.c(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        val _columnIndexOfComponent: Int = i_2.c(_stmt, "component")
        val _columnIndexOfGroupKeyOrName: Int = i_2.c(_stmt, "groupKeyOrName")
        val _columnIndexOfTimeAddOrOpen: Int = i_2.c(_stmt, "timeAddOrOpen")
        val _result: MutableList<AppRecentModel> = mutableListOf()
        while (_stmt.B0()) {
          val _item: AppRecentModel
          val _tmpComponent: String
          _tmpComponent = _stmt.g0(_columnIndexOfComponent)
          val _tmpGroupKeyOrName: String
          _tmpGroupKeyOrName = _stmt.g0(_columnIndexOfGroupKeyOrName)
          val _tmpTimeAddOrOpen: Long
          _tmpTimeAddOrOpen = _stmt.getLong(_columnIndexOfTimeAddOrOpen)
          _item = AppRecentModel(_tmpComponent,_tmpGroupKeyOrName,_tmpTimeAddOrOpen)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getRecentsLimit(limit: Int): List<AppRecentModel> {
    // The limit applies after sorting, so limit 3 returns the three largest timeAddOrOpen rows.
    // Zero gives an empty list, and in SQLite a negative limit means no limit.
    val _sql: String = "SELECT * FROM app_recent_add ORDER BY `timeAddOrOpen` DESC LIMIT ?"
    return a_2.c(__db, true, false) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder, the LIMIT value, is bound at index 1.
        _stmt.f(_argIndex, limit.toLong())
        val _columnIndexOfComponent: Int = i_2.c(_stmt, "component")
        val _columnIndexOfGroupKeyOrName: Int = i_2.c(_stmt, "groupKeyOrName")
        val _columnIndexOfTimeAddOrOpen: Int = i_2.c(_stmt, "timeAddOrOpen")
        val _result: MutableList<AppRecentModel> = mutableListOf()
        while (_stmt.B0()) {
          val _item: AppRecentModel
          val _tmpComponent: String
          _tmpComponent = _stmt.g0(_columnIndexOfComponent)
          val _tmpGroupKeyOrName: String
          _tmpGroupKeyOrName = _stmt.g0(_columnIndexOfGroupKeyOrName)
          val _tmpTimeAddOrOpen: Long
          _tmpTimeAddOrOpen = _stmt.getLong(_columnIndexOfTimeAddOrOpen)
          _item = AppRecentModel(_tmpComponent,_tmpGroupKeyOrName,_tmpTimeAddOrOpen)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearRecents() {
    val _sql: String = "DELETE from app_recent_add"
    // Removes every row; running it on an empty table is harmless.
    return a_2.e(__db, false, true) { _connection ->
      val _stmt: d_2 = _connection.H0(_sql)
      try {
        // The DELETE runs in a single step and returns no rows.
        _stmt.B0()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
