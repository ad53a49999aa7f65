/*
 * Sends a gateway's USB-Ethernet entries to the status listener; the uuid is passed in separately
 * rather than read from the payload.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.ExtraUsb2Ethernet

internal suspend fun notifyGatewayUsbEthernet(
    handler: EcogenieWebSocketHandler,
    uuid: String,
    ethernet: ExtraUsb2Ethernet
) {
    // The listener gets a new mutable copy of the list, or null when usbEth is null.
    handler.statusListener?.onGatewayUsbEthernetUpdate(uuid, ethernet.usbEth?.toMutableList())
}
