package io.mirilin.product.ecogenie.socket

/**
 * Callbacks for one socket task: a response, published data, or no response in time.
 */
interface SocketAction {
    /**
     * Callback for the response.
     */
    fun onResponse(receiveMessage: String) : Boolean

    /**
     * Callback to process the data that was published.
     */
    fun onPublish(receiveMessage: String)

    /**
     * Handling task timeout, no response for timeout.
     */
    fun onTimeout()
}
