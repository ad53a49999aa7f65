/*
 * Caches gateways and their accessories in Room and serves them back to the app. upsertGateways
 * merges a server gateway list into the gateway and accessory tables inside one transaction: it
 * reads each cached row, builds merged rows, then writes them through the REPLACE insert. The
 * other methods update single columns or groups of columns by uuid, observe rows through LiveData
 * or Flow, or delete rows. Gateways are keyed by uuid, while accessories are matched by host_uuid
 * and uuid in some queries and by uuid alone in others.
 */
package io.mirilin.ecogenie.storage.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway
import io.mirilin.ecogenie.storage.db.data.toAccessoryInfo
import io.mirilin.ecogenie.storage.db.data.toGatewayInfo
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayWeatherInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway.ActiveNetwork
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway.NetworkPriority
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation. upsertGateways is open so that Room's generated subclass can
 * run it inside a transaction.
 */
@Dao
abstract class DeviceDao {

    // Refreshes each gateway and its accessories from the server state while keeping
    // the locally cached details of entries that already exist.
    @Transaction
    open suspend fun upsertGateways(gateways: NDGateways) {
        // Time is in whole seconds, so 5999 ms becomes 5. It is the fetchTime for new rows and for
        // cached rows whose fetchTime is null; a non-null cached fetchTime is kept, so rows keep
        // their place in the fetch_time ordering.
        val time = System.currentTimeMillis() / 1000
        for (gateway in gateways.gateways) {
            // This read happens in the same transaction as the write below, so the merge is based
            // on the row that will actually be replaced.
            val existingInfo = getGateway(gateway.uuid)
            // A null result means a new gateway, built entirely from server data. Otherwise, name,
            // model, online status, profile, network, rssi, active network and OTA code come from
            // the server, and the locally held fields are copied from the cached row. Network
            // takes cellular when it is non-null, otherwise wifiSsid. OTA status falls back to
            // StatusCode.FirmwareUpdated when the gateway reports no error.
            val gatewayInfo = if (existingInfo == null)
                gateway.toGatewayInfo(time)
            else
                GatewayInfo(gateway.uuid,
                    gateway.name,
                    gateway.model,
                    gateway.onlineStatus,
                    gateway.profileId,
                    existingInfo.pid,
                    gateway.cellular ?: gateway.wifiSsid,
                    existingInfo.firmwareVersion,
                    existingInfo.isApModeEnabled,
                    existingInfo.apModePassword,
                    existingInfo.postalCode,
                    existingInfo.locationKey,
                    existingInfo.city,
                    existingInfo.latitude,
                    existingInfo.longitude,
                    gateway.rssi,
                    gateway.activeNetwork,
                    existingInfo.networkPriority,
                    existingInfo.isApModeModifying,
                    existingInfo.isWifiModifying,
                    gateway.error?.otaCode ?: StatusCode.FirmwareUpdated,
                    fetchTime = existingInfo.fetchTime ?: time,
                    weather = existingInfo.weather,
                    usbEth = existingInfo.usbEth
                )

            // The result is null when the server sends no device list. A device that is already
            // cached keeps its attribute, latestInfo and fetchTime, and the server supplies its
            // name, model and online status.
            val accessories = gateway.devices?.map { device ->
                val existingAccessory = getAccessoryByHostAndUuid(gatewayInfo.uuid, device.uuid)
                if (existingAccessory == null) {
                    device.toAccessoryInfo(gateway.uuid, time)
                } else
                    AccessoryInfo(gatewayInfo.uuid,
                        device.uuid,
                        device.name,
                        device.model,
                        device.onlineStatus,
                        existingAccessory.attribute,
                        existingAccessory.latestInfo,
                        fetchTime = existingAccessory.fetchTime ?: time)
            }

            // A missing device list is written as an empty list, so the gateway row is still
            // stored. Cached accessories that the server no longer lists are not removed here.
            insertGatewayWithAccessories(gatewayInfo, accessories ?: listOf())
        }
    }

