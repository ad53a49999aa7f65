/*
 * Keeps one OkHttp WebSocket connection to the configured endpoint, tracks its status, holds a
 * list of socket tasks, and turns pushed payloads into listener calls. Reading `client` for the
 * first time builds the client and opens the socket with an EcogenieWebSocketListener that is
 * given this handler. addTask stores tasks under `lock` and runs them at once only when
 * `webSocket` is set; finished tasks are removed, and resetConnection clears them all. Device-data
 * and status payloads are forwarded on the listener's coroutine scope using the Default
 * dispatcher. Companion factories build key-exchange and scan tasks that resume a caller's
 * continuation with data or an NDError.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.NDEcogenieDeviceStatusListener
import io.mirilin.product.ecogenie.NDEcogenieLongConnectionHandler
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.socket.SocketTask
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.StatusPayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.cam.CameraStatusNewVideo
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu.DeviceDataUpdatePayload
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.LteStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.NetSettingResultData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.StaStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr.Usb2EthernetStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota.OTAStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus.DeviceReachableStatus
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanBleResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanECNResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanWiFiResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeRequest
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeRequestData
import tasks.KeyExchangeTask
import tasks.ScanTask
import tasks.WebSocketTask
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation

class EcogenieWebSocketHandler(
    internal val config: NDEcogenieConfig
) : NDEcogenieLongConnectionHandler<WebSocket, SocketTask<*>> {

    /**
     * Starts as Disconnect. Only setConnectionStatus writes it, so this value and
     * connectionStatusLiveData are always changed together.
     */
    override var connectionStatus: NDEcogenieLongConnectionHandler.ConnectionStatus =
        NDEcogenieLongConnectionHandler.ConnectionStatus.Disconnect
        private set

    /**
     * While this is null, every notification below is dropped, because each dispatch goes through
     * statusListener?.scope.
     */
    internal var statusListener: NDEcogenieDeviceStatusListener? =
        null

    override val connectionStatusLiveData = MutableLiveData<NDEcogenieLongConnectionHandler.ConnectionStatus>()
    /**
     * While this is null, addTask only stores a task and does not run it.
     */
    internal var webSocket: WebSocket? = null

    /**
     * Holds the Lazy itself rather than delegating, so callers read it through getMoshi or
     * moshi.value.
     */
    internal val moshi = lazy {
        createMoshi()
    }

    /**
     * Reading this property has a side effect: the first read opens the WebSocket, and later reads
     * return the same client without opening another. A 4-minute ping interval keeps the idle
     * connection alive.
     */
    val client by lazy {
        val client = OkHttpClient.Builder()
            .pingInterval(4, TimeUnit.MINUTES)
            .build()
        val request = Request.Builder()
            .url(config.wsEndpoint)
            .addHeader("type", "app")
            .addHeader("cert", config.user.getToken() ?: "")
            .addHeader("uuid", config.user.getAppUUID())
            .build()

        // The WebSocket returned here is not stored in the webSocket field by this block.
        client.newWebSocket(request, EcogenieWebSocketListener(this))
        client
    }

    private fun getMoshi() = moshi.value

    /**
     * Throws ClassCastException for any SocketTask that is not a WebSocketTask. A duplicate task
     * is not added twice, but it is executed again if a socket is present. Execution happens
     * outside the lock.
     */
    override fun addTask(task: SocketTask<*>) {
        val webSocketTask = task as WebSocketTask<*, *>
        synchronized(lock) {
            if (!tasks.contains(webSocketTask)) {
                tasks.add(webSocketTask)
            }
        }
        webSocket?.let {
            webSocketTask.execute(it)
        }
    }

    override fun disconnect() {
        // Code 1000 is the normal-closure code for WebSockets. resetConnection then runs at once,
        // without waiting for the close handshake, and it also drops every stored task.
        webSocket?.close(1000, null)
        resetConnection()
    }

    internal fun onDeviceDataUpdate(payload: DeviceDataUpdatePayload) {
        // A payload without data is ignored.
        val deviceData = payload.data ?: return
        statusListener?.scope?.launch(Default) {
            dispatchDeviceDataUpdate(deviceData, this@EcogenieWebSocketHandler)
        }
    }

    /**
     * Sends each known status type to its own notifier. A `return` inside a branch leaves the
     * whole method, so a missing uuid or status code quietly drops that update. Types not listed
     * here are ignored.
     */
    internal fun onStatusUpdate(payload: StatusPayload) {
        val statusData = payload.data
        when (statusData) {
            is NetSettingResultData -> {
                val data = statusData.extra
                // Skips the update when extra is null or its uuid is empty. The LTE and STA
                // branches below use the same check.
                if (data != null && data.uuid.isNotEmpty()) {
                    statusListener?.scope?.launch(Default) {
                        notifyGatewayNetworkSetting(this@EcogenieWebSocketHandler, data)
                    }
                }
            }
            is LteStatus -> {
                val data = statusData.extra
                if (data != null && data.uuid.isNotEmpty()) {
                    statusListener?.scope?.launch(Default) {
                        notifyGatewayLte(this@EcogenieWebSocketHandler, data)
                    }
                }
            }
            is StaStatus -> {
                val data = statusData.extra
                if (data != null && data.uuid.isNotEmpty()) {
                    statusListener?.scope?.launch(Default) {
                        notifyGatewayStaModeStatus(this@EcogenieWebSocketHandler, data)
                    }
                }
            }
            is DeviceReachableStatus -> {
                // Both flags are read before the uuid check, but nothing is sent if extra or its
                // uuid is null.
                val isGateway = statusData.isGateway()
                val isOnline = statusData.isOnline()
                val deviceSN = statusData.extra?.uuid ?: return
                statusListener?.scope?.launch(Default) {
                    notifyOnlineStatus(this@EcogenieWebSocketHandler, isGateway, deviceSN, isOnline)
                }
            }
            is OTAStatus -> {
                val deviceSN = statusData.extra?.uuid ?: return
                val statusCode = statusData.statusCode ?: return
                statusListener?.scope?.launch(Default) {
                    dispatchOtaStatusUpdate(this@EcogenieWebSocketHandler, deviceSN, statusCode)
                }
            }
            is CameraStatusNewVideo -> {
                // Both a uuid and a status code must be present before the new-video notice is
                // sent.
                val deviceSN = statusData.extra?.uuid ?: return
                val statusCode = statusData.statusCode ?: return
                statusListener?.scope?.launch(Default) {
                    notifyNewVideoRecorded(this@EcogenieWebSocketHandler, deviceSN)
                }
            }
            is Usb2EthernetStatus -> {
                // Only a null extra is rejected here. Its uuid is passed on without the empty
                // check used by the network branches.
                val extra = statusData.extra ?: return
                val deviceSN = extra.uuid
                statusListener?.scope?.launch(Default) {
                    notifyGatewayUsbEthernet(this@EcogenieWebSocketHandler, deviceSN, extra)
                }
            }
        }
    }

    /**
     * Marks the connection disconnected, then drops the socket reference so later addTask calls
     * only store tasks, then clears every stored task under the lock.
     */
    internal fun resetConnection() {
        val disconnected = NDEcogenieLongConnectionHandler.ConnectionStatus.Disconnect
        setConnectionStatus(disconnected)
        webSocket = null
        setConnectionStatus(disconnected)
        synchronized(lock) {
            tasks.clear()
        }
    }

    /**
     * Removal uses the task's equals, and it is a no-op when the task is absent.
     */
    fun removeTask(task: WebSocketTask<*, *>) {
        synchronized(lock) {
            if (tasks.contains(task)) {
                tasks.remove(task)
            }
        }
    }

    /**
     * Casts in the same way as addTask, so a non-WebSocketTask throws here too.
     */
    override fun removeTask(task: SocketTask<*>) {
        return removeTask(task as WebSocketTask<*, *>)
    }

    internal fun setConnectionStatus(status: NDEcogenieLongConnectionHandler.ConnectionStatus) {
        connectionStatus = status
        // postValue hands the value to the main thread. If several posts happen before it runs,
        // observers see only the last one.
        connectionStatusLiveData.postValue(connectionStatus)
    }

    private fun createMoshi(): Moshi {
        return MoshiFactory.instance()
    }

    /**
     * ArrayList is not thread-safe. Every access in this file is wrapped in synchronized on the
     * lock object's monitor, not in lock()/unlock().
     */
    internal val tasks = ArrayList<WebSocketTask<*, *>>()
    internal val lock = ReentrantLock()

    override fun setDeviceStatusListener(listener: NDEcogenieDeviceStatusListener?) {
        statusListener = listener
    }

    /**
     * A finished task is simply removed from the list, the same as an explicit removeTask.
     */
    override fun onTaskFinished(task: SocketTask<*>) {
        removeTask(task)
    }

    companion object {
        /**
         * The session id joins the serial and the current milliseconds, for example "ABC" at 1234
         * ms gives "ABC_1234". A single hashId is wrapped in a one-element list. On success with
         * data the caller gets that data. Otherwise it gets NDError with the response status, or
         * 40303 when the status is null. No timeout handler is set, so the continuation resumes
         * only through onSuccess.
         */
        fun createKeyExchangeTask(
            deviceSN: String,
            publicKey: String,
            hashId: String,
            callBack: Continuation<NDEcogenieResponse<KeyExchangeResponseData>>
        ): KeyExchangeTask {
            val request = KeyExchangeRequest(
                sessionId = "${deviceSN}_${System.currentTimeMillis()}",
                data = KeyExchangeRequestData(
                    publicKey = publicKey,
                    hashId = listOf(hashId),
                    targetUuid = deviceSN
                )
            )
            return KeyExchangeTask(request).apply {
                onSuccess = { response ->
                    val data = response.data
                    if (data != null) {
                        callBack.resumeWith(Result.success(NDEcogenieResponse(data)))
                    } else {
                        callBack.resumeWith(
                            Result.success(
                                NDEcogenieResponse<KeyExchangeResponseData>(NDError(response.status ?: 40303))
                            )
                        )
                    }
                }
            }
        }


        /**
         * Runs a WiFi scan in two stages. onSuccess is the acknowledgement, and only a non-200
         * status resumes the caller, with an error. A 200 means the caller waits for onResult. For
         * example, a 404 gives NDError(404) and a null status gives NDError(40303). A Continuation
         * may be resumed only once, so for each task only one of the error, result and timeout
         * paths should resume callBack.
         */
        fun createWifiScanListTask(
            deviceSN: String, callBack: Continuation<NDEcogenieResponse<List<WiFiAccessPoint>>>
        ): ScanTask {
            val requestData = GDPScanRequest(
                sessionId = deviceSN + "_${System.currentTimeMillis()}",
                data = ScanData(
                    service = ConfigService.WiFi,
                    gatewayUuid = deviceSN
                )
            )
            val scanTask = ScanTask(requestData)
            return scanTask.apply {
                onSuccess = { response ->
                    val status = response.status
                    when (status) {
                        200 -> null // Handled in onResult
                        404 -> NDError(404)
                        else -> NDError(status ?: 40303)
                    }?.also {
                        callBack.resumeWith(Result.success(NDEcogenieResponse<List<WiFiAccessPoint>>(it)))
                    }
                }
                // When the result is not a ScanWiFiResult, or its device list is null, the caller
                // gets an empty list rather than an error.
                onResult = { result ->
                    val wifi = result.data as? ScanWiFiResult
                    val list = wifi?.devices ?: emptyList()
                    callBack.resumeWith(Result.success(NDEcogenieResponse(list)))
                }
                // A timeout is reported with the same 40303 code used for a missing status.
                onTimeout = {
                    callBack.resumeWith(Result.success(NDEcogenieResponse<List<WiFiAccessPoint>>(NDError(40303))))
                }
            }
        }

        /**
         * Works the same way as the WiFi scan but asks for the ECN service, and its results must
         * be a ScanECNResult.
         */
        fun createECNScanTask(
            deviceSN: String,
            callBack: Continuation<NDEcogenieResponse<List<ScannedECNDevice>>>
        ): ScanTask {
            val requestData = GDPScanRequest(
                sessionId = deviceSN + "_${System.currentTimeMillis()}",
                data = ScanData(
                    service = ConfigService.ECN,
                    gatewayUuid = deviceSN
                )
            )
            val scanTask = ScanTask(requestData)
            return scanTask.apply {
                onSuccess = { response ->
                    val status = response.status
                    when (status) {
                        200 -> null // Handled in onResult
                        404 -> NDError(404)
                        else -> NDError(status ?: 40303)
                    }?.also {
                        callBack.resumeWith(Result.success(NDEcogenieResponse<List<ScannedECNDevice>>(it)))
                    }
                }
                // When the data is of any other type or has no devices, the result is an empty
                // list.
                onResult = { result ->
                    val dev = result.data as? ScanECNResult
                    val list = dev?.devices ?: emptyList()
                    callBack.resumeWith(Result.success(NDEcogenieResponse(list)))
                }
                onTimeout = {
                    callBack.resumeWith(Result.success(NDEcogenieResponse<List<ScannedECNDevice>>(NDError(40303))))
                }
            }
        }

        /**
         * Works the same way as the WiFi scan but asks for the BLE service, and its results must
         * be a ScanBleResult.
         */
        fun createBleScanTask(
            deviceSN: String,
            callBack: Continuation<NDEcogenieResponse<List<ScannedBleDevice>>>
        ): ScanTask {
            val requestData = GDPScanRequest(
                sessionId = deviceSN + "_${System.currentTimeMillis()}",
                data = ScanData(
                    service = ConfigService.BLE,
                    gatewayUuid = deviceSN
                )
            )
            val scanTask = ScanTask(requestData)
            return scanTask.apply {
                onSuccess = { response ->
                    val status = response.status
                    when (status) {
                        200 -> null // Handled in onResult
                        404 -> NDError(404)
                        else -> NDError(status ?: 40303)
                    }?.also {
                        callBack.resumeWith(Result.success(NDEcogenieResponse<List<ScannedBleDevice>>(it)))
                    }
                }
                // When the data is of any other type or has no devices, the result is an empty
                // list.
                onResult = { result ->
                    val dev = result.data as? ScanBleResult
                    val list = dev?.devices ?: emptyList()
                    callBack.resumeWith(Result.success(NDEcogenieResponse(list)))
                }
                // The timeout resumes the caller with NDError(40303), the same as the other scans.
                onTimeout = {
                    callBack.resumeWith(Result.success(NDEcogenieResponse<List<ScannedBleDevice>>(NDError(40303))))
                }
            }
        }
    }

}
