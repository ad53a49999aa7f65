/*
 * Passes a newly recorded video's name to the status listener when one is set.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

internal suspend fun notifyNewVideoRecorded(
    handler: EcogenieWebSocketHandler,
    videoName: String
) {
    handler.statusListener?.onNewVideoRecorded(videoName)
}
