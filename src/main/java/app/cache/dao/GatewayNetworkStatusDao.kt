/*
 * Room data access that writes gateway network status rows and clears them all.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.GatewayNetworkStatus

@Dao
interface GatewayNetworkStatusDao {

    /**
     * A status with an existing key replaces the stored row rather than adding a second one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(gatewayNetworkStatus: GatewayNetworkStatus)

    @Query("DELETE FROM device_net_status_cache")
    suspend fun deleteAll()
}
