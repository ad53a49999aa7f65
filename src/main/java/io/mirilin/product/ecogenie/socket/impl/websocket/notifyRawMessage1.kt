package io.mirilin.product.ecogenie.socket.impl.websocket

/**
 * Private top-level scope keeps this file-local, so the same name elsewhere cannot clash.
 */
private suspend fun notifyRawMessage(
    handler: EcogenieWebSocketHandler,
    rawMessage: String
) {
    handler.statusListener?.onRawMessageUpdated(rawMessage)
}
