/*
 * Room queries over the event table, where inserts ignore rows that clash on a key and a read flag
 * decides what counts as latest. Unread events are folded to one row per device. Marking a
 * device's events, or all events, as read removes them from that summary, and observeLatestEvents
 * pushes the summary again when the table changes.
 */
package app.device.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent

@Dao
interface EventDao {
    /**
     * With a single MAX aggregate, SQLite fills the other bare columns from the row holding the
     * newest trigger_at, so each device's row describes its latest unread event.
     */
    @Transaction
    @Query("SELECT device_uuid, gateway_uuid, scope, model, MAX(trigger_at) AS trigger_at, is_read, event_value, event_parameter FROM event WHERE is_read = 0 GROUP BY device_uuid ORDER BY trigger_at DESC")
    fun observeLatestEvents(): LiveData<List<LatestEvent>>

    @Transaction
    @Query("SELECT device_uuid, gateway_uuid, scope, model, MAX(trigger_at) AS trigger_at, is_read, event_value, event_parameter FROM event WHERE is_read = 0 GROUP BY device_uuid ORDER BY trigger_at DESC")
    suspend fun getLatestEvents(): List<LatestEvent>

    @Query("DELETE FROM event")
    suspend fun deleteAll()

    @Query("UPDATE event SET is_read = 1 WHERE device_uuid = :deviceUuid")
    suspend fun setReadByDevice(deviceUuid: String)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(eventInfo: NDEventInfo)

    @Query("DELETE from event WHERE gateway_uuid = :gatewayUuid ")
    suspend fun deleteByGateway(gatewayUuid: String)

    @Query("DELETE from event WHERE device_uuid = :deviceUuid ")
    suspend fun deleteByDevice(deviceUuid: String)

    @Query("UPDATE event SET is_read = 1")
    suspend fun setAllRead()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(events: List<NDEventInfo>)
}
