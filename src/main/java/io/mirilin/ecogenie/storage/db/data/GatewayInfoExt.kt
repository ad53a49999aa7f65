/*
 * Maps a gateway from the device service into a GatewayInfo row stamped with the given fetch time,
 * copying most fields one to one.
 */
@file:JvmName("GatewayInfoKt")

package io.mirilin.ecogenie.storage.db.data

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2EthernetWrapper
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode

/**
 * network takes cellular when it is non-null, else wifiSsid: cellular null and wifiSsid "Home"
 * give "Home"; otaStatus and order are fixed here, not read from the gateway, and a null usbEth
 * becomes an empty list.
 */
fun NDGateway.toGatewayInfo(fetchTime: Long) = GatewayInfo(
    uuid = uuid,
    name = name,
    model = model,
    onlineStatus = onlineStatus,
    profileId = profileId,
    pid = pid,
    network = cellular ?: wifiSsid,
    firmwareVersion = firmwareVersion,
    isApModeEnabled = isApModeEnabled,
    apModePassword = apModePassword,
    postalCode = postalCode,
    locationKey = locationKey,
    city = city,
    latitude = latitude,
    longitude = longitude,
    rssi = rssi,
    activeNetwork = activeNetwork,
    networkPriority = networkPriority,
    isApModeModifying = isApModeModifying,
    isWifiModifying = isWifiModifying,
    otaStatus = StatusCode.FirmwareUpdated,
    order = null,
    fetchTime = fetchTime,
    weather = weather,
    usbEth = Usb2EthernetWrapper(usbEth ?: emptyList()).usbEth
)
