/*
 * Bridges OkHttp socket callbacks into the shared EcogenieWebSocketHandler: opening stores the
 * socket and reports Connected, failure resets the connection, and closing disconnects. Each text
 * message is logged, parsed as a SimpleWSPayload envelope, and routed under handler.lock. A
 * message whose sessionId matches a pending task goes to that task. An unmatched publish is
 * dispatched by appId to status, device-data or unknown-app handling. Parse or routing failures
 * fall back to forwarding the raw text through the status listener's coroutine scope.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import android.util.Log
import kotlinx.coroutines.Dispatchers
import io.mirilin.product.ecogenie.NDEcogenieLongConnectionHandler
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.SimpleWSPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.StatusPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DeviceDataUpdatePayload
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class EcogenieWebSocketListener(private val handler: EcogenieWebSocketHandler) : WebSocketListener() {

    // Called when the socket is opened
    override fun onOpen(webSocket: WebSocket, response: Response) {
        Log.d("EcogenieWebSocketHandler", "onOpen: ${handler.config.user.getAppUUID()}")
        // The socket is stored before the status change, so anything reading handler.webSocket
        // once Connected is reported finds this socket.
        handler.webSocket = webSocket
        handler.setConnectionStatus(NDEcogenieLongConnectionHandler.ConnectionStatus.Connected)
    }

    // Called for each text message; long messages are logged in chunks of 400 characters
    override fun onMessage(webSocket: WebSocket, text: String) {
        // Splits long messages into 400-character pieces; a 900-character message logs as 400, 400
        // and 100, while exactly 400 characters takes the single-log branch.
        if (text.length > 400) {
            var tempText = text
            while (tempText.isNotEmpty()) {
                if (tempText.length > 400) {
                    val tempResult = tempText.substring(0, 400)
                    WebSocketLogCallback("EcogenieWebSocketHandler", tempResult)
                    // Drops the logged prefix; the loop ends once the remainder has been logged
                    // and cleared.
                    tempText = tempText.substring(400, tempText.length)
                } else {
                    WebSocketLogCallback("EcogenieWebSocketHandler", tempText)
                    tempText = ""
                }
            }
        } else {
            WebSocketLogCallback("EcogenieWebSocketHandler", text)
        }
        try {
            // Only the envelope fields are read here. A null parse result skips all routing
            // silently, while malformed JSON throws into the outer catch.
            handler.moshi.value.adapter(SimpleWSPayload::class.java).fromJson(text)?.let { simpleWSPayload ->
                handler.lock.withLock {
                    // The task lookup and the task callbacks below all run while handler.lock is
                    // held; only the first task with an equal sessionId is used.
                    handler.tasks.find { it.sessionId() == simpleWSPayload.sessionId }?.let { currentTask ->
                        when (simpleWSPayload.type) {
                            NDWebSocketProtocol.RESPONSE -> {
                                // A false result from onResponse means the task is finished and it
                                // is removed while the lock is still held; true keeps it for
                                // further responses.
                                if (!currentTask.onResponse(text)) {
                                    handler.removeTask(currentTask)
                                }
                            }

                            NDWebSocketProtocol.PUBLISH -> {
                                // Publishes for a matching task never remove it.
                                currentTask.onPublish(text)
                            }

                            else -> {}
                        }
                    } ?: run {
                        // Only publishes without a matching task are routed by appId; a response
                        // or request with no matching task is dropped.
                        if (simpleWSPayload.type == NDWebSocketProtocol.PUBLISH) {
                            try {
                                when (simpleWSPayload.appId) {
                                    GatewayApp.STATUS_MGMT -> {
                                        // The same text is parsed a second time into the full
                                        // payload type for this app.
                                        handler.moshi.value.adapter(StatusPayload::class.java).fromJson(text)?.let { statusPayload ->
                                            handler.onStatusUpdate(statusPayload)
                                        }
                                    }

                                    GatewayApp.DDU -> {
                                        handler.moshi.value.adapter(DeviceDataUpdatePayload::class.java).fromJson(text)?.let { duPayload ->
                                            handler.onDeviceDataUpdate(duPayload)
                                        }
                                    }

                                    else -> {
                                        // If statusListener or its scope is null, the publish is
                                        // dropped; otherwise handling runs as a coroutine on
                                        // Dispatchers.Default, not on the socket callback thread.
                                        handler.statusListener?.scope?.launch(Dispatchers.Default) {
                                            handler.handleUnknownAppPublish(text)
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Reached when the typed parse or the status or device-data
                                // handler throws; the raw text then goes to the failure handler
                                // instead of the outer catch.
                                Log.w("EcogenieWebSocketHandler", "Unknown publish format.")
                                e.printStackTrace()
                                Log.w("EcogenieWebSocketHandler", Unit.toString())
                                handler.statusListener?.scope?.launch(Dispatchers.Default) {
                                    handler.handleUnknownAppPublishFailure(text)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches envelope parse errors and anything thrown by task callbacks, and hands the
            // raw text to onRawMessageUpdated, again only when a listener scope exists.
            e.printStackTrace()
            handler.statusListener?.scope?.launch(Dispatchers.Default) {
                handler.statusListener?.onRawMessageUpdated(text)
            }
        }
    }

    // Called when the connection fails
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // The connection is reset before the failure is logged.
        handler.resetConnection()
        Log.e("EcogenieWebSocketHandler", "onFailure throwable: $t, response: $response")
    }

    // Called when the remote side starts closing
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Log.d("EcogenieWebSocketHandler", "onClosing($code), reason: $reason")
        // Both onClosing and onClosed call disconnect, so it can run twice for one close.
        handler.disconnect()
    }

    // Called when the socket is closed
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Log.d("EcogenieWebSocketHandler", "onClosed($code), reason: $reason")
        handler.disconnect()
    }
}
