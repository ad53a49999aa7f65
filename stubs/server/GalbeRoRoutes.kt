// Stand-in cloud (see CloudServer.kt): the PWD board services behind galbero.GalbeRoApi: the whitelist of
// boards by manufacturer code (shared table "pwdWhitelist", a few rows to start) and each board's channels
// (list, add, update, delete; kept as sent, numbered by the server).
package stubserver

object GalbeRoRoutes : Routes {
    const val MAX_CHANNELS = 32

    private fun Call.channels(): MutableMap<String, Row> {
        val d = DeviceRoutes.device(this, param("deviceUuid"))
        return user.table("channels:" + d["uuid"])
    }

    private fun Call.channelJson(id: String, config: Map<String, Any?>): Row = linkedMapOf(
        "channelId" to id.toLong(),
        "channelCategory" to (config["channelCategory"] ?: fail(400, "missing channelCategory", 40001)),
        "channelNumber" to (config["channelNumber"] ?: fail(400, "missing channelNumber", 40001)),
        "channelName" to config["channelName"])

    override fun register(router: Router) = with(router) {
        get("v1/app/pwd-whitelist") {
            val table = state.table("pwdWhitelist")
            if (table.isEmpty()) {
                table["1"] = mutableMapOf("_code" to "000106", "series" to "VBPW", "model" to "PWDBoard-VBPW-277")
                table["2"] = mutableMapOf("_code" to "00008A", "series" to "MKN", "model" to "PWDBoard-MKN-73318")
            }
            val code = query["manufactureCode"]
            val groups = table.values.groupBy { it["_code"] as String }
            Reply.ok((groups.filterKeys { it == code }.ifEmpty { groups }).mapValues { (_, rows) -> rows.map { it.public() } })
        }
        get("v1/devices/{deviceUuid}/channels") {
            val channels = channels().values.map { it.public() }
            Reply.ok(mapOf("availableChannelNumber" to MAX_CHANNELS - channels.size, "maxChannelNumber" to MAX_CHANNELS, "channels" to channels))
        }
        post("v1/devices/{deviceUuid}/channels") {
            val channels = channels()
            if (channels.size >= MAX_CHANNELS) fail(403, "no channel left", 40300)
            val id = ((channels.keys.maxOfOrNull { it.toLong() } ?: 0L) + 1).toString()
            val row = channelJson(id, body)
            channels[id] = row
            Reply.ok(row)
        }
        put("v1/devices/{deviceUuid}/channels/{channelId}") {
            val channels = channels()
            if (channels[param("channelId")] == null) fail(404, "channel not found", 40400)
            channels[param("channelId")] = channelJson(param("channelId"), body)
            Reply.ok()
        }
        delete("v1/devices/{deviceUuid}/channels/{channelId}") {
            channels().remove(param("channelId")) ?: fail(404, "channel not found", 40400)
            Reply.ok()
        }
    }
}
