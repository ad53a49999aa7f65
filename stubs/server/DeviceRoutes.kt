// Stand-in cloud (see CloudServer.kt): the device service behind api.EcoGenieApi and
// app.devicehistory.DeviceHistoryApi: the account's gateways (list, get, update, geo-info, firmware info and
// upgrade, locations by postal code, weather) and accessories (get, update, dashboards, videos, history).
// Gateways and accessories are the rows AssociationRoutes made from what the app sent; dashboards take what
// ControlRoutes was sent; weather, history and clips are what a test or the start seeded (the gateways
// report them to the real cloud).
package stubserver

object DeviceRoutes : Routes {
    /** Gateway models (NDDeviceModel.isGatewayDevice); every other model is an accessory. */
    val GATEWAY_MODELS = setOf("Cube", "Atto", "VirtualGateway")

    fun gateways(a: Account) = a.table("gateways")
    fun devices(a: Account) = a.table("devices")

    /** A gateway as the app reads it (NDGateway), with its accessories. */
    fun gatewayJson(a: Account, g: Row): Row = g.public().apply {
        put("devices", devices(a).values.filter { it["_gateway"] == g["uuid"] }.map { it.public() })
    }

    fun gateway(c: Call): Row = c.state.row(c.user, "gateways", c.param("gatewayUUID"))
    fun device(c: Call, id: String = c.params["deviceUUID"] ?: c.param("deviceUuid")): Row = c.state.row(c.user, "devices", id)

    /** The accessory's dashboard (NDDeviceDashboardInfo): uuid, name, model, onlineStatus and the info a device reports. */
    fun dashboard(a: Account, d: Row): Row = a.table("dashboards").getOrPut(d["uuid"] as String) { mutableMapOf("info" to mutableMapOf<String, Any?>()) }

    /** Adds a measurement of one scope to an accessory's history (what the gateway would upload). */
    fun addHistory(a: Account, deviceUuid: String, scope: String, time: Long, value: String) {
        val key = "$deviceUuid/$scope"
        val rows = a.table("history")
        rows[key + "/" + time] = mutableMapOf("_key" to key, "time" to time, "value" to value)
    }

    /** Merges an update body into a row: plain fields replace, "attributes" is merged key by key. */
    @Suppress("UNCHECKED_CAST")
    fun merge(row: Row, update: Map<String, Any?>) {
        update.forEach { (k, v) ->
            val old = row[k]
            if (k == "attributes" && old is MutableMap<*, *> && v is Map<*, *>) {
                (old as MutableMap<String, Any?>).putAll((v as Map<String, Any?>).filterValues { it != null })
            } else if (v != null) row[k] = v
        }
    }

    override fun register(router: Router) = with(router) {
        get("v1/gateways") { Reply.ok(mapOf("gateways" to gateways(user).values.map { gatewayJson(user, it) })) }
        get("v1/gateways/{gatewayUUID}") { Reply.ok(gatewayJson(user, gateway(this))) }
        put("v1/gateways/{gatewayUUID}") {
            val g = gateway(this)
            merge(g, body.filterKeys { it != "wifiPassword" && it != "isWifiConnected" && it != "countryCode" })
            Reply.ok()
        }
        put("v1/gateways/{gatewayUUID}/geo-info") {
            merge(gateway(this), body.filterKeys { it in setOf("postalCode", "locationKey", "city", "latitude", "longitude") })
            Reply.ok()
        }
        get("v1/gateways/{gatewayUUID}/firmwares/latests") {
            val g = gateway(this)
            val current = g["firmwareVersion"] as? String ?: "0.0.0"
            val latest = state.table("firmwares")[g["model"]]?.get("version") as? String ?: current
            Reply.ok(mapOf("currentFwVersion" to current, "latestFwVersion" to latest))
        }
        put("v1/gateways/{gatewayUUID}/firmwares/upgrade") {
            val g = gateway(this)
            state.table("firmwares")[g["model"]]?.get("version")?.let { g["firmwareVersion"] = it }
            Reply.ok()
        }
        get("v1/gateways/{gatewayUUID}/locations") {
            gateway(this)
            val code = query("postalCode")
            CatalogRoutes.seedDefaults(state)
            Reply.ok(mapOf("locations" to state.table("locations").values
                .filter { it["postalCode"] == code }.map { mapOf("city" to it["city"], "locationKey" to it["locationKey"]) }))
        }
        get("v1/gateways/{gatewayUUID}/weathers/today") {
            Reply.ok(mapOf("weathers" to weathers(this, gateway(this)).takeLast(1)))
        }
        get("v1/gateways/{gatewayUUID}/weathers") {
            val g = gateway(this)
            val start = query("startTime").toLong()
            val end = start + query("periodLength").toLong() * periodSeconds(query("periodType"), start)
            Reply.ok(mapOf("weathers" to weathers(this, g).filter { (it["time"] as Number).toLong() in start until end }))
        }

        get("v1/devices/{deviceUUID}") { Reply.ok(device(this).public()) }
        put("v1/devices/{deviceUUID}") {
            val d = device(this)
            merge(d, body)
            dashboard(user, d)["name"] = d["name"]
            Reply.ok()
        }
        get("v1/devices/{deviceUUID}/dashboards") {
            val d = device(this)
            Reply.ok(dashboard(user, d).public().apply {
                put("uuid", d["uuid"]); put("name", d["name"]); put("model", d["model"]); put("onlineStatus", d["onlineStatus"])
            })
        }
        get("v1/devices/{deviceUuid}/videos") {
            val d = device(this)
            Reply.ok(mapOf("videos" to user.table("videos").values.filter { it["_device"] == d["uuid"] }.map { it.public() }))
        }
        get("v1/devices/{deviceUUID}/data") {
            val d = device(this)
            val start = query("startTime").toLong()
            val end = start + query("periodLength").toLong() * periodSeconds(query("periodType"), start)
            val key = "${d["uuid"]}/${query("scope")}"
            val data = user.table("history").values.filter { it["_key"] == key && (it["time"] as Number).toLong() in start until end }
                .sortedBy { (it["time"] as Number).toLong() }.map { it.public() }
            Reply.ok(mapOf("gatewayUuid" to d["_gateway"], "deviceUuid" to d["uuid"], "data" to data))
        }
    }

    /** One period ("day" or "minute") in the unit of the start time (milliseconds when it is that large). */
    private fun periodSeconds(type: String, start: Long): Long =
        (if (type == "minute") 60L else 86400L) * (if (start > 100_000_000_000L) 1000 else 1)

    private fun weathers(c: Call, g: Row): List<Row> =
        c.user.table("weathers").values.filter { it["_gateway"] == g["uuid"] }.sortedBy { (it["time"] as Number).toLong() }.map { it.public() }
}
