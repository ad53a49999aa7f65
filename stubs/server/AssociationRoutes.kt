// Stand-in cloud (see CloudServer.kt): the association service behind
// app.device.association.DeviceAssociationApi: pairing a gateway with the account and accessories with a
// gateway (v1 one device, v2 several ECHONET devices; a Taipower meter under a virtual gateway of its own), and unpairing them. What the app
// sends becomes the gateway and accessory rows that DeviceRoutes serves.
package stubserver

object AssociationRoutes : Routes {
    private const val PAIRED_BY_ANOTHER = 40301

    /** The id a gateway is known by: its pid, or its MAC address or host name. */
    private fun gatewayKey(body: Map<String, Any?>): String? =
        (body["pid"] ?: body["macAddress"] ?: body["deviceName"]) as? String

    /** Makes an accessory row from an association body (name, model, gatewayUuid, attributes, sn, service). */
    fun addDevice(c: Call, config: Map<String, Any?>, model: String? = null): Row {
        val gatewayUuid = config["gatewayUuid"] as? String ?: fail(400, "missing gatewayUuid", 40001)
        val gateway = c.state.row(c.user, "gateways", gatewayUuid)
        @Suppress("UNCHECKED_CAST")
        val attributes = (config["attributes"] as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf<String, Any?>()
        // An ECHONET Lite device is one the gateway's scan found: its instance code and maker come from there.
        attributes["associateId"]?.let { id ->
            @Suppress("UNCHECKED_CAST")
            val found = (SocketRoutes.scanned(c.user, gatewayUuid, "echonet_lite") + (gateway["_ecn"] as? List<Map<String, Any?>>).orEmpty())
                .find { it["associate_id"] == id }
                ?: fail(404, "device $id not found by the gateway", 40400)
            attributes["instanceCode"] = found["instance_code"]
            attributes["manufacturerName"] = found["manufacturer_name"]
        }
        val uuid = newId()
        val row: Row = linkedMapOf(
            "uuid" to uuid,
            "name" to (config["name"] ?: ""),
            "model" to (model ?: config["model"] ?: fail(400, "missing model", 40001)),
            "onlineStatus" to 1,
            // A Modbus device's parameters are kept under "setting", as the app reads them back (RTUModbusAttrs, TCPModbusAttrs).
            "attributes" to if (config["service"] == "modbus") mutableMapOf("setting" to attributes) else attributes,
            "_gateway" to gatewayUuid,
            "_sn" to config["sn"],
            "_service" to config["service"],
        )
        DeviceRoutes.devices(c.user)[uuid] = row
        return row
    }

    override fun register(router: Router) = with(router) {
        post("v1/associations/gateways") {
            val key = gatewayKey(body)
            val owner = key?.let { k -> state.accounts().find { a -> a.table("gateways").values.any { it["_key"] == k } } }
            if (owner != null && owner !== user) fail(403, "gateway paired by another account", PAIRED_BY_ANOTHER)
            val existing = key?.let { k -> user.table("gateways").values.find { it["_key"] == k } }
            if (existing != null) return@post Reply.ok(mapOf("uuid" to existing["uuid"]))
            val uuid = newId()
            user.table("gateways")[uuid] = linkedMapOf(
                "uuid" to uuid,
                "name" to (body["name"] ?: body["deviceName"] ?: "Gateway"),
                // A Cube pairs by the profile id it advertises over BLE and its pid; an Atto by the id on its label, as both.
                "model" to (body["model"] ?: if ((body["profileId"] as? String)?.filterNot { it.isWhitespace() }?.uppercase()
                    .let { it != null && it != body["pid"] }) "Cube" else "Atto"),
                "onlineStatus" to 1,
                "profileId" to body["profileId"],
                "pid" to body["pid"],
                "firmwareVersion" to "1.0.0",
                "isApModeEnabled" to false,
                "_key" to key,
            )
            Reply.ok(mapOf("uuid" to uuid))
        }
        delete("v1/associations/gateways/{gatewayUUID}") {
            val uuid = DeviceRoutes.gateway(this)["uuid"]
            DeviceRoutes.devices(user).values.removeAll { it["_gateway"] == uuid }
            DeviceRoutes.gateways(user).remove(uuid)
            Reply.ok()
        }
        post("v1/associations/devices") { Reply.ok(mapOf("uuid" to addDevice(this, body)["uuid"])) }
        post("v1/associations/taipower-meter") {
            val meterId = body["meterId"] as? String ?: fail(400, "missing meterId", 40001)
            if (body["meterGuk"] == null || body["meterAk"] == null) fail(401, "meter keys missing", 40101)
            val owner = state.accounts().find { a -> DeviceRoutes.devices(a).values.any { it["_meterId"] == meterId } }
            if (owner != null) fail(403, "meter already paired", PAIRED_BY_ANOTHER)
            // A Taipower meter reports to the cloud itself: the cloud hosts it under a virtual gateway of its own.
            val host = newId()
            user.table("gateways")[host] = linkedMapOf("uuid" to host, "name" to meterId, "model" to "VirtualGateway",
                "onlineStatus" to 1, "firmwareVersion" to "1.0.0", "isApModeEnabled" to false)
            val row = addDevice(this, mapOf("gatewayUuid" to host, "name" to meterId, "attributes" to mapOf("meterId" to meterId)), "TaipowerMeter")
            row["_meterId"] = meterId
            Reply.ok(mapOf("uuid" to row["uuid"]))
        }
        post("v2/associations/devices") {
            @Suppress("UNCHECKED_CAST")
            val configs = body["devices"] as? List<Map<String, Any?>> ?: fail(400, "missing devices", 40001)
            Reply.ok(mapOf("devices" to configs.map { mapOf("sn" to it["sn"], "uuid" to addDevice(this, it)["uuid"]) }))
        }
        delete("v1/associations/devices/{deviceUUID}") {
            val uuid = DeviceRoutes.device(this)["uuid"]
            DeviceRoutes.devices(user).remove(uuid)
            user.table("dashboards").remove(uuid)
            Reply.ok()
        }
    }
}
