/*
 * Forwards a gateway's STA-mode status, unchanged and keyed by its uuid, to the handler's status
 * listener when one is set.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.ExtraSta

internal suspend fun notifyGatewayStaModeStatus(
    handler: EcogenieWebSocketHandler,
    extraSta: ExtraSta
) {
    handler.statusListener?.onGatewayStaModeStatusUpdated(extraSta.uuid, extraSta.sta)
}
