/*
 * Implements DeviceConnectionApi over one long-lived websocket connection, turning each request
 * into a SocketTask and handing it to the current connection handler. Tasks submitted before the
 * handler reports Connected wait in a queue, and submitting one triggers connectToLongConnection,
 * which builds a new EcogenieWebSocketHandler only when the user token is valid. The observer,
 * attached to each handler in setConnectionHandler, drains that queue in submission order on
 * Connected and reconnects on Disconnect. The scan and key-exchange calls suspend until their task
 * resumes the continuation it was built with.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.services

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Observer

import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.NDEcogenieDeviceStatusListener
import io.mirilin.product.ecogenie.NDEcogenieLongConnectionHandler
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.socket.SocketTask
import io.mirilin.product.ecogenie.socket.impl.websocket.EcogenieWebSocketHandler
import io.mirilin.product.ecogenie.socket.impl.websocket.tasks.WSLiveStreamingTask
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.suspendCoroutine

import coroutines.Coroutines

import network.api2.DeviceConnectionApi

import rtc.RtcSessionHolder

import java.util.LinkedList

class SocketTaskServiceWrapperImpl(private val config: NDEcogenieConfig) : DeviceConnectionApi {

    private var statusListener: NDEcogenieDeviceStatusListener? = null
    private var connectionHandler: NDEcogenieLongConnectionHandler<*, SocketTask<*>>? = null
    /**
     * Main-looper handler; start() removes every callback and message posted to it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Appended by tryExecuteTask and polled from the front, so queued tasks run in the order they
     * were submitted.
     */
    private val pendingTasks = LinkedList<SocketTask<*>>()

    // Runs the queued tasks once connected and reconnects after a disconnect
    val connectionObserver = Observer<NDEcogenieLongConnectionHandler.ConnectionStatus> {
        when(it) {
            NDEcogenieLongConnectionHandler.ConnectionStatus.Connected -> {
                while (pendingTasks.isNotEmpty()) {
                    val localTask = pendingTasks.pollFirst()
                    tryExecuteTask(localTask)
                }
            }

            NDEcogenieLongConnectionHandler.ConnectionStatus.Disconnect -> {
                connectToLongConnection()
            }

            else -> Unit
        }
    }

    /**
     * Detaches the observer before disconnect(), so the resulting Disconnect status does not
     * trigger a reconnect, then drops the handler.
     */
    override fun start() {
        connectionHandler?.connectionStatusLiveData?.removeObserver(connectionObserver)
        mainHandler.removeCallbacksAndMessages(null)
        connectionHandler?.disconnect()
        setConnectionHandler(null)
    }

    /**
     * Opens the connection again (NDEcogenie calls this when an activity resumes).
     */
    override fun stop() {
        connectToLongConnection()
    }

    /**
     * If no handler exists yet, nothing is created or queued; otherwise prepare configures the
     * streaming task before it is submitted on the IO dispatcher.
     */
    override suspend fun connect(context: Context, gatewayUuid: String, prepare: (RtcSessionHolder) -> Unit) {
        coroutineScope {
            withContext(Dispatchers.IO) {
                connectionHandler?.let { connectionHandler ->
                    when ("WEBSOCKET") {
                        "WEBSOCKET" -> {
                            val task = WSLiveStreamingTask(context, connectionHandler, gatewayUuid)
                            prepare.invoke(task)
                            tryExecuteTask(task)
                        }

                        else -> throw IllegalArgumentException("not impl for the long connection client")
                    }
                }
            }
        }
    }

    override fun connectToLongConnection() {
        // A missing handler counts as Disconnect, so the first call always tries to connect; any
        // other status makes this method a no-op.
        val connectionStatus = connectionHandler?.connectionStatus ?: NDEcogenieLongConnectionHandler.ConnectionStatus.Disconnect
        if (connectionStatus == NDEcogenieLongConnectionHandler.ConnectionStatus.Disconnect) {
            // A null token is passed on as an empty string to both isTokenValid and exchangeToken.
            val token = config.user.getToken() ?: ""
            if (config.user.isTokenValid(token)) {
                val handler = when ("WEBSOCKET") {
                    "WEBSOCKET" -> EcogenieWebSocketHandler(config)
                    else -> throw IllegalArgumentException("not impl for the long connection client")
                }.also {
                    it.statusListener = statusListener
                    // Because the new handler already reports Connecting once installed, a later
                    // call finds a non-Disconnect status and does not build a second handler.
                    it.setConnectionStatus(NDEcogenieLongConnectionHandler.ConnectionStatus.Connecting)
                    it.client.dispatcher.executorService.shutdown()
                }

                setConnectionHandler(handler)
            } else {
                // With an invalid token no handler is created; the exchange runs in the background
                // and this method does not retry afterwards, so queued tasks keep waiting for a
                // later call.
                Coroutines.createScope().launch(Dispatchers.IO) {
                    config.user.exchangeToken(token)
                }
            }
        }
    }

    override suspend fun scanWiFiAccessPoints(gatewayUuid: String) : NDEcogenieResponse<List<WiFiAccessPoint>> {
        return coroutineScope {
            // The caller stays suspended until the task resumes the continuation; if the task was
            // queued, that happens only after a Connected status drains it.
            suspendCoroutine { continuation ->
                val task = when ("WEBSOCKET") {
                    "WEBSOCKET" -> EcogenieWebSocketHandler.createWifiScanListTask(gatewayUuid, continuation)
                    else -> throw IllegalArgumentException("not impl for the long connection client")
                }
                tryExecuteTask(task)
            }
        }
    }
    /**
     * Same suspend-until-resumed flow as scanWiFiAccessPoints, with a BLE scan task.
     */
    override suspend fun scanBleDevices(gatewayUuid: String)  : NDEcogenieResponse<List<ScannedBleDevice>>{
        return coroutineScope {
            suspendCoroutine { continuation ->
                val task = when ("WEBSOCKET") {
                    "WEBSOCKET" -> EcogenieWebSocketHandler.createBleScanTask(gatewayUuid, continuation)
                    else -> throw IllegalArgumentException("not impl for the long connection client")
                }
                tryExecuteTask(task)

            }
        }
    }
    /**
     * Same flow, with an ECN device scan task.
     */
    override suspend fun scanEcnDevices(gatewayUuid: String)  : NDEcogenieResponse<List<ScannedECNDevice>>{
        return coroutineScope {
            suspendCoroutine { continuation ->
                val task = when ("WEBSOCKET") {
                    "WEBSOCKET" -> EcogenieWebSocketHandler.createECNScanTask(gatewayUuid, continuation)
                    else -> throw IllegalArgumentException("not impl for the long connection client")
                }
                tryExecuteTask(task)
            }
        }
    }
    /**
     * Same flow, with a key-exchange task that carries the public key and hash id.
     */
    override suspend fun exchangeKeys(gatewayUuid: String, publicKey: String, hashId: String)  : NDEcogenieResponse<KeyExchangeResponseData>{
        return coroutineScope {
            suspendCoroutine { continuation ->
                val task = when ("WEBSOCKET") {
                    "WEBSOCKET" -> EcogenieWebSocketHandler.createKeyExchangeTask(gatewayUuid, publicKey, hashId, continuation)
                    else -> throw IllegalArgumentException("not impl for the long connection client")
                }
                tryExecuteTask(task)
            }
        }
    }

    // Queues the task and starts connecting when the connection is not ready yet
    private fun tryExecuteTask(task: SocketTask<*>) {
        // A null handler also fails this check, so the task is queued rather than dropped.
        if (connectionHandler?.connectionStatus != NDEcogenieLongConnectionHandler.ConnectionStatus.Connected) {
            pendingTasks.add(task)
            // Run on the main dispatcher because setConnectionHandler calls observeForever, which
            // LiveData only allows on the main thread, while callers such as connect run on IO.
            Coroutines.createScope().launch(Dispatchers.Main) {
                connectToLongConnection()
            }
            return
        }
        connectionHandler?.addTask(task)
    }

    /**
     * Stores the listener so handlers created later by connectToLongConnection receive it, and
     * forwards it to the current handler.
     */
    override fun setDeviceStatusListener(listener: NDEcogenieDeviceStatusListener?) {
        this.statusListener = listener
        connectionHandler?.setDeviceStatusListener(listener)
    }

    /**
     * Moves the observer from the old handler to the new one, so only the current handler's status
     * drives draining and reconnects; passing null only detaches it.
     */
    private fun setConnectionHandler(newHandler: NDEcogenieLongConnectionHandler<*, SocketTask<*>>?) {
        connectionHandler?.connectionStatusLiveData?.removeObserver(connectionObserver)
        connectionHandler = newHandler
        connectionHandler?.connectionStatusLiveData?.observeForever(connectionObserver)
    }
}
