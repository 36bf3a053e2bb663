package z1

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {
    /**
     * Runs the callback on the database wrapped by [connection]. Other connections throw.
     */
    public fun migrate(connection: SQLiteConnection) {
        // Only connections wrapping a SupportSQLiteDatabase reach the overload; any other
        // connection throws, as Migration does, rather than leaving the schema unmigrated.
        if (connection is SupportSQLiteConnection) {
            migrate(connection.db)
        } else {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding " +
                    "the migrate(SQLiteConnection) function."
            )
        }
    }

    /**
     * Runs the callback on a SupportSQLiteDatabase.
     */
    public fun migrate(db: SupportSQLiteDatabase)
}
