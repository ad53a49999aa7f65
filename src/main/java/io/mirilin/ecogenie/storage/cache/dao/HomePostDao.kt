/*
 * Caches home-feed posts in the home_post table. upsert tries an insert and updates the row
 * instead when it already exists. pagingPosts pages over the whole table, and clearHomePosts wipes
 * it through the shared CachedDatabase instance rather than through Room queries.
 */
package io.mirilin.ecogenie.storage.cache.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteDatabase
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.PostInfo

@Dao
abstract class HomePostDao {

    /**
     * Runs the insert and the fallback update in one transaction, so no other write can slip in
     * between them.
     */
    @Transaction
    open suspend fun upsert(item: PostInfo) {
        // The insert is ignored on conflict and returns -1, so the existing row gets updated instead
        val insertedRow = insertPost(item)
        if (insertedRow == -1L) {
            updatePost(item)
        }
    }

    @Query("SELECT * FROM home_post")
    abstract fun pagingPosts(): PagingSource<Int, PostInfo>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertPost(posts: PostInfo): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updatePost(post: PostInfo)

    fun clearHomePosts() {
        // The raw SQL below needs CachedDatabase.instance to be set up first; otherwise this
        // throws.
        val efDatabase = CachedDatabase.instance
            ?: throw IllegalStateException("Need init the database first.")
        val sqlDb: SupportSQLiteDatabase = efDatabase.openHelper.writableDatabase

        sqlDb.execSQL("DELETE FROM home_post;")
        // Resets the SQLite autoincrement counter for home_post so new row ids start from 1 again
        // after the wipe.
        sqlDb.execSQL("UPDATE sqlite_sequence SET seq = 0 WHERE name = 'home_post';")
    }
}
