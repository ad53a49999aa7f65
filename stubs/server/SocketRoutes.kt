// Stand-in for the gateways behind the cloud's websocket (see SocketHub.kt). The real cloud relays the app's
// socket tasks (type "request"/"publish", session_id, app_id, data) to the gateway apps, which can't be had
// here; this answers them from what the app sent and what the server holds:
//  - GDP scans: the Wi-Fi access points, BLE devices and ECHONET Lite devices around a gateway (addScanned seeds
//    them, as the gateway would see them), acknowledged with status 200, then published as the scan's list;
//  - KEP key exchange: the gateway's media keys (mediaKey), RSA/PKCS#1-encrypted to the public key the app sent;
//  - the camera's WebRTC signalling: join (accept with the ICE servers, reject while another session holds the
//    room, offline for an unknown or offline camera), offer (answered with the matching answer SDP), candidates
//    and hang-up. No media flows.
// pushStatus / pushDeviceData / setOnline send the DeviceStatus and DeviceDataUpdata events a gateway reports.
package stubserver

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object SocketRoutes {
    const val GDP = "59d0472b-3bbd-477b-9980-b48d55202de1"
    const val KEP = "6b657965-7863-6867-7072-6f746f636f6c"
    const val CAM = "d6df71bf-c7d8-40be-a372-d9b5c0f90709"
    const val STATUS = "status_mgmt"
    const val DDU = "56134e44-a63f-4c0a-ade0-6193a3fe0a4c"

    /** Scan services (ConfigService raw values) a gateway runs. */
    val SCANS = setOf("wifi", "ble", "echonet_lite")

    fun install(hub: SocketHub) {
        hub.on("request") { m -> request(this, m) }
        hub.on("publish") { m -> publish(this, m) }
    }

    /** Something a gateway sees around it, found by a scan of that service (wifi, ble, echonet_lite). */
    fun addScanned(a: Account, gatewayUuid: String, service: String, item: Map<String, Any?>): Row =
        LinkedHashMap(item).apply { put("_gateway", gatewayUuid) }.also { a.table("scan/$service")[newId()] = it }

    fun scanned(a: Account, gatewayUuid: String, service: String): List<Row> =
        a.table("scan/$service").values.filter { it["_gateway"] == gatewayUuid }.map { it.public() }

    /** The AES-128 key a gateway encrypts its camera media with, under a key id; made when first asked for. */
    fun mediaKey(a: Account, gatewayUuid: String, keyId: String): ByteArray =
        synchronized(a) {
            a.table("mediaKeys").getOrPut("$gatewayUuid/$keyId") {
                mutableMapOf("_key" to ByteArray(16).also { SecureRandom().nextBytes(it) })
            }["_key"] as ByteArray
        }

    /** The live-stream rooms: room id -> the session holding it, the offer and the app's candidates. */
    fun rooms(a: Account) = a.table("rtcRooms")

    /** A status event (StatusCode) to the account's sockets, e.g. 2021001 gateway offline; how many got it. */
    fun pushStatus(a: Account, statusCode: Int, extra: Map<String, Any?>): Int =
        CloudServer.sockets.push(publishOf(STATUS, newId(), linkedMapOf(
            "status_code" to statusCode, "generated_time" to System.currentTimeMillis(), "extra" to extra)), a)

    /** A device data update (subcode 101 gateways, 102 gateway, 103 rssi, 201 device, 202 dashboard). */
    fun pushDeviceData(a: Account, subcode: String, extra: Any?): Int =
        CloudServer.sockets.push(publishOf(DDU, newId(), linkedMapOf(
            "subcode" to subcode, "generated_time" to System.currentTimeMillis(), "extra" to extra)), a)

    /**
     * A gateway or device goes online or offline: its row changes and the matching status event is pushed.
     * A camera going offline also hangs up the live stream of its room.
     */
    fun setOnline(a: Account, uuid: String, online: Boolean): Int {
        val gateway = DeviceRoutes.gateways(a)[uuid]
        val row = gateway ?: DeviceRoutes.devices(a)[uuid] ?: fail(404, "no device $uuid")
        row["onlineStatus"] = if (online) 1 else 2
        val code = when {
            gateway != null -> if (online) 2021000 else 2021001
            row["_service"] == "ble" -> if (online) 1021000 else 1021001
            row["_service"] == "camera" || row["model"] == "Camera" -> if (online) 1051000 else 1051001
            row["_service"] == "modbus" -> if (online) 1091000 else 1091001
            else -> if (online) 1031000 else 1031001
        }
        if (!online) rooms(a).remove(uuid)?.let { room ->
            (room["_session"] as? SocketSession)?.send(publishOf(CAM, room["sessionId"] as String,
                linkedMapOf("command_type" to "hangup", "room_id" to uuid)))
        }
        return pushStatus(a, code, mapOf("uuid" to uuid))
    }

    private fun publishOf(app: String, sessionId: String, data: Any?) =
        linkedMapOf("type" to "publish", "app_id" to app, "session_id" to sessionId, "data" to data)

    private fun responseOf(app: String, sessionId: String, status: Int?, data: Any? = null) =
        linkedMapOf("type" to "response", "app_id" to app, "session_id" to sessionId, "status" to status, "data" to data)

    private fun online(row: Row?) = (row?.get("onlineStatus") as? Number)?.toInt() == 1

    @Suppress("UNCHECKED_CAST")
    private fun request(s: SocketSession, m: Map<String, Any?>) {
        val sessionId = m["session_id"] as? String ?: return
        val data = m["data"] as? Map<String, Any?> ?: emptyMap()
        when (m["app_id"]) {
            GDP -> scan(s, sessionId, data)
            KEP -> keyExchange(s, sessionId, data)
            CAM -> when (data["command_type"]) {
                "join" -> join(s, sessionId, data["room_id"] as? String ?: return)
                "offer" -> offer(s, sessionId, data["room_id"] as? String ?: return, data["sdp"] as? String ?: "")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun publish(s: SocketSession, m: Map<String, Any?>) {
        if (m["app_id"] != CAM) return
        val data = m["data"] as? Map<String, Any?> ?: return
        val room = rooms(s.account)[data["room_id"] as? String ?: return] ?: return
        if (room["sessionId"] != m["session_id"]) return
        when (data["command_type"]) {
            "candidate" -> (room["candidates"] as MutableList<Any?>) += data["candidate"]
            "hangup" -> rooms(s.account).remove(data["room_id"])
        }
    }

    /** Unknown gateway 404, offline gateway 40303; else 200 and the list the gateway finds. */
    private fun scan(s: SocketSession, sessionId: String, data: Map<String, Any?>) {
        val gatewayUuid = data["gateway_uuid"] as? String
        val gateway = gatewayUuid?.let { DeviceRoutes.gateways(s.account)[it] }
        val service = data["service"] as? String
        val status = when {
            gateway == null -> 404
            !online(gateway) -> 40303
            service !in SCANS -> 400
            else -> 200
        }
        s.send(responseOf(GDP, sessionId, status))
        if (status == 200) {
            s.send(publishOf(GDP, sessionId, linkedMapOf("service" to service, "devices" to scanned(s.account, gatewayUuid!!, service!!))))
        }
    }

    private fun keyExchange(s: SocketSession, sessionId: String, data: Map<String, Any?>) {
        val target = data["target_uuid"] as? String
        val keyIds = (data["key_id"] as? List<*>)?.mapNotNull { it as? String } ?: emptyList()
        val publicKey = try {
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getMimeDecoder().decode(
                (data["public_key"] as? String ?: "").lines().filter { !it.startsWith("-----") }.joinToString(""))))
        } catch (e: Exception) {
            null
        }
        val status = when {
            target == null || DeviceRoutes.gateways(s.account)[target] == null -> 404
            publicKey == null -> 400
            else -> 200
        }
        val keys = if (status != 200) emptyList() else keyIds.map { id ->
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, publicKey) }
            linkedMapOf("key_id" to id, "key" to Base64.getEncoder().encodeToString(cipher.doFinal(mediaKey(s.account, target!!, id))))
        }
        s.send(responseOf(KEP, sessionId, status, linkedMapOf("command" to "enc_keys", "enc_keys" to keys)))
    }

    /** The camera of a room: a gateway or device with that uuid, or a camera whose cameraId it is. */
    private fun camera(a: Account, roomId: String): Row? =
        DeviceRoutes.gateways(a)[roomId] ?: DeviceRoutes.devices(a)[roomId]
            ?: DeviceRoutes.devices(a).values.find { (it["attributes"] as? Map<*, *>)?.get("cameraId") == roomId }

    private fun join(s: SocketSession, sessionId: String, roomId: String) {
        val held = rooms(s.account)[roomId]
        val command = when {
            !online(camera(s.account, roomId)) -> "offline"
            held != null && held["sessionId"] != sessionId -> "reject"
            else -> "accept"
        }
        val reply = linkedMapOf<String, Any?>("command_type" to command, "room_id" to roomId)
        if (command == "accept") {
            rooms(s.account)[roomId] = linkedMapOf("sessionId" to sessionId, "_session" to s, "candidates" to mutableListOf<Any?>())
            reply["ice_servers"] = CloudServer.state.table("iceServers").values.map { it.public() }
                .ifEmpty { listOf(mapOf("urls" to listOf("stun:localhost:3478"), "username" to "", "credential" to "")) }
        }
        s.send(responseOf(CAM, sessionId, 200, reply))
    }

    /** The camera answers the app's receive-only offer with a send-only answer. */
    private fun offer(s: SocketSession, sessionId: String, roomId: String, sdp: String) {
        val room = rooms(s.account)[roomId]
        if (room == null || room["sessionId"] != sessionId) {
            s.send(responseOf(CAM, sessionId, 404, linkedMapOf("command_type" to "unavailable", "room_id" to roomId)))
            return
        }
        room["offer"] = sdp
        val answer = sdp.replace("a=recvonly", "a=sendonly").replace("a=setup:actpass", "a=setup:active")
        s.send(responseOf(CAM, sessionId, 200, linkedMapOf("command_type" to "answer", "room_id" to roomId, "sdp" to answer)))
    }
}
