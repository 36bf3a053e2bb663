/*
 * Room data-access marker for hidden apps; it declares no methods.
 */
package app.data.dao

import androidx.room.Dao

@Dao
interface HiddenAppDao
