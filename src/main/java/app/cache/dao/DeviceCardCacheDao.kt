/*
 * Room data access for cached device cards: rows are written whole, read back one at a time by
 * uuid, and cleared all at once.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.cache.data.DeviceCardCacheInfo

@Dao
interface DeviceCardCacheDao {

    /**
     * REPLACE makes an insert with an existing key overwrite the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(deviceCardCacheInfo: DeviceCardCacheInfo)

    @Query("SELECT * from device_card_cache WHERE uuid = :uuid")
    suspend fun getByUuid(uuid: String): DeviceCardCacheInfo?

    @Query("DELETE FROM device_card_cache")
    suspend fun deleteAll()
}
