/*
 * Room data access for cached home posts, looked up one at a time by post id.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo

@Dao
interface HomePostCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(homePostCacheInfo: HomePostCacheInfo)

    /**
     * Returns null when no post with this id has been cached.
     */
    @Query("SELECT * FROM home_post_cache WHERE postId = :postId")
    suspend fun getByPostId(postId: String): HomePostCacheInfo?

    @Query("DELETE FROM home_post_cache")
    suspend fun deleteAll()
}
