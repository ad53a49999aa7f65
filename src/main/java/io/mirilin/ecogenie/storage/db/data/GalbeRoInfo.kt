/*
 * Room entity describing one row of the pwd_channels table, with string category and number
 * columns and a nullable display name.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one device hold many channels, but each channel_id only once per device.
 */
@Entity(
    tableName = "pwd_channels",
    primaryKeys = ["device_uuid", "channel_id"]
)
data class GalbeRoInfo(
    @ColumnInfo(name = "device_uuid") val deviceUuid: String,
    @ColumnInfo(name = "channel_id") val channelId: Int,
    @ColumnInfo(name = "channel_category") val channelCategory: String,
    @ColumnInfo(name = "channel_number") val channelNumber: String,
    @ColumnInfo(name = "channel_name") val channelName: String?
)
