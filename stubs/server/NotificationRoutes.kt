// Stand-in cloud (see CloudServer.kt): the notification service behind notification.NotificationApi: push
// subscription of the phone (kept as sent), the per-device rules (kept as sent), and the latest events.
// Events come from report(): a measurement a gateway would upload, kept in the history, becomes an event
// when the device's rule asks for it (temperature/humidity below LT or above GT, motion, not muted).
package stubserver

object NotificationRoutes : Routes {
    /** A device's measurement arrives: kept as history, and an event when its rule matches. */
    @Suppress("UNCHECKED_CAST")
    fun report(a: Account, deviceUuid: String, scope: String, value: Double, time: Long = System.currentTimeMillis()) {
        val d = DeviceRoutes.devices(a)[deviceUuid] ?: fail(404, "device not found")
        DeviceRoutes.addHistory(a, deviceUuid, scope, time, value.toString())
        val sent = a.table("rules")[deviceUuid]?.get(scope)
        // A scope has one rule (motion) or a list of them (temperature, humidity); muted ones are off.
        val rules = ((sent as? List<Map<String, Any?>>) ?: listOfNotNull(sent as? Map<String, Any?>)).filter { it["mute"] != true }
        val condition = rules.firstNotNullOfOrNull { rule ->
            val lt = (rule["LT"] as? Number)?.toDouble()
            val gt = (rule["GT"] as? Number)?.toDouble()
            when {
                scope == "motion" -> if (value > 0) emptyList<Any>() else null
                lt != null && value < lt -> listOf(mapOf("LT" to lt))
                gt != null && value > gt -> listOf(mapOf("GT" to gt))
                else -> null
            }
        } ?: return
        val id = newId()
        a.table("events")[id] = mutableMapOf("deviceUuid" to deviceUuid, "gatewayUuid" to d["_gateway"], "scope" to scope,
            "model" to d["model"], "params" to mapOf("template" to scope, "conditions" to condition), "triggeredAt" to time, "value" to value.toString())
    }

    override fun register(router: Router) = with(router) {
        get("v1/events/latests") {
            Reply.ok(mapOf("events" to user.table("events").values.sortedByDescending { (it["triggeredAt"] as Number).toLong() }.map { it.public() }))
        }
        get("v1/notifications/rules/{scenarioId}") { Reply.ok(user.table("rules")[param("scenarioId")]?.public() ?: emptyMap<String, Any?>()) }
        put("v1/notifications/rules/{scenarioId}") {
            user.table("rules")[param("scenarioId")] = body
            Reply.ok()
        }
        post("v1/notifications/subscribe") {
            user.doc("subscription").apply { clear(); putAll(body) }
            Reply.ok()
        }
        post("v1/notifications/unsubscribe") {
            user.doc("subscription").clear()
            Reply.ok()
        }
    }
}
