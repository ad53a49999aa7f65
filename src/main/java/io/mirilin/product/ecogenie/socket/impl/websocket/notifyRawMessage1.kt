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

/**
 * A publish from a gateway app the listener does not know goes to the listener as raw text.
 */
internal suspend fun EcogenieWebSocketHandler.handleUnknownAppPublish(rawMessage: String) =
    notifyRawMessage(this, rawMessage)
