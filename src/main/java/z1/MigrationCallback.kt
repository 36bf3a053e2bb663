package z1

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {
    /**
     * Runs the callback on the database wrapped by [connection]. Other connections are ignored.
     */
    public fun migrate(connection: SQLiteConnection) {
        // Only connections wrapping a SupportSQLiteDatabase reach the overload; any other
        // connection is skipped silently, with no error.
        if (connection is SupportSQLiteConnection) {
            migrate(connection.db)
        }
    }

    /**
     * Runs the callback on a SupportSQLiteDatabase.
     */
    public fun migrate(db: SupportSQLiteDatabase)
}
