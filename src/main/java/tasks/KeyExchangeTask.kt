/*
 * Sends a key exchange request through the websocket task machinery with a 30-second timeout, and
 * parses its single reply.
 */
package tasks

import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeResponse

/**
 * A key exchange (KEP) with the gateway; its one reply goes to onSuccess.
 */
class KeyExchangeTask(request: KeyExchangeRequest) : WebSocketTask<KeyExchangeRequest, KeyExchangeResponse>(request) {
    var onSuccess: ((KeyExchangeResponse) -> Unit)? = null

    override val timeout: Long = 30_000L

    override val joinAdapter: JsonAdapter<KeyExchangeRequest>
        get() = EcogenieMoshiProvider.moshi.adapter(KeyExchangeRequest::class.java)

    override fun onResponse(receiveMessage: String): Boolean {
        super.onResponse(receiveMessage)
        // If the reply parses to JSON null, onSuccess is skipped. Malformed JSON makes Moshi throw
        // from here.
        EcogenieMoshiProvider.moshi.adapter(KeyExchangeResponse::class.java).fromJson(receiveMessage)?.let {
            onSuccess?.invoke(it)
        }
        // Returns false whatever the reply held, whereas ScanTask returns true only while it waits
        // for a list to follow.
        return false
    }
}
