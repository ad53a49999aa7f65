/*
 * Room data access for the search history table: rows are added or replaced, cleared all at once,
 * and paged newest first by search time.
 */
package app.device.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo

@Dao
abstract class SearchHistoryDao {
    /**
     * A row with a conflicting key replaces the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHistory(info: SearchHistoryInfo)

    @Query("DELETE FROM search_history")
    abstract suspend fun clearHistory()

    @Query("SELECT * FROM search_history ORDER BY search_at DESC")
    abstract fun pagedHistory(): PagingSource<Int, SearchHistoryInfo>

    @Query("SELECT * FROM search_history ORDER BY search_at DESC LIMIT 5")
    abstract fun pagedRecentHistory(): PagingSource<Int, SearchHistoryInfo>
}
