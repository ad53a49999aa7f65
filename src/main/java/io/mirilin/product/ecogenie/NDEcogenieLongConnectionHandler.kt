/*
 * Extends the socket task handler with listener registration, disconnect, and connection state,
 * which is readable both as a current value and as observable LiveData.
 */
package io.mirilin.product.ecogenie

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.socket.SocketTask
import task.SocketTaskHandler

interface NDEcogenieLongConnectionHandler<CLIENT, TASK : SocketTask<*>> :
    SocketTaskHandler<TASK> {
    val connectionStatusLiveData: MutableLiveData<ConnectionStatus>
    val connectionStatus: ConnectionStatus

    fun setDeviceStatusListener(listener: NDEcogenieDeviceStatusListener?)

    fun disconnect()

    enum class ConnectionStatus {
        Disconnect, Connecting, Connected,
    }
}
