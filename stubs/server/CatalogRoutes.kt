// Stand-in cloud (see CloudServer.kt): the catalogs behind beepdb.BeepDbApi (air-con brands and, per brand,
// the supported models and remotes), fenrinix.BleService (BLE brands and models) and app.modbus.ModbusApi
// (Modbus brands and models). The real cloud keeps large catalogs; this one starts with a few entries of
// each (seedDefaults) in the shared tables, which a test may replace. Also the postal-code locations and
// gateway firmware versions DeviceRoutes reads.
package stubserver

object CatalogRoutes : Routes {
    /** Fills the shared catalog tables when they are empty (after start or CloudState.clear()). */
    fun seedDefaults(state: CloudState) = synchronized(state) {
        fun fill(name: String, rows: List<Row>) = state.table(name).let { t -> if (t.isEmpty()) rows.forEach { t[it["id"].toString()] = it } }
        val all = mapOf("support" to true, "temperatureSetting" to true, "airFlow" to true, "autoAirFlow" to true)
        val capability = mapOf("auto" to all, "cool" to all, "heat" to all, "dry" to all, "fan" to all + ("temperatureSetting" to false))
        fill("airconBrands", listOf(
            mutableMapOf("id" to "1", "name" to "Daikin", "description" to "Daikin air conditioners"),
            mutableMapOf("id" to "2", "name" to "Panasonic", "description" to "Panasonic air conditioners"),
        ))
        fill("airconModels", listOf(
            mutableMapOf("id" to "101", "_brand" to "1", "_kind" to "models", "name" to "AN22", "capability" to capability),
            mutableMapOf("id" to "102", "_brand" to "1", "_kind" to "remotes", "name" to "ARC472", "capability" to capability),
            mutableMapOf("id" to "201", "_brand" to "2", "_kind" to "models", "name" to "CS-X", "capability" to capability),
            mutableMapOf("id" to "202", "_brand" to "2", "_kind" to "remotes", "name" to "A75C", "capability" to capability),
        ))
        fill("bleBrands", listOf(
            mutableMapOf("id" to 1, "name" to "Omron", "description" to "Omron sensors", "manufactureCode" to "02D5", "definition" to null),
        ))
        fill("bleModels", listOf(
            mutableMapOf("id" to 11, "name" to "2JCIE-BL01", "description" to "Environment sensor", "model" to "Omron_2JCIE-BL01", "brandId" to 1),
        ))
        fill("modbusBrands", listOf(
            mutableMapOf("id" to "shihlin", "name" to "Shihlin", "description" to "Shihlin power meters"),
            mutableMapOf("id" to "delta", "name" to "Delta", "description" to "Delta inverters"),
            mutableMapOf("id" to "chem", "name" to "CHEM", "description" to "CHEM power meters"),
        ))
        // Each model's transport is the one the app reads its stored device back with (NDDeviceModel.modbusTransport).
        fill("modbusModels", listOf(
            mutableMapOf("id" to "Shihlin_SPM-3", "_brand" to "shihlin", "name" to "SPM-3", "description" to "Power meter", "modelNumber" to "Shihlin_SPM-3", "transport" to "rtu"),
            mutableMapOf("id" to "Shihlin_SPM-8", "_brand" to "shihlin", "name" to "SPM-8", "description" to "Power meter", "modelNumber" to "Shihlin_SPM-8", "transport" to "rtu"),
            mutableMapOf("id" to "Delta_M-Series", "_brand" to "delta", "name" to "M Series", "description" to "Inverter", "modelNumber" to "Delta_M-Series", "transport" to "rtu"),
            mutableMapOf("id" to "CHEM_SMG-15-30-TCP", "_brand" to "chem", "name" to "SMG-15-30 TCP", "description" to "Power meter", "modelNumber" to "CHEM_SMG-15-30-TCP", "transport" to "tcp"),
        ))
        fill("locations", listOf(
            mutableMapOf("id" to "1000001", "postalCode" to "1000001", "city" to "Chiyoda", "locationKey" to "226396"),
            mutableMapOf("id" to "5300001", "postalCode" to "5300001", "city" to "Osaka", "locationKey" to "225007"),
        ))
    }

    private fun Call.rows(table: String): List<Row> { seedDefaults(state); return state.table(table).values.toList() }

    override fun register(router: Router) = with(router) {
        get("v1/app/aircon-brands") { Reply.ok(mapOf("brands" to rows("airconBrands").map { it.public() })) }
        get("v1/app/aircon-brands/{brandId}") {
            val mine = rows("airconModels").filter { it["_brand"] == param("brandId") }
            Reply.ok(mapOf("models" to mine.filter { it["_kind"] == "models" }.map { it.public() },
                "remotes" to mine.filter { it["_kind"] == "remotes" }.map { it.public() }))
        }
        get("v1/app/bleBrands") { Reply.ok(mapOf("brands" to rows("bleBrands").map { it.public() })) }
        get("v1/app/bleBrands/{brandId}/model") {
            Reply.ok(mapOf("models" to rows("bleModels").filter { it["brandId"].toString() == param("brandId") }.map { it.public() }))
        }
        get("v1/app/modbus-brands") { Reply.ok(mapOf("brands" to rows("modbusBrands").map { it.public() })) }
        get("v1/app/modbus-brands/{brandId}") {
            Reply.ok(mapOf("models" to rows("modbusModels").filter { it["_brand"] == param("brandId") }.map { it.public() }))
        }
    }
}
