// Stand-in cloud (see CloudServer.kt): the gateway tasks the app sends over the websocket (type "request",
// session_id, app_id, data), answered as the account's gateway would: an acknowledgement ("response" with
// status) and then the result ("publish", or the data in the response). GDP: Wi-Fi, BLE and ECHONET Lite
// scans, which find what the gateway's surroundings hold (gateway row "_wifi", "_ble", "_ecn": lists a test
// may set; a new gateway hears one Wi-Fi network). KEP: key exchange, the gateway's AES key for key_id
// encrypted with the app's RSA public key (PKCS#1), as the camera media need. CAM: WebRTC signalling
// (join -> accept, offer -> answer, candidate, hangup); no media flows.
package stubserver

import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object SocketRoutes {
    const val GDP = "59d0472b-3bbd-477b-9980-b48d55202de1"
    const val KEP = "6b657965-7863-6867-7072-6f746f636f6c"
    const val CAM = "d6df71bf-c7d8-40be-a372-d9b5c0f90709"

    /** The gateway's AES-128 key for key_id: made once, kept on the gateway row (camera clips are encrypted with it). */
    fun gatewayKey(gateway: Row, keyId: String): ByteArray =
        synchronized(gateway) {
            gateway.getOrPut("_key:$keyId") { ByteArray(16).also { java.security.SecureRandom().nextBytes(it) } } as ByteArray
        }

    @Suppress("UNCHECKED_CAST")
    private fun data(m: Map<String, Any?>) = m["data"] as? Map<String, Any?> ?: emptyMap()

    private fun SocketSession.reply(m: Map<String, Any?>, type: String, status: Int?, data: Any? = null) {
        send(linkedMapOf("type" to type, "status" to status, "app_id" to m["app_id"], "session_id" to m["session_id"],
            "message" to status?.let { if (it == 200) "OK" else "error" }, "data" to data).filterValues { it != null })
    }

    /** The gateway a task names, if the account has it and it is online; else the error status sent back. */
    private fun SocketSession.gateway(m: Map<String, Any?>, uuid: Any?): Row? {
        val g = account.table("gateways")[uuid as? String]
        val status = when {
            g == null -> 404
            g["onlineStatus"] != 1 && g["onlineStatus"] != 1L -> 40303
            else -> return g
        }
        reply(m, "response", status)
        return null
    }

    fun install(hub: SocketHub) {
        hub.on("request", GDP) { m ->
            val d = data(m)
            val g = gateway(m, d["gateway_uuid"]) ?: return@on
            val service = d["service"] as? String
            val found = when (service) {
                "wifi" -> g.getOrPut("_wifi") { listOf(mapOf("ssid" to "${g["name"]}-net", "rssi" to -48, "wifi_security" to "WPA2-PSK")) }
                "ble" -> g["_ble"] ?: emptyList<Any>()
                "echonet_lite" -> g["_ecn"] ?: emptyList<Any>()
                else -> null
            }
            if (found == null) return@on reply(m, "response", 400)
            reply(m, "response", 200)
            reply(m, "publish", null, mapOf("service" to service, "devices" to found))
        }
        hub.on("request", KEP) { m ->
            val d = data(m)
            val g = gateway(m, d["target_uuid"]) ?: return@on
            val keyId = d["key_id"] as? String ?: return@on reply(m, "response", 400)
            val pem = (d["public_key"] as? String ?: "").replace(Regex("-----[A-Z ]+-----|\\s"), "")
            val encrypted = try {
                val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pem)))
                Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(gatewayKey(g, keyId))
            } catch (e: Exception) {
                return@on reply(m, "response", 400)
            }
            reply(m, "response", 200, mapOf("command" to d["command"],
                "enc_keys" to listOf(mapOf("key_id" to keyId, "key" to Base64.getEncoder().encodeToString(encrypted)))))
        }
        hub.on("request", CAM) { m ->
            val d = data(m)
            val room = d["room_id"]
            val camera = account.table("devices")[room as? String] ?: account.table("devices").values.find { it["model"] == "Camera" && (it["attributes"] as? Map<*, *>)?.get("cameraId") == room }
            if (camera == null) return@on reply(m, "response", 404)
            when (d["command_type"]) {
                "join" -> reply(m, "response", 200, mapOf("command_type" to "accept", "room_id" to room, "ice_servers" to emptyList<Any>()))
                "offer" -> reply(m, "response", 200, mapOf("command_type" to "answer", "room_id" to room, "sdp" to d["sdp"]))
                "candidate", "hangup" -> reply(m, "response", 200)
                else -> reply(m, "response", 400)
            }
        }
    }
}
