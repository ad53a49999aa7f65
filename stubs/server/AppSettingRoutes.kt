// Stand-in cloud (see CloudServer.kt): the app settings behind app.settings.api.AppSettingsApi: the device
// kinds the app may add, the account's extra per-device attributes (kept as sent), the contact link, and
// the app's latest and minimum versions per package (shared table "appVersions"; a package with no row gets
// the version this build carries, so it is up to date).
package stubserver

object AppSettingRoutes : Routes {
    const val APP_VERSION = "1.4.5000"
    val AVAILABLE = listOf("Cube", "Atto", "Smart Meter", "TaipowerMeter", "ECHONET Lite", "Motion Pixi", "Thermo Pixi",
        "Beep", "Cam", "Modbus", "General BLE")

    override fun register(router: Router) = with(router) {
        get("v1/app/available-attributes") {
            val rows = state.table("availableDevices").values.map { it["name"] }
            Reply.ok(mapOf("availableDevices" to rows.ifEmpty { AVAILABLE }))
        }
        get("v1/app/extraData") { Reply.ok(mapOf("data" to user.table("extraData").values.map { it.public() })) }
        post("v1/app/extraData") {
            val uuid = body["deviceUuid"] as? String ?: fail(400, "missing deviceUuid", 40001)
            @Suppress("UNCHECKED_CAST")
            val sent = body["attributes"] as? List<Map<String, Any?>> ?: emptyList()
            val row = user.table("extraData").getOrPut(uuid) { mutableMapOf("deviceUuid" to uuid, "attributes" to mutableListOf<Any?>()) }
            @Suppress("UNCHECKED_CAST")
            val attrs = row["attributes"] as MutableList<Map<String, Any?>>
            sent.forEach { a -> attrs.removeAll { it["attribute"] == a["attribute"] }; attrs += a }
            Reply.ok()
        }
        get("v1/app/nxd-prod-app-version/{packageName}", auth = false) {
            val row = state.table("appVersions")[param("packageName")]
            val android = mapOf("latestVer" to (row?.get("latestVer") ?: APP_VERSION), "minVer" to (row?.get("minVer") ?: APP_VERSION))
            Reply.ok(mapOf("android" to android, "ios" to android))
        }
        get("v1/app/contact-url") {
            val row = state.table("contact")["contact"]
            Reply.ok(mapOf("type" to (row?.get("type") ?: "email"), "link" to (row?.get("link") ?: "support@company.example")))
        }
    }
}
