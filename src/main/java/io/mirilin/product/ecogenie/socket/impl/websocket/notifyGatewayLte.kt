/*
 * Hands an LTE report's uuid and RSSI to the handler's status listener, and does nothing when no
 * listener is set.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.ExtraLte

internal suspend fun notifyGatewayLte(
    handler: EcogenieWebSocketHandler,
    extraLte: ExtraLte
) {
    handler.statusListener?.onGatewayLteStatusUpdated(extraLte.uuid, extraLte.lte.rssi)
}
