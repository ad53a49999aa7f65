/*
 * Room data access for the my_service table: batches are written in, paging reads them out, and
 * one call clears the table.
 */
package app.cache.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity

@Dao
interface MyServiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: List<MyServiceEntity>)

    /**
     * Room returns a fresh PagingSource that is invalidated whenever my_service changes, so paged
     * lists reload after inserts or deletes.
     */
    @Query("SELECT * FROM my_service")
    fun getAllPaged(): PagingSource<Int, MyServiceEntity>

    @Query("DELETE FROM my_service")
    suspend fun deleteAll()
}
