/*
 * Room entity that stores notification events in the event table, plus an extension that turns a
 * service NDEvent into a new, unread row.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.list.ListItem
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent

/**
 * Two events with the same device, scope and triggeredAt value map to one row.
 */
@Entity(
    tableName = "event",
    primaryKeys = ["device_uuid", "scope", "trigger_at"]
)
/**
 * isRead, value and parameter are var, so a stored row can be marked read or changed in place.
 */
class NDEventInfo(
    @ColumnInfo(name = "device_uuid") val deviceUuid: String,
    @ColumnInfo(name = "gateway_uuid") val gatewayUuid: String,
    @ColumnInfo(name = "scope") val scope: NDDeviceScope,
    @ColumnInfo(name = "model") val model: NDDeviceModel,
    @ColumnInfo(name = "trigger_at") val triggeredAt: Long,
    @ColumnInfo(name = "is_read") var isRead: Boolean = false,
    @ColumnInfo(name = "event_value") var value: String? = null,
    @ColumnInfo(name = "event_parameter") var parameter: NDEvent.Parameter? = null
) : ListItem
/**
 * isRead is always set to false, so converting an already-seen event again yields an unread row;
 * params lands in the event_parameter column.
 */
fun NDEvent.convertToDBInfo(): NDEventInfo = NDEventInfo(
    deviceUuid = deviceUuid,
    gatewayUuid = gatewayUuid,
    scope = scope,
    model = model,
    triggeredAt = triggeredAt,
    isRead = false,
    value = value,
    parameter = params
)
