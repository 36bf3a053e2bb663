/*
 * Implements AppDatabase on Room by describing seven tables, creating and checking them, and
 * handing out one DAO per table. Room opens the file through the delegate from createOpenDelegate:
 * a file with no schema gets createAllTables, and each open runs onValidateSchema and then starts
 * the invalidation tracker in onOpen. Six tables key rows by a component string. Five of those
 * also carry groupKeyOrName and an integer timeAddOrOpen, and app_secure adds packageName and
 * secureMode. group_library keys groups by name and holds an order value. The table list in
 * createAllTables, createInvalidationTracker and clearAllTables must stay in step.
 */
package com.android.gui.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.data.dao.AppRecentDao
import app.data.dao.AppRecentDaoImpl
import app.data.dao.GroupLibraryDao
import app.data.dao.GroupLibraryDaoImpl
import app.data.dao.HiddenAppDao
import app.data.dao.HiddenAppDaoImpl
import app.data.dao.LibraryAppDao
import app.data.dao.LibraryAppDaoImpl
import app.data.dao.NotSuggestDao
import app.data.dao.NotSuggestDaoImpl
import app.data.dao.SecureAppDao
import app.data.dao.SecureAppDaoImpl
import app.data.dao.SuggestionDao
import app.data.dao.SuggestionDaoImpl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on the first call to its getter below and then reused for the life of this
   * database object. Kotlin's lazy synchronizes that first build, so concurrent callers get the
   * same instance. Passing this gives the DAO the database it runs its queries on.
   */
  private val recentAddDao: Lazy<AppRecentDao> = lazy {
    AppRecentDaoImpl(this)
  }

  private val libraryDao: Lazy<LibraryAppDao> = lazy {
    LibraryAppDaoImpl(this)
  }

  private val suggestionDao: Lazy<SuggestionDao> = lazy {
    SuggestionDaoImpl(this)
  }

  private val notSuggestDao: Lazy<NotSuggestDao> = lazy {
    NotSuggestDaoImpl(this)
  }

  private val groupDao: Lazy<GroupLibraryDao> = lazy {
    GroupLibraryDaoImpl(this)
  }

  private val hiddenDao: Lazy<HiddenAppDao> = lazy {
    HiddenAppDaoImpl(this)
  }

  private val secureDao: Lazy<SecureAppDao> = lazy {
    SecureAppDaoImpl(this)
  }

  /**
   * Builds the callbacks Room uses when opening the file. The arguments are schema version 4 and
   * two hashes. The first hash is the same value createAllTables writes into room_master_table,
   * and Room compares it on open to notice a schema that differs from this code.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "b652e0743856c4a0a00b6a8e29477b43", "f4324dbe7c5b41767e3200e6e587cd77") {
      // Runs when the file has no schema yet. IF NOT EXISTS makes each statement a no-op for a
      // table that is already there. No table declares foreign keys or indices, so the database
      // does not tie rows in the per-component tables to group_library rows.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `group_library` (`groupKeyOrName` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`groupKeyOrName`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_library` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_suggestion` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_recent_add` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_hidden` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))")
        // app_secure is the only per-component table with extra columns. onValidateSchema must
        // list packageName and secureMode the same way, or every open fails validation.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_secure` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `secureMode` INTEGER NOT NULL, PRIMARY KEY(`component`))")
        // app_not_suggest holds nothing but the component key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `app_not_suggest` (`component` TEXT NOT NULL, PRIMARY KEY(`component`))")
        // room_master_table keeps the identity hash in one fixed row. INSERT OR REPLACE overwrites
        // that row instead of adding a second one when this step runs again.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b652e0743856c4a0a00b6a8e29477b43')")
      }

      // Drops the seven data tables but leaves room_master_table in place, so a later
      // createAllTables replaces its single row rather than recreating the table.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `group_library`")
        connection.execSQL("DROP TABLE IF EXISTS `app_library`")
        connection.execSQL("DROP TABLE IF EXISTS `app_suggestion`")
        connection.execSQL("DROP TABLE IF EXISTS `app_recent_add`")
        connection.execSQL("DROP TABLE IF EXISTS `app_hidden`")
        connection.execSQL("DROP TABLE IF EXISTS `app_secure`")
        connection.execSQL("DROP TABLE IF EXISTS `app_not_suggest`")
      }

      // Nothing extra runs after the tables are created, and onPostMigrate below is empty as well.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking for the tables listed in createInvalidationTracker each time the
      // database opens, so observers learn of later writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before a migration runs. createAllTables defines no
      // full-text tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares the schema this code expects with what TableInfo.read finds in the file, table by
      // table in a fixed order, and returns at the first mismatch. A difference in any column's
      // name, type, nullability or primary-key position fails, and so does a difference in foreign
      // keys or indices. Example: if a file's app_secure lacks secureMode, the first five tables
      // pass and app_secure fails. The message names app_secure and AppSecureEntity with both
      // descriptions, and app_not_suggest is never checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsGroupLibrary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In TableInfo.Column the boolean marks NOT NULL, and the integer is the column's place in
        // the primary key: 1 for the single key column, 0 for a column outside the key. The null
        // is the default value, which none of these columns has.
        _columnsGroupLibrary.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroupLibrary.put("order", TableInfo.Column("order", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGroupLibrary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesGroupLibrary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoGroupLibrary: TableInfo = TableInfo("group_library", _columnsGroupLibrary,
            _foreignKeysGroupLibrary, _indicesGroupLibrary)
        // TableInfo.read reports what the file actually contains. A table that is missing reads
        // back with no columns, so it fails the equals check below.
        val _existingGroupLibrary: TableInfo =
            TableInfo.read(connection, "group_library")
        if (!_infoGroupLibrary.equals(_existingGroupLibrary)) {
          // trimMargin strips everything up to each | marker. The message names the table and its
          // entity class, then gives the expected and the found descriptions.
          return RoomOpenDelegate.ValidationResult(false, """
              |group_library(com.android.gui.domain.entity.local.GroupLibraryEntity).
              | Expected:
              |""".trimMargin() + _infoGroupLibrary + """
              |
              | Found:
              |""".trimMargin() + _existingGroupLibrary)
        }
        // Same check for app_library. app_suggestion, app_recent_add and app_hidden below repeat
        // this three-column layout exactly, so changing that shape means editing all four blocks
        // and createAllTables.
        val _columnsAppLibrary: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppLibrary.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLibrary.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLibrary.put("timeAddOrOpen", TableInfo.Column("timeAddOrOpen", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppLibrary: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppLibrary: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppLibrary: TableInfo = TableInfo("app_library", _columnsAppLibrary,
            _foreignKeysAppLibrary, _indicesAppLibrary)
        val _existingAppLibrary: TableInfo = TableInfo.read(connection, "app_library")
        if (!_infoAppLibrary.equals(_existingAppLibrary)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_library(com.android.gui.domain.entity.local.AppLibraryEntity).
              | Expected:
              |""".trimMargin() + _infoAppLibrary + """
              |
              | Found:
              |""".trimMargin() + _existingAppLibrary)
        }
        val _columnsAppSuggestion: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppSuggestion.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSuggestion.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSuggestion.put("timeAddOrOpen", TableInfo.Column("timeAddOrOpen", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppSuggestion: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppSuggestion: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppSuggestion: TableInfo = TableInfo("app_suggestion", _columnsAppSuggestion,
            _foreignKeysAppSuggestion, _indicesAppSuggestion)
        val _existingAppSuggestion: TableInfo =
            TableInfo.read(connection, "app_suggestion")
        if (!_infoAppSuggestion.equals(_existingAppSuggestion)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_suggestion(com.android.gui.domain.entity.local.AppSuggestionEntity).
              | Expected:
              |""".trimMargin() + _infoAppSuggestion + """
              |
              | Found:
              |""".trimMargin() + _existingAppSuggestion)
        }
        val _columnsAppRecentAdd: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppRecentAdd.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppRecentAdd.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppRecentAdd.put("timeAddOrOpen", TableInfo.Column("timeAddOrOpen", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppRecentAdd: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppRecentAdd: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppRecentAdd: TableInfo = TableInfo("app_recent_add", _columnsAppRecentAdd,
            _foreignKeysAppRecentAdd, _indicesAppRecentAdd)
        val _existingAppRecentAdd: TableInfo =
            TableInfo.read(connection, "app_recent_add")
        if (!_infoAppRecentAdd.equals(_existingAppRecentAdd)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_recent_add(com.android.gui.domain.entity.local.AppRecentAddEntity).
              | Expected:
              |""".trimMargin() + _infoAppRecentAdd + """
              |
              | Found:
              |""".trimMargin() + _existingAppRecentAdd)
        }
        val _columnsAppHidden: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppHidden.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppHidden.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppHidden.put("timeAddOrOpen", TableInfo.Column("timeAddOrOpen", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppHidden: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppHidden: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppHidden: TableInfo = TableInfo("app_hidden", _columnsAppHidden,
            _foreignKeysAppHidden, _indicesAppHidden)
        val _existingAppHidden: TableInfo = TableInfo.read(connection, "app_hidden")
        if (!_infoAppHidden.equals(_existingAppHidden)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_hidden(com.android.gui.domain.entity.local.AppHiddenEntity).
              | Expected:
              |""".trimMargin() + _infoAppHidden + """
              |
              | Found:
              |""".trimMargin() + _existingAppHidden)
        }
        // app_secure expects the three shared columns plus packageName and secureMode. All five
        // are NOT NULL, and only component is in the primary key.
        val _columnsAppSecure: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppSecure.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSecure.put("groupKeyOrName", TableInfo.Column("groupKeyOrName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSecure.put("timeAddOrOpen", TableInfo.Column("timeAddOrOpen", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSecure.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAppSecure.put("secureMode", TableInfo.Column("secureMode", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppSecure: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppSecure: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppSecure: TableInfo = TableInfo("app_secure", _columnsAppSecure,
            _foreignKeysAppSecure, _indicesAppSecure)
        val _existingAppSecure: TableInfo = TableInfo.read(connection, "app_secure")
        if (!_infoAppSecure.equals(_existingAppSecure)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_secure(com.android.gui.domain.entity.local.AppSecureEntity).
              | Expected:
              |""".trimMargin() + _infoAppSecure + """
              |
              | Found:
              |""".trimMargin() + _existingAppSecure)
        }
        // This is the last table checked, and a mismatch here still returns false after the other
        // six have passed.
        val _columnsAppNotSuggest: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAppNotSuggest.put("component", TableInfo.Column("component", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppNotSuggest: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppNotSuggest: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppNotSuggest: TableInfo = TableInfo("app_not_suggest", _columnsAppNotSuggest,
            _foreignKeysAppNotSuggest, _indicesAppNotSuggest)
        val _existingAppNotSuggest: TableInfo =
            TableInfo.read(connection, "app_not_suggest")
        if (!_infoAppNotSuggest.equals(_existingAppNotSuggest)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_not_suggest(com.android.gui.domain.entity.local.AppNotSuggestEntity).
              | Expected:
              |""".trimMargin() + _infoAppNotSuggest + """
              |
              | Found:
              |""".trimMargin() + _existingAppNotSuggest)
        }
        // Reached only when all seven tables match, so the null message means there is nothing to
        // report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists the seven tables whose writes Room tracks to notify observers. Both maps are empty
   * because there are no full-text shadow tables and no views. A table missing from this list
   * would never trigger change notifications.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "group_library", "app_library",
        "app_suggestion", "app_recent_add", "app_hidden", "app_secure", "app_not_suggest")
  }

  /**
   * Empties the seven tables without dropping them. The false argument tells Room there are no
   * foreign keys to handle, which matches the empty foreign-key sets in onValidateSchema.
   */
  public override fun clearAllTables() {
    super.performClear(false, "group_library", "app_library", "app_suggestion", "app_recent_add",
        "app_hidden", "app_secure", "app_not_suggest")
  }

  /**
   * An empty set, so this database requires no AutoMigrationSpec classes.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room gets no auto-migrations from this class whatever specs are
   * passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built DAO from the fields above, so repeated calls return the
   * same object.
   */
  public override fun getHiddenDao(): HiddenAppDao = hiddenDao.value

  public override fun getSecureDao(): SecureAppDao = secureDao.value

  public override fun getNotSuggestDao(): NotSuggestDao = notSuggestDao.value

  public override fun getGroupDao(): GroupLibraryDao = groupDao.value

  public override fun getLibraryDao(): LibraryAppDao = libraryDao.value

  public override fun getRecentAddDao(): AppRecentDao = recentAddDao.value

  public override fun getSuggestionDao(): SuggestionDao = suggestionDao.value

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room uses
   * this map when it gathers type converters for the DAOs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppRecentDao::class, AppRecentDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LibraryAppDao::class, LibraryAppDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SuggestionDao::class, SuggestionDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(NotSuggestDao::class, NotSuggestDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(GroupLibraryDao::class, GroupLibraryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(HiddenAppDao::class, HiddenAppDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SecureAppDao::class, SecureAppDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }
}
