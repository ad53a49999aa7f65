package tasks

import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanList
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanResponse

/**
 * A scan run by the gateway. Its reply (onSuccess) only acknowledges the request; with status 200
 * the list follows as a publish (onResult). No answer in time calls onTimeout.
 */
class ScanTask(request: GDPScanRequest) : WebSocketTask<GDPScanRequest, GDPScanList>(request) {
    var onSuccess: ((GDPScanResponse) -> Unit)? = null
    var onResult: ((GDPScanList) -> Unit)? = null
    var onTimeout: (() -> Unit)? = null

    override val timeout: Long = 60_000L

    override val joinAdapter: JsonAdapter<GDPScanRequest>
        get() = EcogenieMoshiProvider.moshi.adapter(GDPScanRequest::class.java)

    override fun onResponse(receiveMessage: String): Boolean {
        super.onResponse(receiveMessage)
        val response = EcogenieMoshiProvider.moshi.adapter(GDPScanResponse::class.java).fromJson(receiveMessage)
            ?: return false
        onSuccess?.invoke(response)
        // An accepted scan waits for its list.
        if (response.status != 200) return false
        resetTimeout()
        return true
    }

    override fun onPublish(receiveMessage: String) {
        super.onPublish(receiveMessage)
        EcogenieMoshiProvider.moshi.adapter(GDPScanList::class.java).fromJson(receiveMessage)?.let {
            onResult?.invoke(it)
        }
    }

    override fun onTimeout() {
        super.onTimeout()
        onTimeout?.invoke()
    }
}
