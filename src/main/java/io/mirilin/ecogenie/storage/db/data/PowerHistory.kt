/*
 * Room entity for the power_history table, keyed by uuid, scope and timestamp, and linked to a
 * host through hostUuid.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "power_history",
    primaryKeys = ["uuid", "scope", "timestamp"]
)
/**
 * The value column is exposed as data and may be null; isCompleted defaults to false for a new
 * row.
 */
data class PowerHistory(
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "host_uuid") val hostUuid: String,
    @ColumnInfo(name = "scope") val scope: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "value") val data: String? = null,
    @ColumnInfo(name = "is_completed") val isCompleted: Boolean = false
)
