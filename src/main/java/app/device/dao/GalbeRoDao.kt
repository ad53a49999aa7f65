/*
 * Room queries over power distribution channels per device, keyed by device_uuid and channel_id.
 * Reads return channels in channel_id order, either as LiveData or once. Writes replace clashing
 * rows, and deletes act on one channel, a set of channel ids, or all channels of a device.
 */
package app.device.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo

/** Power distribution board channels (the pwd_channels table). */
@Dao
interface GalbeRoDao {
    @Query("SELECT * FROM pwd_channels WHERE device_uuid = :deviceUuid ORDER BY channel_id")
    fun observeChannels(deviceUuid: String): LiveData<List<GalbeRoInfo>>

    @Query("SELECT * FROM pwd_channels WHERE device_uuid = :deviceUuid ORDER BY channel_id")
    suspend fun getChannels(deviceUuid: String): List<GalbeRoInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannels(channels: List<GalbeRoInfo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channel: GalbeRoInfo)

    /**
     * Room expands channelIds into one placeholder per element, so the statement text changes with
     * the array size.
     */
    @Query("DELETE FROM pwd_channels WHERE device_uuid = :deviceUuid AND channel_id IN (:channelIds)")
    suspend fun deleteChannels(deviceUuid: String, channelIds: Array<Int>)

    @Query("DELETE FROM pwd_channels WHERE device_uuid = :deviceUuid AND channel_id = :channelId")
    suspend fun deleteChannel(deviceUuid: String, channelId: Int)

    @Query("DELETE FROM pwd_channels WHERE device_uuid = :deviceUuid")
    suspend fun deleteByAccessory(deviceUuid: String)
}