    /**
     * REPLACE rewrites any row with a conflicting key, using every column from the passed objects.
     * Callers that want to keep cached values must copy them in first, as upsertGateways does.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertGatewayWithAccessories(
        gateway: GatewayInfo,
        accessories: List<AccessoryInfo>
    )

    /**
     * Every listed column is overwritten, and a null argument stores null. Columns outside this
     * list, such as rssi, active_network and ota_status, keep their values. If no row has this
     * uuid, nothing changes.
     */
    @Query("UPDATE gateway SET " +
        "name = :name, " +
        "online_status = :onlineStatus, " +
        "pid = :pid, " +
        "network = :network, " +
        "firmware_version = :fwVersion, " +
        "is_apmode_enabled = :isApModeEnabled, " +
        "ap_mode_password = :apModePassword, " +
        "postal_code = :postalCode, " +
        "latitude = :latitude, " +
        "longitude = :longitude, " +
        "location_key = :locationKey, " +
        "city = :city, " +
        "weather = :weather, " +
        "network_priority = :networkPriority, " +
        "is_apmode_modifying = :isApmodeModifying, " +
        "is_wifi_modifying = :isWifiModifying, " +
        "usb_eth = :usbEthernet " +
        "WHERE uuid = :uuid")
    abstract suspend fun updateGatewayInfo(
        uuid: String,
        name: String?,
        onlineStatus: OnlineStatus,
        pid: String?,
        network: String?,
        fwVersion: String?,
        isApModeEnabled: Boolean?,
        apModePassword: String?,
        postalCode: String?,
        latitude: String?,
        longitude: String?,
        locationKey: String?,
        city: String?,
        weather: GatewayWeatherInfo?,
        networkPriority: NetworkPriority?,
        isApmodeModifying: Boolean,
        isWifiModifying: Boolean,
        usbEthernet: List<Usb2Ethernet>?
    )

    /**
     * This changes only usb_eth and leaves the rest of the row untouched.
     */
    @Query("UPDATE gateway set usb_eth = :usbEthernet WHERE uuid = :uuid")
    abstract suspend fun updateGatewayUsbEthernet(
        uuid: String,
        usbEthernet: List<Usb2Ethernet>
    )

    @Query("UPDATE gateway set online_status = :status WHERE uuid = :uuid")
    abstract suspend fun updateGatewayOnlineStatus(
        uuid: String,
        status: OnlineStatus
    )

    /**
     * The status is stored as a raw Int supplied by the caller.
     */
    @Query("UPDATE gateway set ota_status = :otaStatus WHERE uuid = :uuid")
    abstract suspend fun updateGatewayOtaStatus(
        uuid: String,
        otaStatus: Int
    )

    /**
     * Both AP fields are always written together, so passing null for one clears it.
     */
    @Query("UPDATE gateway set is_apmode_enabled = :isApModeEnabled, " +
        "ap_mode_password = :apModePassword  WHERE uuid = :uuid")
    abstract suspend fun updateGatewayApMode(
        uuid: String,
        isApModeEnabled: Boolean?,
        apModePassword: String?
    )

    /**
     * Signal strength and active network are updated together in one statement.
     */
    @Query("UPDATE gateway set rssi = :rssi, active_network = :activeNetwork WHERE uuid = :uuid")
    abstract suspend fun updateGatewayNetwork(
        uuid: String,
        rssi: Int,
        activeNetwork: ActiveNetwork
    )

    /**
     * This matches on uuid alone, so it updates every accessory row with this uuid, whatever its
     * host.
     */
    @Query("UPDATE accessory set online_status = :status WHERE uuid = :uuid")
    abstract suspend fun updateAccessoryOnlineStatus(
        uuid: String, status: OnlineStatus
    )

    /**
     * This matches on both uuid and host_uuid, so only the accessory under the given host changes.
     */
    @Query("UPDATE accessory SET attribute = :attrs, name = :name"
        + " WHERE uuid = :accessoryUuid AND host_uuid = :hostUuid")
    abstract suspend fun updateAccessoryAttributeAndName(
        attrs: String,
        name: String,
        accessoryUuid: String,
        hostUuid: String,
    )

