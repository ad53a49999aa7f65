package io.mirilin.product.ecogenie.socket.impl.websocket

/**
 * File-private like its namesake, so both declarations compile side by side.
 */
private suspend fun notifyRawMessage(
    handler: EcogenieWebSocketHandler,
    rawMessage: String
) {
    handler.statusListener?.onRawMessageUpdated(rawMessage)
}

/**
 * A publish that failed to parse goes to the listener as raw text.
 */
internal suspend fun EcogenieWebSocketHandler.handleUnknownAppPublishFailure(rawMessage: String) =
    notifyRawMessage(this, rawMessage)
