/*
 * Room data access for per-service detail rows, keyed by uuid and observed through LiveData.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity

@Dao
interface ServiceDetailDao {
    /**
     * Emits null while no row has this uuid, then emits again each time service_detail changes.
     */
    @Query("SELECT * FROM service_detail WHERE uuid = :uuid")
    fun getByUuid(uuid: String): LiveData<ServiceDetailEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: ServiceDetailEntity)

    @Query("DELETE FROM service_detail")
    suspend fun deleteAll()
}
