/*
 * Drives the SDK's websocket tasks against CloudServer after SdkTestBase signs in and pair()
 * registers a gateway. Each test gets a task service through service(), which records it in
 * services so the After hook can reach every one. Tests then push events or scan results into
 * SocketRoutes and wait on real time. until polls a condition while draining the main looper, and
 * await runs a suspend call on the IO dispatcher and waits for it the same way, so main-thread
 * callbacks are delivered while the test blocks. Tests assert on listener events, socket sessions,
 * frames the server received, and errors raised to the WebRTC error listener.
 */
package io.mirilin.product.ecogenie.socket

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import io.mirilin.ecogenie.feneecohome.BuildConfig
import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.NDEcogenieDeviceStatusListener
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayRssi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCGatewayOfflineException
import io.mirilin.product.ecogenie.socket.model.webrtc.model.RTCRoomFullException
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.SdkTestBase
import network.api2.DeviceConnectionApi
import app.api.EcogenieServiceHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.CloudServer
import stubserver.DeviceRoutes
import stubserver.SocketRoutes
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher

/** The websocket jobs: live status channel, gateway-run scans, key exchange, WebRTC signalling. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RealtimeTest : SdkTestBase() {
    /**
     * The uuid of the gateway paired before each test. It is the target of every push, scan and
     * room in these tests.
     */
    private lateinit var gateway: String
    /**
     * Every task service handed out during a test, including the one inside a reflected
     * NDEcogenie, so the After hook reaches them all.
     */
    private val services = mutableListOf<DeviceConnectionApi>()

    /** What reaches the app's status listener, one line an event. */
    private class Recorder : NDEcogenieDeviceStatusListener {
        // Callbacks run on the listener's own scope while the test thread reads the list, so a
        // copy-on-write list keeps those reads consistent.
        val events = CopyOnWriteArrayList<String>()
        // MainScope dispatches on the main looper, which only runs when until idles it. Events
        // therefore arrive while a test is waiting.
        override val scope: CoroutineScope = MainScope()
        override suspend fun onDashboardInfoUpdated(info: NDDeviceDashboardInfo<*>?) { events += "dashboard" }
        override suspend fun onRawMessageUpdated(message: String?) { events += "raw" }
        override suspend fun onGatewayInfoUpdated(gateway: NDGateway?) { events += "gateway ${gateway?.uuid}" }
        override suspend fun onGatewayRssiUpdated(rssi: GatewayRssi?) { events += "rssi" }
        override suspend fun onAccessoryOnlineStatusUpdated(uuid: String?, isOnline: Boolean) { events += "accessory $uuid $isOnline" }
        override suspend fun onGatewayStaModeStatusUpdated(uuid: String?, status: StaModeData?) { events += "sta $uuid" }
        override suspend fun onGatewayLteStatusUpdated(uuid: String?, rssi: Int?) { events += "lte $uuid $rssi" }
        override suspend fun onGatewayOnlineStatusUpdated(uuid: String?, isOnline: Boolean) { events += "online $uuid $isOnline" }
        override suspend fun onGatewayUsbEthernetUpdate(uuid: String?, usbEthernet: MutableList<Usb2Ethernet>?) { events += "usb $uuid" }
        override suspend fun onNewVideoRecorded(uuid: String?) { events += "video $uuid" }
        override suspend fun onGatewayOTAStatusUpdated(uuid: String?, code: Int) { events += "ota $uuid $code" }
        override suspend fun onGatewayNetworkSettingStatusUpdated(uuid: String?, p2pSettingResult: Int?, staSettingResult: Int?) { events += "net $uuid" }
        override suspend fun onGatewayListUpdated(gateways: NDGateways?) { events += "gateways" }
        override suspend fun onAccessoryInfoUpdated(accessory: NDAccessory<*>?) { events += "accessory" }
    }

    @Before
    fun pair() {
        gateway = pairGateway()
    }

    @After
    fun hangUp() = services.forEach { it.start() }

    /** The app's task service, as NDEcogenie reaches it; another one stands for a second phone. */
    private fun service(another: Boolean = false) = (if (another) EcogenieServiceHandler(
        NDEcogenieConfig("sdk-key", BuildConfig.API_ENDPOINT, BuildConfig.WS_ENDPOINT, user)) else handler)
        .taskService.let { it as DeviceConnectionApi }.also { services += it }

    /**
     * Gives up after ten seconds with the waited-for thing in the message. Each pass idles the
     * main looper so queued callbacks run, then sleeps 5 ms before checking again.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    /**
     * The block runs on the IO dispatcher, so it can suspend on socket replies while this thread
     * keeps pumping the main looper.
     */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        until("the task's answer") { result.isCompleted }
        // getCompleted is only reached after isCompleted holds, so it gives the result or rethrows
        // the block's exception.
        @Suppress("OPT_IN_USAGE") return result.getCompleted()
    }

    /**
     * Calls stop() on the service, then waits until the server lists the given number of socket
     * sessions for the account. The count is 2 when a second handler shares the account.
     */
    private fun connected(service: DeviceConnectionApi, sessions: Int = 1) {
        service.stop()
        until("the socket") { CloudServer.sockets.sessions(account).size == sessions }
    }

    @Test
    fun liveStatusChannelFollowsTheActivitiesAndDeliversGatewayEvents() {
        // A fresh NDEcogenie (its constructor is private: the app makes the one instance through getOrCreate).
        val sdk = NDEcogenie::class.java.getDeclaredConstructor(NDEcogenieConfig::class.java).apply { isAccessible = true }
            .newInstance(NDEcogenieConfig("sdk-key", BuildConfig.API_ENDPOINT, BuildConfig.WS_ENDPOINT, user))
        // Added so the After hook also reaches this instance's task service.
        services += sdk.handler.taskService as DeviceConnectionApi
        val recorder = Recorder()
        sdk.deviceStatusListener = recorder
        val activity = Robolectric.buildActivity(Activity::class.java).get()

        // Started and resumed on one activity is what this test expects to open the socket, and it
        // waits for one session.
        sdk.onActivityStarted(activity)
        sdk.onActivityResumed(activity)
        until("the socket") { CloudServer.sockets.sessions(account).size == 1 }
        // The upgrade request must carry the app type, the user's current token as cert, and the
        // app uuid that TestUser returns.
        val upgrade = CloudServer.state.requests().last { it.path.startsWith("/register") }.headers
        assertEquals(listOf("app", user.getToken(), "test-phone"), listOf(upgrade["type"], upgrade["cert"], upgrade["uuid"]))

        // Three separate pushes: an offline notice, a status code, and device data with type 102
        // that carries the gateway's JSON.
        SocketRoutes.setOnline(account, gateway, false)
        SocketRoutes.pushStatus(account, 1010008, mapOf("uuid" to gateway))
        SocketRoutes.pushDeviceData(account, "102", DeviceRoutes.gatewayJson(account, DeviceRoutes.gateways(account)[gateway]!!))
        until("three events") { recorder.events.size == 3 }
        // Compared as a set because the three callbacks may append in any order. Each event's text
        // shows which listener method fired.
        assertEquals(setOf("online $gateway false", "ota $gateway 1010008", "gateway $gateway"), recorder.events.toSet())

        // The last visible activity stopping hangs the socket up.
        sdk.onActivityPaused(activity)
        // Paused alone is not enough; the socket is expected to close once the activity is
        // stopped, and the wait is for zero sessions.
        sdk.onActivityStopped(activity)
        until("the hang-up") { CloudServer.sockets.sessions(account).isEmpty() }
    }

    @Test
    fun gatewayScansAnswerWithWhatTheGatewaySees() {
        // Two Wi-Fi networks, one BLE device and one ECHONET Lite device are queued for the
        // gateway to report when it is asked.
        SocketRoutes.addScanned(account, gateway, "wifi", mapOf("ssid" to "Home", "rssi" to -40, "wifi_security" to "WPA2"))
        SocketRoutes.addScanned(account, gateway, "wifi", mapOf("ssid" to "Old", "rssi" to -70, "wifi_security" to "WEP"))
        SocketRoutes.addScanned(account, gateway, "ble", mapOf("mac_address" to "AA:BB:CC:00:11:22", "rssi" to -60,
            "adv" to mapOf("manufactor_name" to "Acme", "complete_name" to "Beep", "short_name" to null, "raw_data" to "0201")))
        SocketRoutes.addScanned(account, gateway, "echonet_lite", mapOf("model" to "AirCon", "instance_code" to "01",
            "ip_address" to "192.168.0.10", "manufacturer_name" to "Acme", "manufacturer_code" to "0000AB", "associate_id" to "a1"))
        val service = service()

        // WEP networks are left out of the list.
        assertEquals(listOf("Home"), await { service.scanWiFiAccessPoints(gateway) }.body!!.map { it.ssid })
        // The BLE result is reduced to its MAC address and the ECHONET Lite result to its IP
        // address, one entry each.
        assertEquals(listOf("AA:BB:CC:00:11:22"), await { service.scanBleDevices(gateway) }.body!!.map { it.macAddress })
        assertEquals(listOf("192.168.0.10"), await { service.scanEcnDevices(gateway) }.body!!.map { it.ip })
        // A gateway uuid the account does not own comes back with code 404 rather than an empty
        // list.
        assertEquals(404, await { service.scanWiFiAccessPoints("NOT-MINE") }.code)
    }

    @Test
    fun keyExchangeGivesTheGatewayKeyEncryptedToTheAppKey() {
        // A throwaway 2048-bit RSA pair. Its public half goes to the gateway, and its private half
        // decrypts the answer.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // The MIME encoder wraps the base64 into lines, giving the usual PEM body between the
        // header and footer lines.
        val pem = "-----BEGIN PUBLIC KEY-----\n${Base64.getMimeEncoder().encodeToString(pair.public.encoded)}\n-----END PUBLIC KEY-----\n"
        // Asks for the key with id 3.
        val response = await { service().exchangeKeys(gateway, pem, "3") }

        val encKey = response.body!!.encKeys.single()
        // The returned key is base64 text that PKCS#1 v1.5 RSA decrypts with the private half.
        val key = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, pair.private) }
            .doFinal(Base64.getDecoder().decode(encKey.key))
        // The answer echoes the requested key id.
        assertEquals("3", encKey.key_id)
        // The decrypted bytes must equal the media key the server holds for this gateway and id.
        assertArrayEquals(SocketRoutes.mediaKey(account, gateway, "3"), key)
    }

    @Test
    fun liveStreamSignallingJoinsRejectsASecondViewerAndEndsWhenTheCameraGoesOffline() {
        val context = RuntimeEnvironment.getApplication()
        // The first viewer's socket must be open before it asks to join.
        val first = service().also { connected(it) }
        val firstErrors = CopyOnWriteArrayList<Exception>()
        // connect only installs an error listener, so failures later in the session land in
        // firstErrors.
        await { first.connect(context, gateway) { it.errorListener = { e -> firstErrors += e } } }
        until("the join") { SocketRoutes.rooms(account)[gateway] != null }
        // The join frame the server received must name the gateway's uuid as the room.
        assertTrue(CloudServer.sockets.received().any { "\"join\"" in it && "\"room_id\":\"$gateway\"" in it })

        // A second handler for the same user stands for another phone, so the server then counts
        // two sessions.
        val second = service(another = true).also { connected(it, 2) }
        val secondErrors = CopyOnWriteArrayList<Exception>()
        await { second.connect(context, gateway) { it.errorListener = { e -> secondErrors += e } } }
        // The room already has a viewer, so the second join is expected to end in exactly one
        // RTCRoomFullException.
        until("the reject") { secondErrors.isNotEmpty() }
        assertEquals(listOf(RTCRoomFullException::class), secondErrors.map { it::class })

        // Taking the gateway offline must end the first viewer's session with exactly one
        // RTCGatewayOfflineException.
        SocketRoutes.setOnline(account, gateway, false)
        until("the hang-up") { firstErrors.isNotEmpty() }
        assertEquals(listOf(RTCGatewayOfflineException::class), firstErrors.map { it::class })
    }
}
