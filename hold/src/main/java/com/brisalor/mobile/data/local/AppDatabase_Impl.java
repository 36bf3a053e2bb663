/*
 * Implements the Room database for six tables, creating one DAO per table bound to this database
 * and giving Room the schema, migration and change-tracking hooks it needs. Room calls
 * createOpenDelegate to get an object that creates or drops the tables, checks the on-disk layout
 * against the expected columns, and sets up the invalidation tracker when the database opens. The
 * same six table names appear in createAllTables, dropAllTables, createInvalidationTracker and
 * onValidateSchema. A column change therefore has to be made in the CREATE statement, the
 * validation map, SCHEMA_VERSION and the identity hash together.
 */
package com.brisalor.mobile.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import dao.AppHiddenDao;
import dao.AppHiddenDao_Impl;
import dao.AppLibraryDao;
import dao.AppLibraryDao_Impl;
import dao.AppRecentAddDao;
import dao.AppRecentAddDao_Impl;
import dao.AppSecureDao;
import dao.AppSecureDao_Impl;
import dao.AppSuggestionDao;
import dao.AppSuggestionDao_Impl;
import dao.GroupLibraryDao;
import dao.GroupLibraryDao_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is built on the first call to its getter, and that same instance is returned
     * afterwards. Kotlin lazy synchronises by default, so two threads racing on the first call
     * still get a single DAO.
     */
    private final Lazy<GroupLibraryDao_Impl> _groupLibraryDao = LazyKt.lazy(() -> createGroupLibraryDao(this));

    private final Lazy<AppLibraryDao_Impl> _appLibraryDao = LazyKt.lazy(() -> createAppLibraryDao(this));

    private final Lazy<AppSuggestionDao_Impl> _appSuggestionDao = LazyKt.lazy(() -> createAppSuggestionDao(this));

    private final Lazy<AppRecentAddDao_Impl> _appRecentAddDao = LazyKt.lazy(() -> createAppRecentAddDao(this));

    private final Lazy<AppHiddenDao_Impl> _appHiddenDao = LazyKt.lazy(() -> createAppHiddenDao(this));

    private final Lazy<AppSecureDao_Impl> _appSecureDao = LazyKt.lazy(() -> createAppSecureDao(this));

    /**
     * Room compares this version with the one stored in the database file, and a difference sends
     * the open through the migration path rather than straight to validation.
     */
    private static final int SCHEMA_VERSION = 3;

    private static final GroupLibraryDao_Impl createGroupLibraryDao(AppDatabase_Impl database) {
        return new GroupLibraryDao_Impl(database);
    }

    private static final AppLibraryDao_Impl createAppLibraryDao(AppDatabase_Impl database) {
        return new AppLibraryDao_Impl(database);
    }

    private static final AppSuggestionDao_Impl createAppSuggestionDao(AppDatabase_Impl database) {
        return new AppSuggestionDao_Impl(database);
    }

    private static final AppRecentAddDao_Impl createAppRecentAddDao(AppDatabase_Impl database) {
        return new AppRecentAddDao_Impl(database);
    }

    private static final AppHiddenDao_Impl createAppHiddenDao(AppDatabase_Impl database) {
        return new AppHiddenDao_Impl(database);
    }

    private static final AppSecureDao_Impl createAppSecureDao(AppDatabase_Impl database) {
        return new AppSecureDao_Impl(database);
    }

    // Lets the open delegate reach the protected tracker initialisation.
    public static final void initInvalidationTracker(AppDatabase_Impl database, SQLiteConnection connection) {
        // The delegate's onOpen calls this, so the tracker is wired to the connection before any
        // DAO query watches for table changes.
        database.internalInitInvalidationTracker(connection);
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // Maps each DAO interface to the converter classes its implementation declares, so Room
        // can check at build time that every required type converter was supplied.
        LinkedHashMap map = new LinkedHashMap();
        map.put(Reflection.getOrCreateKotlinClass(GroupLibraryDao.class), GroupLibraryDao_Impl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(AppLibraryDao.class), AppLibraryDao_Impl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(AppSuggestionDao.class), AppSuggestionDao_Impl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(AppRecentAddDao.class), AppRecentAddDao_Impl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(AppHiddenDao.class), AppHiddenDao_Impl.Companion.getRequiredConverters());
        map.put(Reflection.getOrCreateKotlinClass(AppSecureDao.class), AppSecureDao_Impl.Companion.getRequiredConverters());
        return map;
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Only the parameter is checked: the list returned is always empty, matching the empty set
        // from getRequiredAutoMigrationSpecClasses, so no automatic migration exists for any
        // version step.
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        return new ArrayList();
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow (full-text) tables and no views.
        // Writes to any of the six named tables notify their observers.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "group_library", "app_library", "app_suggestion", "app_recent_add", "app_hidden", "app_secure");
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // The arguments are the schema version, the identity hash and the legacy identity hash.
        // The identity hash must be the same string that createAllTables writes into
        // room_master_table, because Room compares the stored value with it on open.
        return new RoomOpenDelegate(SCHEMA_VERSION, "db1093df81e6e787a7373311a012d2ed", "7c09986615a7091227d24a9e231394c6") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // The column name `order` is quoted with backticks because ORDER is an SQL
                // keyword. The group name is the primary key, so each group has exactly one row.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `group_library` (`groupKeyOrName` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`groupKeyOrName`))");
                // In this table and the four below it, component is the primary key, so a second
                // insert with the same component collides with the existing row instead of adding
                // a duplicate.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_library` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_suggestion` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_recent_add` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_hidden` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, PRIMARY KEY(`component`))");
                // app_secure repeats the three shared columns and adds packageName and secureMode,
                // both NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `app_secure` (`component` TEXT NOT NULL, `groupKeyOrName` TEXT NOT NULL, `timeAddOrOpen` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `secureMode` INTEGER NOT NULL, PRIMARY KEY(`component`))");
                // The metadata table keeps one row under a fixed id. INSERT OR REPLACE lets a
                // rerun overwrite that row instead of failing on the primary key.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db1093df81e6e787a7373311a012d2ed')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // No table declares a foreign key, so the drop order does not matter.
                // room_master_table is not dropped here.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `group_library`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_library`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_suggestion`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_recent_add`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_hidden`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app_secure`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
                // Nothing beyond the parameter check runs once the tables have been created.
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Runs on every open of the database, after creation or migration has finished.
                AppDatabase_Impl.initInvalidationTracker(AppDatabase_Impl.this, connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
                // No work follows a migration apart from the parameter check.
                Intrinsics.checkNotNullParameter(connection, "connection");
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Runs before any migration step, so Room's FTS sync triggers do not fire while
                // tables are being altered.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                Intrinsics.checkNotNullParameter(connection, "connection");
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // (1 means the first key column, 0 means not part of the key), default value and
                // creation source. For this table, groupKeyOrName has key position 1 and order has
                // 0.
                LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 1, null, 1));
                hashMap.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
                // The two empty sets are the expected foreign keys and indices. The table on disk
                // must have none of either, or the comparison fails.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                LinkedHashSet linkedHashSet2 = new LinkedHashSet();
                TableInfo groupLibraryInfo = new TableInfo("group_library", hashMap, linkedHashSet, linkedHashSet2);
                TableInfo.Companion tableInfoCompanion = TableInfo.Companion;
                TableInfo groupLibraryExisting = tableInfoCompanion.read(connection, "group_library");
                // TableInfo equality compares the table name, columns, foreign keys and indices.
                // Validation stops at the first table that differs, so later tables are not
                // checked once one fails.
                if (!groupLibraryInfo.equals(groupLibraryExisting)) {
                    // The message lists the expected layout next to the one found on disk. A false
                    // result makes Room refuse to open the database.
                    return new RoomOpenDelegate.ValidationResult(false, "group_library(com.brisalor.mobile.domain.entity.local.GroupLibraryEntity).\n Expected:\n" + groupLibraryInfo + "\n Found:\n" + groupLibraryExisting);
                }
                LinkedHashMap hashMap2 = new LinkedHashMap();
                hashMap2.put("component", new TableInfo.Column("component", "TEXT", true, 1, null, 1));
                hashMap2.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 0, null, 1));
                hashMap2.put("timeAddOrOpen", new TableInfo.Column("timeAddOrOpen", "INTEGER", true, 0, null, 1));
                LinkedHashSet linkedHashSet3 = new LinkedHashSet();
                LinkedHashSet linkedHashSet4 = new LinkedHashSet();
                // For example, if app_library on disk lacked timeAddOrOpen, the column maps would
                // differ and this table's failure result would come back before app_suggestion is
                // read.
                TableInfo appLibraryInfo = new TableInfo("app_library", hashMap2, linkedHashSet3, linkedHashSet4);
                TableInfo appLibraryExisting = tableInfoCompanion.read(connection, "app_library");
                if (!appLibraryInfo.equals(appLibraryExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "app_library(com.brisalor.mobile.domain.entity.local.AppLibraryEntity).\n Expected:\n" + appLibraryInfo + "\n Found:\n" + appLibraryExisting);
                }
                LinkedHashMap hashMap3 = new LinkedHashMap();
                hashMap3.put("component", new TableInfo.Column("component", "TEXT", true, 1, null, 1));
                hashMap3.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 0, null, 1));
                hashMap3.put("timeAddOrOpen", new TableInfo.Column("timeAddOrOpen", "INTEGER", true, 0, null, 1));
                LinkedHashSet linkedHashSet5 = new LinkedHashSet();
                LinkedHashSet linkedHashSet6 = new LinkedHashSet();
                TableInfo appSuggestionInfo = new TableInfo("app_suggestion", hashMap3, linkedHashSet5, linkedHashSet6);
                TableInfo appSuggestionExisting = tableInfoCompanion.read(connection, "app_suggestion");
                if (!appSuggestionInfo.equals(appSuggestionExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "app_suggestion(com.brisalor.mobile.domain.entity.local.AppSuggestionEntity).\n Expected:\n" + appSuggestionInfo + "\n Found:\n" + appSuggestionExisting);
                }
                LinkedHashMap hashMap4 = new LinkedHashMap();
                hashMap4.put("component", new TableInfo.Column("component", "TEXT", true, 1, null, 1));
                hashMap4.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 0, null, 1));
                hashMap4.put("timeAddOrOpen", new TableInfo.Column("timeAddOrOpen", "INTEGER", true, 0, null, 1));
                LinkedHashSet linkedHashSet7 = new LinkedHashSet();
                LinkedHashSet linkedHashSet8 = new LinkedHashSet();
                TableInfo appRecentAddInfo = new TableInfo("app_recent_add", hashMap4, linkedHashSet7, linkedHashSet8);
                TableInfo appRecentAddExisting = tableInfoCompanion.read(connection, "app_recent_add");
                if (!appRecentAddInfo.equals(appRecentAddExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "app_recent_add(com.brisalor.mobile.domain.entity.local.AppRecentAddEntity).\n Expected:\n" + appRecentAddInfo + "\n Found:\n" + appRecentAddExisting);
                }
                LinkedHashMap hashMap5 = new LinkedHashMap();
                hashMap5.put("component", new TableInfo.Column("component", "TEXT", true, 1, null, 1));
                hashMap5.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 0, null, 1));
                hashMap5.put("timeAddOrOpen", new TableInfo.Column("timeAddOrOpen", "INTEGER", true, 0, null, 1));
                LinkedHashSet linkedHashSet9 = new LinkedHashSet();
                LinkedHashSet linkedHashSet10 = new LinkedHashSet();
                TableInfo appHiddenInfo = new TableInfo("app_hidden", hashMap5, linkedHashSet9, linkedHashSet10);
                TableInfo appHiddenExisting = tableInfoCompanion.read(connection, "app_hidden");
                if (!appHiddenInfo.equals(appHiddenExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "app_hidden(com.brisalor.mobile.domain.entity.local.AppHiddenEntity).\n Expected:\n" + appHiddenInfo + "\n Found:\n" + appHiddenExisting);
                }
                LinkedHashMap hashMap6 = new LinkedHashMap();
                hashMap6.put("component", new TableInfo.Column("component", "TEXT", true, 1, null, 1));
                hashMap6.put("groupKeyOrName", new TableInfo.Column("groupKeyOrName", "TEXT", true, 0, null, 1));
                hashMap6.put("timeAddOrOpen", new TableInfo.Column("timeAddOrOpen", "INTEGER", true, 0, null, 1));
                // packageName and secureMode exist only in app_secure, so only this map has five
                // columns.
                hashMap6.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
                hashMap6.put("secureMode", new TableInfo.Column("secureMode", "INTEGER", true, 0, null, 1));
                LinkedHashSet linkedHashSet11 = new LinkedHashSet();
                LinkedHashSet linkedHashSet12 = new LinkedHashSet();
                TableInfo appSecureInfo = new TableInfo("app_secure", hashMap6, linkedHashSet11, linkedHashSet12);
                TableInfo appSecureExisting = tableInfoCompanion.read(connection, "app_secure");
                if (!appSecureInfo.equals(appSecureExisting)) {
                    return new RoomOpenDelegate.ValidationResult(false, "app_secure(com.brisalor.mobile.domain.entity.local.AppSecureEntity).\n Expected:\n" + appSecureInfo + "\n Found:\n" + appSecureExisting);
                }
                // The result is valid only when all six tables matched their expected layouts.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    /**
     * Returns the shared lazily built instance. This getter and the five below all work the same
     * way on their own lazy fields.
     */
    @Override
    public GroupLibraryDao getGroupLibraryDao() {
        return _groupLibraryDao.getValue();
    }

    @Override
    public AppLibraryDao getAppLibraryDao() {
        return _appLibraryDao.getValue();
    }

    @Override
    public AppSuggestionDao getAppSuggestionDao() {
        return _appSuggestionDao.getValue();
    }

    @Override
    public AppRecentAddDao getAppRecentAddDao() {
        return _appRecentAddDao.getValue();
    }

    @Override
    public AppHiddenDao getAppHiddenDao() {
        return _appHiddenDao.getValue();
    }

    @Override
    public AppSecureDao getAppSecureDao() {
        return _appSecureDao.getValue();
    }
}
