/*
 * Routes an online/offline change to the status listener's gateway or accessory callback, chosen
 * by isGateway.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

internal suspend fun notifyOnlineStatus(
    handler: EcogenieWebSocketHandler,
    isGateway: Boolean,
    uuid: String,
    online: Boolean,
) {
    // Both branches pass the same uuid and flag, and nothing is sent when no listener is set.
    if (isGateway) {
        handler.statusListener?.onGatewayOnlineStatusUpdated(uuid, online)
    } else {
        handler.statusListener?.onAccessoryOnlineStatusUpdated(uuid, online)
    }
}
