/*
 * Passes a gateway's OTA status to the handler's status listener, and does nothing when no
 * listener is set.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

suspend fun dispatchOtaStatusUpdate(
    handler: EcogenieWebSocketHandler,
    gatewayId: String,
    otaStatus: Int
) {
    handler.statusListener?.onGatewayOTAStatusUpdated(
        gatewayId,
        otaStatus
    )
}
