// Stand-in cloud's websocket (see CloudServer.kt): the app's EcogenieWebSocketHandler connects to
// wsEndpoint (/register/) with the headers type=app, cert=<access token>, uuid=<app uuid>. Open sockets are
// kept per account; push() sends device updates to the app, and on(type) answers the app's task messages
// (the JSON's "type", or "eventName" when it has none), as the gateways would through the cloud.
package stubserver

import okhttp3.Headers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class SocketSession(val account: Account, val appUuid: String?, val socket: WebSocket) {
    fun send(message: Any?) = socket.send(if (message is String) message else Json.write(message))
}

typealias SocketHandler = SocketSession.(message: Map<String, Any?>) -> Unit

class SocketHub(private val state: CloudState) {
    private val sessions = mutableListOf<SocketSession>()
    private val handlers = mutableMapOf<String, SocketHandler>()
    private val received = mutableListOf<String>()

    /** Answers the app's messages of this type (and, when given, to this gateway app_id). */
    fun on(type: String, appId: String? = null, handler: SocketHandler) =
        synchronized(handlers) { handlers[if (appId == null) type else "$type/$appId"] = handler }

    fun upgrade(headers: Headers): MockResponse {
        val account = headers["cert"]?.let { state.accountForToken(it) }
        if (headers["type"] != "app" || account == null) {
            return MockResponse().setResponseCode(401).setBody(Json.write(mapOf("code" to 401, "message" to "Unauthorized")))
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            var session: SocketSession? = null
            override fun onOpen(webSocket: WebSocket, response: Response) {
                session = SocketSession(account, headers["uuid"], webSocket).also { synchronized(sessions) { sessions += it } }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                synchronized(received) { received += text }
                @Suppress("UNCHECKED_CAST")
                val message = (try { Json.read(text) } catch (e: Exception) { null }) as? Map<String, Any?> ?: return
                val type = (message["type"] ?: message["eventName"]) as? String ?: return
                val handler = synchronized(handlers) { handlers["$type/${message["app_id"]}"] ?: handlers[type] } ?: return
                session?.let { handler(it, message) }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                drop()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { drop() }

            private fun drop() { synchronized(sessions) { sessions.remove(session) } }
        })
    }

    /** Open sockets, of one account or of all. */
    fun sessions(account: Account? = null): List<SocketSession> =
        synchronized(sessions) { sessions.filter { account == null || it.account === account } }

    /** Sends a message (a JSON string, or maps and lists) to the account's open sockets, or to all; how many got it. */
    fun push(message: Any?, account: Account? = null): Int = sessions(account).onEach { it.send(message) }.size

    /** The app's messages so far, as sent. */
    fun received(): List<String> = synchronized(received) { received.toList() }

    fun closeAll() {
        sessions().forEach { it.socket.close(1001, "server stops") }
        synchronized(sessions) { sessions.clear() }
        synchronized(received) { received.clear() }
    }
}
