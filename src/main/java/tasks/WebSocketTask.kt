package tasks

import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.socket.SocketTask
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.SimpleWSPayload
import okhttp3.WebSocket

/**
 * A request sent over the websocket. Replies and publishes carrying the request's session id are
 * handed to this task (onResponse, onPublish) by the socket listener.
 */
abstract class WebSocketTask<REQUEST : SimpleWSPayload, RESPONSE>(val request: REQUEST) : SocketTask<WebSocket>() {

    abstract val joinAdapter: JsonAdapter<REQUEST>

    fun sessionId(): String = request.sessionId

    /**
     * Sends the request and starts the timeout.
     */
    override fun execute(target: WebSocket) {
        target.send(joinAdapter.toJson(request))
        resetTimeout()
    }
}
