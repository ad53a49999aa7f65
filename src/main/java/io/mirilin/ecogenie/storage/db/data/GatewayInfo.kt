/*
 * Holds one cached gateway as a row of the "gateway" table, keyed by uuid, with its network,
 * access-point, location, weather, USB Ethernet and OTA state, most of it nullable. Rows are built
 * by NDGateway.toGatewayInfo, which stamps fetchTime and fixes otaStatus and order. The class
 * implements DeviceInfo by forwarding the device getters to its own columns and leaves the
 * dashboard, attribute and generate-time getters at their null defaults, so list code gets no
 * dashboard data for a gateway.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeatherInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

/**
 * As a plain class rather than a data class, two GatewayInfo objects with equal columns are not
 * equal under == and have no copy(); Room can store weather and usbEth only through type
 * converters.
 */
@Entity(tableName = "gateway")
class GatewayInfo(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "model")
    val model: NDDeviceModel,

    @ColumnInfo(name = "online_status")
    val onlineStatus: NDDevice.OnlineStatus,

    @ColumnInfo(name = "profile_id")
    val profileId: String? = null,

    @ColumnInfo(name = "pid")
    val pid: String? = null,

    @ColumnInfo(name = "network")
    val network: String? = null,

    @ColumnInfo(name = "firmware_version")
    val firmwareVersion: String? = null,

    @ColumnInfo(name = "is_apmode_enabled")
    val isApModeEnabled: Boolean? = null,

    @ColumnInfo(name = "ap_mode_password")
    val apModePassword: String? = null,

    @ColumnInfo(name = "postal_code")
    val postalCode: String? = null,

    @ColumnInfo(name = "location_key")
    val locationKey: String? = null,

    @ColumnInfo(name = "city")
    val city: String? = null,

    @ColumnInfo(name = "latitude")
    val latitude: String? = null,

    @ColumnInfo(name = "longitude")
    val longitude: String? = null,

    @ColumnInfo(name = "rssi")
    val rssi: String? = null,

    @ColumnInfo(name = "active_network")
    val activeNetwork: NDGateway.ActiveNetwork? = null,

    @ColumnInfo(name = "network_priority")
    val networkPriority: NDGateway.NetworkPriority? = null,

    @ColumnInfo(name = "is_apmode_modifying")
    val isApModeModifying: Boolean? = null,

    @ColumnInfo(name = "is_wifi_modifying")
    val isWifiModifying: Boolean? = null,

    @ColumnInfo(name = "ota_status")
    val otaStatus: StatusCode = StatusCode.FirmwareUpdated,

    @ColumnInfo(name = "order_index")
    val order: Int? = null,

    @ColumnInfo(name = "fetch_time")
    val fetchTime: Long? = null,

    @ColumnInfo(name = "weather")
    val weather: GatewayWeatherInfo? = null,

    @ColumnInfo(name = "usb_eth")
    val usbEth: List<Usb2Ethernet>? = null
) : DeviceInfo {

    // These getters read straight from immutable columns, so they change only when a new row
    // object replaces this one.
    override val deviceName: String get() = name

    override val deviceUuid: String get() = uuid

    // A gateway is treated as having no host device, so this is always null.
    override val deviceHostUuid: String? get() = null

    override val deviceModel: NDDeviceModel get() = model

    override val deviceOnlineStatus: NDDevice.OnlineStatus get() = onlineStatus
}
