// Stand-in cloud (see CloudServer.kt): the service store behind app.services.api.ServiceApi: the services a
// provider publishes (shared table "services"; one to start, which a test may replace) and the account's
// subscriptions, which set each service's status (3 enabled, 0 not subscribed) and make up "my" list.
package stubserver

object ServiceRoutes : Routes {
    fun seedDefaults(state: CloudState) = synchronized(state) {
        val t = state.table("services")
        if (t.isEmpty()) t["7d3c0a52-0000-4000-8000-000000000001"] = mutableMapOf(
            "uuid" to "7d3c0a52-0000-4000-8000-000000000001", "name" to "Energy report",
            "icon" to "${CloudServer.apiUrl()}v1/files/service-icon.png", "summary" to "Monthly usage and fee report",
            "description" to "A monthly report of the electricity used and what it cost.",
            "activatePageUrl" to null, "activateDescription" to null, "isRedirected" to false,
            "thumbnails" to emptyList<String>(), "images" to emptyList<String>(),
            "permissions" to mapOf("deviceData" to listOf("SmartMeter"), "deviceControl" to emptyList<String>()),
            "info" to mapOf("provider" to "Ecogenie", "contact" to "support@company.example"),
            "category" to mapOf("service" to listOf("report"), "functional" to listOf("energy")),
            "language" to "en", "privacy" to null, "faq" to null)
    }

    private fun Call.services(): List<Row> { seedDefaults(state); return state.table("services").values.toList() }
    private fun Call.status(s: Row) = if (user.table("subscriptions").containsKey(s["uuid"])) 3 else 0
    private fun Call.v2(s: Row): Row = s.public().filterKeys { it in V2 }.toMutableMap().apply { put("status", status(s)) }
    private val V2 = setOf("uuid", "name", "icon", "summary", "activatePageUrl", "activateDescription", "isRedirected", "permissions")

    override fun register(router: Router) = with(router) {
        get("v1/services") {
            Reply.ok(mapOf("services" to services().map {
                mapOf("id" to it["uuid"], "name" to it["name"], "icon" to it["icon"], "description" to it["description"],
                    "status" to status(it), "isRedirected" to it["isRedirected"], "activateDescription" to it["activateDescription"],
                    "activatePageUrl" to it["activatePageUrl"])
            }))
        }
        get("v1/services/{serviceUuid}") {
            val s = services().find { it["uuid"] == param("serviceUuid") } ?: fail(404, "service not found", 40400)
            Reply.ok(s.public().apply { remove("summary"); put("status", status(s)) })
        }
        get("v2/services") { Reply.ok(mapOf("services" to services().map { v2(it) })) }
        get("v2/services/my") { Reply.ok(mapOf("services" to services().filter { status(it) == 3 }.map { v2(it) })) }
        post("v1/services/{serviceUuid}/subscribe") {
            services().find { it["uuid"] == param("serviceUuid") } ?: fail(404, "service not found", 40400)
            user.table("subscriptions")[param("serviceUuid")] = mutableMapOf("at" to System.currentTimeMillis())
            Reply.ok()
        }
        post("v1/services/{serviceUuid}/unsubscribe") {
            user.table("subscriptions").remove(param("serviceUuid"))
            Reply.ok()
        }
    }
}
