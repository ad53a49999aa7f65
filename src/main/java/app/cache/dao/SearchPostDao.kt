/*
 * Room data access for cached search results, with paged reads, batch inserts and a clear that
 * also resets row numbering.
 */
package app.cache.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.SearchPost

@Dao
abstract class SearchPostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(data: List<SearchPost>)

    /**
     * Runs on the calling thread and throws IllegalStateException if CachedDatabase.instance has
     * not been set yet.
     */
    fun clearAll() {
        val database = CachedDatabase.instance ?: throw IllegalStateException("Need init the database first.")
        val openDatabase = database.openHelper.writableDatabase
        openDatabase.execSQL("DELETE FROM search_post;")
        // Setting the sqlite_sequence entry to 0 makes AUTOINCREMENT ids for search_post start
        // again at 1 after the clear.
        openDatabase.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'search_post';")
    }

    @Query("SELECT * FROM search_post")
    abstract fun getAllPaged(): PagingSource<Int, SearchPost>
}
