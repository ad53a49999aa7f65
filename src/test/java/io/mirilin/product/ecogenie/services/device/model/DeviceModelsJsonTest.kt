/*
 * Checks the JSON contract of the device and control models through the same Moshi instance the
 * app builds in EcogenieMoshiProvider. A gateway list holding one accessory of each family is
 * read, written and read again to prove the round trip is stable. The polymorphic adapters must
 * choose the concrete class from the model string alone. Required fields must fail loudly, while
 * optional blocks take defaults. expectDataError is the shared helper the negative cases use to
 * demand a JsonDataException.
 */
package io.mirilin.product.ecogenie.services.device.model

import com.squareup.moshi.JsonDataException
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotion
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirCon
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG1522
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDChemSMG1530TCP
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamera
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeter
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device models' JSON contract, read and written through the app's own Moshi instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceModelsJsonTest {
    /**
     * Taken from the provider rather than built here, so registered subtypes and custom adapters
     * match production.
     */
    private val moshi = EcogenieMoshiProvider.moshi

    /**
     * One gateway carrying a motion sensor, an air conditioner, an RTU and a TCP Modbus meter, a
     * camera and a smart meter. Each differs in model string and attribute shape, so one document
     * covers every family's adapter.
     */
    private val gatewaysJson = """{"gateways":[{"uuid":"gw-1","name":"Home","model":"Cube","onlineStatus":1,
        "firmwareVersion":"1.2.3","devices":[
        {"uuid":"m-1","name":"Hall","model":"Pixi-G","onlineStatus":1,"attributes":{"macAddress":"AA:BB"}},
        {"uuid":"a-1","name":"Living","model":"AirCon","onlineStatus":2,
         "attributes":{"instanceCode":"013001","manufacturerName":"Maker"}},
        {"uuid":"r-1","name":"Meter","model":"CHEM_SMG-15-22","onlineStatus":1,"attributes":{"setting":{"serialPort":"1",
         "baudRate":"9600","terminalSettings":"8N1","modbusId":"3","brand":"CHEM","modelNumber":"SMG-15-22"}}},
        {"uuid":"t-1","name":"Inverter","model":"CHEM_SMG-15-30-TCP","onlineStatus":1,"attributes":{"setting":{
         "ipAddress":"gateway.local","port":"502","modbusId":"1","brand":"CHEM","modelNumber":"SMG-15-30"}}},
        {"uuid":"c-1","name":"Door","model":"Camera","onlineStatus":1,"attributes":{"cameraId":"cam-9","linkwithDeviceUuid":"m-1"}},
        {"uuid":"s-1","name":"Smart","model":"SmartMeter","onlineStatus":1,"attributes":{"skin":1,"brouteId":"B1"}}
        ]}]}"""

    @Test
    fun gatewayListWithAnAccessoryOfEachFamilyRoundTrips() {
        val adapter = moshi.adapter(NDGateways::class.java)
        val first = adapter.fromJson(gatewaysJson)!!
        // The written JSON need not equal the input, because defaults get filled in. Writing the
        // re-read object must give the same text again, so a second pass changes nothing.
        val written = adapter.toJson(first)
        val again = adapter.fromJson(written)!!
        assertEquals(written, adapter.toJson(again))

        // Both the first parse and the re-parse are checked, so a field lost on writing would fail
        // on the second object.
        for (parsed in listOf(first, again)) {
            val gateway = parsed.gateways.single()
            assertEquals(NDDeviceModel.CUBE, gateway.model)
            assertEquals("1.2.3", gateway.firmwareVersion)
            // isApModeModifying does not appear in the input, so this checks that it defaults to
            // false.
            assertFalse(gateway.isApModeModifying)
            val devices = gateway.devices!!.associateBy { it.uuid }
            assertEquals("AA:BB", (devices["m-1"] as NDMotion).attributes.macAddress)
            val airCon = devices["a-1"] as NDAirCon
            // onlineStatus 2 in the input must map to DISCONNECT.
            assertEquals(NDDevice.OnlineStatus.DISCONNECT, airCon.onlineStatus)
            assertEquals("Maker", airCon.attributes.manufacturerName)
            val rtu = devices["r-1"] as NDChemSMG1522
            assertEquals("9600", rtu.attributes.setting.baudRate)
            // The transport comes from the model rather than from a field in the JSON. The
            // serial-port setting reads as RTU here, and the ipAddress/port setting reads as TCP
            // for the next device.
            assertEquals(NDDeviceModel.ModbusTransport.RTU, rtu.attributes.transport)
            val tcp = devices["t-1"] as NDChemSMG1530TCP
            assertEquals("502", tcp.attributes.setting.port)
            assertEquals(NDDeviceModel.ModbusTransport.TCP, tcp.attributes.transport)
            assertEquals("m-1", (devices["c-1"] as NDCamera).attributes.linkwithDeviceUuid)
            assertEquals("B1", (devices["s-1"] as NDSmartMeter).attributes.brouteId)
        }
    }

    @Test
    fun polymorphicRegistryPicksTheSubtypeByModel() {
        // Asked for the base dashboard type, the adapter has only the model string to pick the
        // concrete class from.
        val adapter = moshi.adapter(NDDeviceDashboardInfo::class.java)
        val airCon = adapter.fromJson("""{"uuid":"a-1","name":"Living","model":"AirCon","onlineStatus":1,
            "info":{"operationStatus":"48","loading":true,"generatedAt":5}}""")
        assertTrue(airCon is NDAirConDashboardInfo)
        // The cast to ControllableDevice only succeeds if the chosen subtype implements it. For
        // this info block, with loading true, isSetting is expected to be true.
        assertTrue((airCon as ControllableDevice).isSetting)
        assertEquals(5L, airCon.info!!.generatedAt())
        // Two different Fenravio model strings share one dashboard class, yet each keeps its own
        // model value, as fromRaw gives it.
        for (model in listOf("FENRAVIO_H7", "FENRAVIO_SC5001")) {
            val info = adapter.fromJson("""{"uuid":"f","name":"F","model":"$model","onlineStatus":1}""")
            assertTrue(info is NDFenravioDashboardInfo)
            assertEquals(NDDeviceModel.fromRaw(model), info!!.model)
        }
        // A model without info or attributes still parses and keeps its model.
        assertEquals(NDDeviceModel.FUEL_CELL, adapter.fromJson("""{"uuid":"c","name":"C","model":"FuelCell","onlineStatus":1}""")!!.model)
        // A model string the registry does not know must raise a data error rather than fall back
        // to some default type.
        expectDataError("""{"uuid":"x","name":"X","model":"NoSuchModel","onlineStatus":1}""") { adapter.fromJson(it) }
    }

    @Test
    fun requiredFieldsAreRejectedWhenMissingOrNullAndDefaultsFillTheRest() {
        val accessory = moshi.adapter(NDAccessory::class.java)
        // Pixi-G's attributes are required, so leaving them out fails, and the message names the
        // missing field.
        expectDataError("""{"uuid":"m","name":"M","model":"Pixi-G","onlineStatus":1}""", "Required value 'attributes' missing") {
            accessory.fromJson(it)
        }
        // An explicit null for a non-null field is rejected just like a missing one.
        expectDataError("""{"uuid":null,"name":"M","model":"Pixi-G","onlineStatus":1,"attributes":{"macAddress":"A"}}""",
            "Non-null value 'uuid' was null") { accessory.fromJson(it) }
        // A camera's attributes may be left out. They then default, and cameraId becomes the empty
        // string.
        val camera = accessory.fromJson("""{"uuid":"c","name":"C","model":"Camera","onlineStatus":1}""") as NDCamera
        assertEquals("", camera.attributes.cameraId)
    }

    @Test
    fun controlConfigsCarryTheDeviceCodes() {
        val battery = moshi.adapter(NDStgBatteryControlConfig::class.java)
        // The CHARGE constant must be written with exactly this code and no other fields.
        assertEquals("""{"operationMode":"66"}""", battery.toJson(NDStgBatteryControlConfig.CHARGE))
        // Reading DISCHARGE's code must give back the same operationMode the constant holds.
        assertEquals(NDStgBatteryControlConfig.DISCHARGE.operationMode, battery.fromJson("""{"operationMode":"67"}""")!!.operationMode)
        val ecocute = moshi.adapter(NDEcocuteControlConfig::class.java)
        assertEquals("""{"autoWaterHeatingMode":"65"}""", ecocute.toJson(NDEcocuteControlConfig.AUTO))
        // An empty object fails because autoWaterHeatingMode has no default.
        expectDataError("{}", "Required value 'autoWaterHeatingMode' missing") { ecocute.fromJson(it) }
    }

    /**
     * With the default empty message, contains always holds, so only the exception type is
     * checked.
     */
    private fun expectDataError(json: String, message: String = "", parse: (String) -> Any?) {
        try {
            parse(json)
            // fail throws an AssertionError, which the catch below does not take, so a parse that
            // succeeds fails the test.
            fail("parsed $json")
        } catch (e: JsonDataException) {
            // The message is passed as the assertion text, so a mismatch shows the real error.
            assertTrue(e.message, e.message!!.contains(message))
        }
    }
}
