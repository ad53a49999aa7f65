/*
 * Room data access for the service table, read either as a paged list or as a short live list.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity

@Dao
interface ServiceDao {

    @Query("SELECT * FROM service")
    fun getAllPaged(): PagingSource<Int, ServiceEntity>

    /**
     * Since there is no ORDER BY, this gives the first four rows in whatever order SQLite returns
     * them, and the LiveData re-emits whenever the table changes.
     */
    @Query("SELECT * FROM service LIMIT 4")
    fun getTopLive(): LiveData<List<ServiceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: List<ServiceEntity>)

    @Query("DELETE FROM service")
    suspend fun deleteAll()
}
