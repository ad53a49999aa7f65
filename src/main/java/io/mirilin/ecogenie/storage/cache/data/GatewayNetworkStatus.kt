/*
 * Room row in device_net_status_cache keyed by uuid, with two nullable integer setting results
 * that both default to null.
 */
package io.mirilin.ecogenie.storage.cache.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "device_net_status_cache",
)
data class GatewayNetworkStatus(
    @PrimaryKey
    val uuid: String,
    @ColumnInfo(name = "p2p_setting_result")
    val p2pSettingResult: Int? = null,
    @ColumnInfo(name = "sta_setting_result")
    val staSettingResult: Int? = null,
)
