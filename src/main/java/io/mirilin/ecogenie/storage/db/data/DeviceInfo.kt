/*
 * Gives gateways and other devices one read-only shape for list display; the three getters default
 * to null so an implementer overrides only the data it has.
 */
package io.mirilin.ecogenie.storage.db.data

import app.list.ListItem
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.DeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

interface DeviceInfo : ListItem {
    val deviceUuid: String
    val deviceName: String
    val deviceModel: NDDeviceModel
    val deviceOnlineStatus: NDDevice.OnlineStatus
    /**
     * Null for a device without a host; GatewayInfo always returns null here.
     */
    val deviceHostUuid: String?

    fun <INFO : NDDeviceDashboardInfo<*>> getLatestDashboardInfo(): INFO? = null
    fun <ATTRS : DeviceAttrs> getAttributes(): ATTRS? = null
    fun getGenerateAt(): Long? = null
}