    /**
     * Room re-queries on changes to the accessory table and emits the status column only.
     */
    @Query("SELECT online_status FROM accessory WHERE uuid = :uuid")
    abstract fun observeAccessoryOnlineStatus(uuid: String): Flow<OnlineStatus>

    /**
     * latest_info is overwritten as a whole string; nothing is merged.
     */
    @Query("UPDATE accessory SET latest_info = :latestInfo WHERE uuid = :accessoryUuid AND host_uuid = :hostUuid")
    abstract suspend fun updateAccessoryLatestInfo(
        latestInfo: String,
        accessoryUuid: String,
        hostUuid: String
    )

    /**
     * upsertGateways calls this to decide between a new row and a merge.
     */
    @Query("SELECT * FROM gateway WHERE uuid = :uuid")
    abstract suspend fun getGateway(uuid: String): GatewayInfo?

    @Query("SELECT * FROM gateway ORDER BY order_index IS NULL, fetch_time, uuid")
    abstract fun observeGateways(): LiveData<List<GatewayInfo>>

    /**
     * This emits again whenever the gateway table changes.
     */
    @Query("SELECT * FROM gateway WHERE uuid = :uuid")
    abstract fun observeGateway(uuid: String): LiveData<GatewayInfo>

    /**
     * This query has no ORDER BY, so the order of rows is not defined.
     */
    @Query("SELECT * FROM gateway")
    abstract suspend fun getCachedGateways(): List<CachedGateway>

    /**
     * This deletes only from the gateway table; accessories are cleared separately through
     * deleteAccessoriesByHost.
     */
    @Query("DELETE FROM gateway WHERE uuid = :uuid")
    abstract suspend fun deleteGateway(uuid: String)

    @Query("DELETE FROM gateway")
    abstract suspend fun deleteAllGateways()

    /**
     * This matches on uuid alone; if several hosts hold the same uuid, Room returns the first
     * matching row.
     */
    @Query("SELECT * FROM accessory WHERE uuid = :uuid")
    abstract suspend fun getAccessory(uuid: String): AccessoryInfo?

    @Query("SELECT * FROM accessory WHERE host_uuid = :hostUuid AND uuid = :uuid")
    abstract suspend fun getAccessoryByHostAndUuid(hostUuid: String, uuid: String): AccessoryInfo?

    @Query("SELECT * FROM accessory WHERE host_uuid = :hostUuid ORDER BY order_index IS NULL, fetch_time, uuid")
    abstract suspend fun getAccessoriesByHost(hostUuid: String): List<CachedAccessory>

    /**
     * order_index IS NULL is 0 for set values, so an accessory with order_index 3 comes before one
     * with null. Ties are broken by model, name, fetch_time and uuid. getAccessoriesByHost skips
     * model and name, so the two lists can differ in order.
     */
    @Query("SELECT * FROM accessory WHERE host_uuid = :hostUuid ORDER BY order_index IS NULL, model, name, fetch_time, uuid")
    abstract fun observeAccessoriesByHost(hostUuid: String): LiveData<List<CachedAccessory>>

    /**
     * This is the observing counterpart of getAccessoryByHostAndUuid, with the same host-and-uuid
     * match.
     */
    @Query("SELECT * FROM accessory WHERE host_uuid = :hostUuid AND uuid = :uuid")
    abstract fun observeAccessoryByHostAndUuid(hostUuid: String, uuid: String): LiveData<AccessoryInfo>

    /**
     * This removes all accessories under one gateway and pairs with deleteGateway.
     */
    @Query("DELETE FROM accessory WHERE host_uuid = :hostUuid")
    abstract suspend fun deleteAccessoriesByHost(hostUuid: String)

    /**
     * Like updateAccessoryOnlineStatus, this matches on uuid alone, across all hosts.
     */
    @Query("DELETE FROM accessory WHERE uuid = :uuid")
    abstract suspend fun deleteAccessory(uuid: String)

    /**
     * This clears the whole accessory table, separately from deleteAllGateways.
     */
    @Query("DELETE FROM accessory")
    abstract suspend fun deleteAllAccessories()
}
