package z1

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Defines a migration from one database version to another.
 */
abstract class Migration public constructor(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int
) {

    /**
     * Delegates to the SupportSQLiteDatabase overload when the connection wraps one.
     * Any other connection requires overriding this function.
     */
    public open fun migrate(connection: SQLiteConnection) {
        // A connection from a provided driver wraps no SupportSQLiteDatabase, so this throws
        // rather than skipping the migration.
        if (connection !is SupportSQLiteConnection) {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding " +
                    "the migrate(SQLiteConnection) function."
            )
        }
        migrate(connection.db)
    }

    /**
     * Throws by default, so a subclass that overrides neither overload fails at run time instead
     * of leaving the schema unmigrated.
     */
    public open fun migrate(db: SupportSQLiteDatabase) {
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
