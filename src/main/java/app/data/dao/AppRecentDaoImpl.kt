/*
 * Stores and reads records of recently added or opened apps in the app_recent_add table through
 * Room. The insert adapter is built once in init and reused by saveRecents. Reads go through
 * performBlocking on a read-only connection outside a transaction. Writes go through
 * performSuspending on a writable connection inside a transaction. Both readers map each row
 * column by column into AppRecentAddEntity and return the newest first by timeAddOrOpen, and
 * clearRecents empties the table.
 */
package app.data.dao

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import com.android.gui.domain.entity.local.AppRecentAddEntity
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppRecentDaoImpl(
  database: RoomDatabase,
) : AppRecentDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAppRecentModel: EntityInsertAdapter<AppRecentAddEntity>
  init {
    this.__db = database
    // OR REPLACE means a saved entity whose key collides with an existing row overwrites that row
    // instead of failing.
    this.__insertAdapterOfAppRecentModel = object : EntityInsertAdapter<AppRecentAddEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `app_recent_add` (`component`,`groupKeyOrName`,`timeAddOrOpen`) VALUES (?,?,?)"

      // Bind indexes are 1-based and follow the column order in the query above: component,
      // groupKeyOrName, timeAddOrOpen.
      protected override fun bind(statement: SQLiteStatement, entity: AppRecentAddEntity) {
        statement.bindText(1, entity.component)
        statement.bindText(2, entity.groupKeyOrName)
        statement.bindLong(3, entity.timeAddOrOpen)
      }
    }
  }

  /**
   * Every entity in the list is inserted within the one transaction opened by performSuspending,
   * and an empty list inserts nothing.
   */
  public override suspend fun saveRecents(recents: List<AppRecentAddEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAppRecentModel.insert(_connection, recents)
  }

  public override fun getAllRecents(): List<AppRecentAddEntity> {
    val _sql: String = "SELECT * FROM app_recent_add ORDER BY `timeAddOrOpen` DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name once, before stepping, and a missing column throws before
        // any row is read.
        val _columnIndexOfComponent: Int = getColumnIndexOrThrow(_stmt, "component")
        val _columnIndexOfGroupKeyOrName: Int = getColumnIndexOrThrow(_stmt, "groupKeyOrName")
        val _columnIndexOfTimeAddOrOpen: Int = getColumnIndexOrThrow(_stmt, "timeAddOrOpen")
        val _result: MutableList<AppRecentAddEntity> = mutableListOf()
        // Each step advances one row and the loop ends when step returns false, so an empty table
        // yields an empty list.
        while (_stmt.step()) {
          val _item: AppRecentAddEntity
          val _tmpComponent: String
          _tmpComponent = _stmt.getText(_columnIndexOfComponent)
          val _tmpGroupKeyOrName: String
          _tmpGroupKeyOrName = _stmt.getText(_columnIndexOfGroupKeyOrName)
          val _tmpTimeAddOrOpen: Long
          _tmpTimeAddOrOpen = _stmt.getLong(_columnIndexOfTimeAddOrOpen)
          _item = AppRecentAddEntity(_tmpComponent,_tmpGroupKeyOrName,_tmpTimeAddOrOpen)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  public override fun getRecentsLimit(limit: Int): List<AppRecentAddEntity> {
    val _sql: String = "SELECT * FROM app_recent_add ORDER BY `timeAddOrOpen` DESC LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The limit is bound to the single placeholder, so a limit of 5 with 12 stored rows
        // returns the 5 rows with the largest timeAddOrOpen.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfComponent: Int = getColumnIndexOrThrow(_stmt, "component")
        val _columnIndexOfGroupKeyOrName: Int = getColumnIndexOrThrow(_stmt, "groupKeyOrName")
        val _columnIndexOfTimeAddOrOpen: Int = getColumnIndexOrThrow(_stmt, "timeAddOrOpen")
        val _result: MutableList<AppRecentAddEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AppRecentAddEntity
          val _tmpComponent: String
          _tmpComponent = _stmt.getText(_columnIndexOfComponent)
          val _tmpGroupKeyOrName: String
          _tmpGroupKeyOrName = _stmt.getText(_columnIndexOfGroupKeyOrName)
          val _tmpTimeAddOrOpen: Long
          _tmpTimeAddOrOpen = _stmt.getLong(_columnIndexOfTimeAddOrOpen)
          _item = AppRecentAddEntity(_tmpComponent,_tmpGroupKeyOrName,_tmpTimeAddOrOpen)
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
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the delete, since it has no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
