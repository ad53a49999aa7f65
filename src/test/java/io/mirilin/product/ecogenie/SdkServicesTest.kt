/*
 * Runs each SDK service through EcogenieServiceHandler against the server state. Most tests pair a
 * gateway with SdkTestBase.pairGateway and a thermo accessory under it with pairThermo. They then
 * write through one service and read back through another, or seed the server directly with the
 * DeviceRoutes, NotificationRoutes or VideoRoutes helpers before reading. All calls run inside
 * runBlocking, and body!! fails the test whenever a call returns no body.
 */
package io.mirilin.product.ecogenie

import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.appsetting.model.v1.SingleDeviceExtraAttribute
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationSubscribePayload
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DeviceRoutes
import stubserver.NotificationRoutes
import stubserver.VideoRoutes

/** Jobs 9.2–9.10: each SDK service against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest : SdkTestBase() {

    /**
     * Associates a BLE thermo with a fixed MAC under the gateway and returns its uuid.
     */
    private fun pairThermo(gateway: String): String = runBlocking {
        handler.associationService.associateAccessory(
            NDThermoAssociationConfig("Bedroom", gateway, BLEDeviceAttrs("AA:BB:CC:DD:EE:FF"))
        ).body!!.uuid
    }

    @Test
    fun deviceServiceReadsAndUpdatesGatewaysAndAccessories() = runBlocking {
        val gateway = pairGateway()
        val thermo = pairThermo(gateway)
        val devices = handler.deviceService
        // The postal code saved here is the one getLocations looks up next; single() requires
        // exactly one location.
        assertTrue(devices.updateGatewayConfig(gateway, NDGatewayUpdateConfig(name = "Cottage", postalCode = "1000001")).isSuccessful)
        assertEquals("Cottage", devices.getGateway(gateway).body!!.name)
        assertEquals("Chiyoda", devices.getLocations(gateway, "1000001").body!!.locations.single().city)
        assertEquals("1.0.0", devices.getLatestFirmwareInfo(gateway).body!!.currentFwVersion.version)
        // The name and the nested temperature scale are updated together. getAccessory then
        // returns the thermo subtype, which the cast relies on.
        assertTrue(devices.updateAccessoryConfig(thermo,
            NDThermoUpdateConfig("Nursery", attributes = NDThermoUpdateConfig.UpdateAttributes(TemperatureScale.FAHRENHEIT))).isSuccessful)
        val accessory = devices.getAccessory(thermo).body as NDThermo
        assertEquals("Nursery", accessory.name)
        assertEquals(TemperatureScale.FAHRENHEIT, (accessory.attributes as ThermoAttrs).temperatureScale)
    }

    @Test
    fun associationServicePairsAndUnpairs() = runBlocking {
        val gateway = pairGateway()
        val thermo = pairThermo(gateway)
        // The gateway lists exactly the thermo, so after disassociation the list must be empty.
        assertEquals(listOf(thermo), handler.deviceService.getGateway(gateway).body!!.devices!!.map { it.uuid })
        assertTrue(handler.associationService.disassociateAccessory(thermo).isSuccessful)
        assertTrue(handler.deviceService.getGateway(gateway).body!!.devices!!.isEmpty())
        assertTrue(handler.associationService.disassociateGateway(gateway).isSuccessful)
        assertTrue(handler.deviceService.getGateways().body!!.gateways.isEmpty())
    }

    @Test
    fun controlServiceSetsWhatTheDashboardShows() = runBlocking {
        val gateway = pairGateway()
        // Seeds an ECN entry on the gateway row. The air conditioner association below refers to
        // it by its associate id.
        DeviceRoutes.gateways(account)[gateway]!!["_ecn"] =
            listOf(mapOf("associate_id" to "ecn-1", "instance_code" to "013001", "manufacturer_name" to "Daikin"))
        val aircon = handler.associationService.associateAccessory(
            NDAirConAssociationConfig("Living", gateway, NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs("ecn-1"))
        ).body!!.uuid
        // Turning the unit on through the control service must show as ON on the dashboard.
        assertTrue(handler.controlService.controlDevice(aircon, NDAirConControlConfig.BASIC_ON).isSuccessful)
        val dashboard = handler.deviceService.getDeviceDashboardInfo(aircon).body as NDAirConDashboardInfo
        assertEquals(NDECNDeviceDashboardInfo.OperationStatus.ON, dashboard.info!!.operationStatus)
    }

    @Test
    fun historyServiceGivesTheSeriesOfThePeriod() = runBlocking {
        val thermo = pairThermo(pairGateway())
        // Seconds per day.
        val day = 86_400L
        // Readings are stored at 10 s, one day plus 10 s, and three days. A two-day window
        // starting at 0 returns the first two and leaves out the third.
        listOf(10L to "21.5", day + 10 to "22.0", 3 * day to "19.0").forEach { (t, v) ->
            DeviceRoutes.addHistory(account, thermo, "temperature", t, v)
        }
        val series = handler.historicalService.getDeviceHistoryData(thermo, NDDeviceScope.TEMPERATURE, 0, HistoricalPeriodType.DAY, 2)
        assertEquals(listOf("21.5", "22.0"), series.body!!.data.map { it.value })
        // The period type travels in the query as periodType=day.
        assertTrue(server.state.requests().last().query!!.contains("periodType=day"))
    }

    @Test
    fun catalogServicesListBrandsAndTheirModels() = runBlocking {
        // The first brand's id is used to query models from the same catalog.
        val brand = handler.beepDBService.getBrands().body!!.brands!!.first()
        assertTrue(handler.beepDBService.getSupportList(brand.id).body!!.models!!.isNotEmpty())
        val bleBrand = handler.bleDBService.getBleBrands().body!!.brands.first()
        assertEquals(bleBrand.id, handler.bleDBService.getBleModels(bleBrand.id).body!!.models.first().brandId)
        val modbusBrand = handler.modbusDBService.getModbusBrands().body!!.brands!!.first()
        assertTrue(handler.modbusDBService.getModbusModels(modbusBrand.id).body!!.models!!.isNotEmpty())
    }

    @Test
    fun galbeRoServiceKeepsABoardsChannels() = runBlocking {
        val board = pairThermo(pairGateway())
        val service = handler.galbeRoService
        // getWhiteList(null) must return a non-empty list under key "000106".
        assertTrue(service.getWhiteList(null).body!!.getList("000106").isNotEmpty())
        // The channel is renamed and deleted through the channelId returned when it was added.
        // After deletion the board has no channels.
        val added = service.addGalbeRo(board, GalbeRoConfig("light", "1", "Kitchen")).body!!
        assertTrue(service.updateChannel(board, added.channelId, GalbeRoConfig("light", "1", "Hall")).isSuccessful)
        assertEquals(listOf("Hall"), service.getBrateLin(board).body!!.channels.map { it.channelName })
        assertTrue(service.deleteChannel(board, added.channelId).isSuccessful)
        assertTrue(service.getBrateLin(board).body!!.channels.isEmpty())
    }

    @Test
    fun notificationServiceSubscribesAndReportsEventsByRule() = runBlocking {
        val thermo = pairThermo(pairGateway())
        val service = handler.notificationService
        // Subscribing stores the push token in the account's subscription document.
        assertTrue(service.subscribe(NotificationSubscribePayload(appVersion = "1.4.5000", platformVersion = "35", token = "fcm-1")).isSuccessful)
        assertEquals("fcm-1", account.doc("subscription")["token"])
        // The rule fires above 30 and is not muted. Of the readings 25.0 and 31.0, only 31.0
        // becomes an event.
        val rule = NotificationRule(temperature = listOf(Rule.ThermoRule(GT = 30f, mute = false)))
        assertTrue(service.setNotificationRule(thermo, rule).isSuccessful)
        assertEquals(30f, service.getNotificationRule(thermo).body!!.temperature!!.single().GT)
        NotificationRoutes.report(account, thermo, "temperature", 25.0)
        NotificationRoutes.report(account, thermo, "temperature", 31.0)
        val events = service.getLatestsEvents().body!!.events
        assertEquals(listOf("31.0"), events.map { it.value })
    }

    @Test
    fun appSettingServiceAnswersTypesExtraDataContactAndUpdate() = runBlocking {
        val service = handler.appSettingService
        assertTrue(service.getAvailableAttributes().body!!.availableDevices.contains(NDAvailableDevice.CUBE))
        val extra = SingleDeviceExtraAttribute("dev-1", listOf(ExtraAttribute("floor", "2")))
        assertTrue(service.updateExtraData(extra).isSuccessful)
        assertEquals("2", service.getExtraData().body!!.data!!.single().attributes!!.single().value)
        assertEquals("support@company.example", service.getContactURL().body!!.link)
        // The version row is written before asking, so the update info reflects it.
        server.state.table("appVersions")["io.mirilin.ecogenie.feneecohome"] = mutableMapOf("latestVer" to "1.5.0", "minVer" to "1.4.0")
        val update = service.getAppUpdateInfo("io.mirilin.ecogenie.feneecohome").body!!
        // 1045000 must lie below the latest version code and at or above the minimum.
        assertTrue(1045000 < update.androidLatestVersionCode && 1045000 >= update.androidMinVersionCode)
    }

    @Test
    fun videoServiceDownloadsAClip() = runBlocking {
        val camera = pairThermo(pairGateway())
        val clip = byteArrayOf(1, 2, 3, 4)
        // addClip stores the bytes for the device and returns a map whose videoUrl is then
        // downloaded. The bytes must match exactly.
        val url = VideoRoutes.addClip(account, camera, clip)["videoUrl"] as String
        assertArrayEquals(clip, handler.videoService.downloadFileWithDynamicUrl(url).body!!.bytes())
    }
}
