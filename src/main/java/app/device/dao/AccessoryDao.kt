/*
 * Declares the suspend Room queries for per-accessory power history. Rows are written with replace
 * on conflict and read back one at a time by uuid and exact timestamp. They are removed per
 * accessory, per gateway through host_uuid, or per scope before a cutoff time.
 */
package app.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.db.data.PowerHistory

/** Power history kept per accessory (the power_history table). */
@Dao
interface AccessoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPowerHistory(history: PowerHistory)

    /** Throws when the accessory has no history for that time. */
    @Query("SELECT * FROM power_history WHERE uuid = :uuid AND timestamp = :timestamp")
    suspend fun getPowerHistory(uuid: String, timestamp: Long): PowerHistory

    @Query("DELETE FROM power_history WHERE uuid = :uuid")
    suspend fun deleteByAccessory(uuid: String)

    @Query("DELETE FROM power_history WHERE host_uuid = :gatewayUuid")
    suspend fun deleteByGateway(gatewayUuid: String)

    /**
     * Only rows of the given scope go, so other scopes of the same accessory keep their older
     * rows.
     */
    @Query("DELETE FROM power_history WHERE uuid = :uuid AND scope = :scope AND timestamp < :timestamp")
    suspend fun deleteHistoryBefore(uuid: String, scope: String, timestamp: Long)
}
