// Stand-in cloud (see CloudServer.kt): the control service behind devicecontrol.DeviceControlApi. The real
// cloud hands a control to the device through its gateway; here the settings sent are what the device then
// reports: they are merged into the accessory's dashboard info (DeviceRoutes), with the time. A device whose
// gateway is offline can't be reached (403, 40303).
package stubserver

object ControlRoutes : Routes {
    override fun register(router: Router) = with(router) {
        put("v1/devices/{deviceUUID}/controls") {
            val d = DeviceRoutes.device(this)
            val gateway = user.table("gateways")[d["_gateway"]]
            if (gateway?.get("onlineStatus") != 1L && gateway?.get("onlineStatus") != 1) fail(403, "gateway offline", 40303)
            @Suppress("UNCHECKED_CAST")
            val info = DeviceRoutes.dashboard(user, d).getOrPut("info") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
            info.putAll(body.filterValues { it != null })
            info["generatedAt"] = System.currentTimeMillis() / 1000
            Reply.ok()
        }
    }
}
