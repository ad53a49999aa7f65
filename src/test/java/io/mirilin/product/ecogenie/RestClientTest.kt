/*
 * Checks the REST client from EcogenieServiceHandler against the server state, using SdkTestBase's
 * handler, user, account and server. Each test makes one call and inspects the response together
 * with the last request the server recorded. Between them they cover the auth headers, exchange of
 * an expired token, calls without auth, path encoding, error bodies mapped to ndError, and a
 * failed connection.
 */
package io.mirilin.product.ecogenie

import app.api.EcogenieServiceHandler
import io.mirilin.ecogenie.feneecohome.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9.1: the authenticated REST client (ApiServiceFactory, its interceptors, NDEcogenieResponse). */
@RunWith(RobolectricTestRunner::class)
class RestClientTest : SdkTestBase() {

    @Test
    fun callCarriesTokenAndApiKeyAndReadsTheBody() = runBlocking {
        val uuid = pairGateway(name = "Home")
        val response = handler.deviceService.getGateways()
        assertTrue(response.isSuccessful)
        assertEquals(listOf(uuid), response.body!!.gateways.map { it.uuid })
        val sent = server.state.requests().last()
        assertEquals(user.current, sent.headers["Authorization"])
        assertEquals("sdk-key", sent.headers["API-KEY"])
        // A valid token is sent as is, so the user is never asked to exchange one.
        assertTrue(user.exchanged.isEmpty())
    }

    @Test
    fun expiredTokenIsExchangedThroughTheUserAgent() = runBlocking {
        // A negative lifetime issues a token already 60 seconds expired. The lifetime is restored
        // to 3600 before the call so the exchanged token is valid.
        server.state.accessSeconds = -60
        user.current = server.state.accessToken(account)
        val expired = user.current
        server.state.accessSeconds = 3600
        assertTrue(handler.deviceService.getGateways().isSuccessful)
        // The expired token is handed over for exchange exactly once, and the request carries the
        // new current token.
        assertEquals(listOf(expired), user.exchanged)
        assertEquals(user.current, server.state.requests().last().headers["Authorization"])
    }

    @Test
    fun noAuthCallSendsNoTokenNorKey() = runBlocking {
        val response = handler.appSettingService.getAppUpdateInfo("io.mirilin.ecogenie.feneecohome")
        assertTrue(response.isSuccessful)
        val sent = server.state.requests().last()
        assertNull(sent.headers["Authorization"])
        assertNull(sent.headers["API-KEY"])
    }

    @Test
    fun pathSegmentsAreEncodedAndThePortKept() = runBlocking {
        // The space is sent as + and the colon as %3A. The server knows no such device and answers
        // 404.
        val response = handler.deviceService.getAccessory("a b:c")
        assertEquals(404, response.code)
        assertEquals("/api/v1/devices/a+b%3Ac", server.state.requests().last().path)
    }

    @Test
    fun serverErrorBodyBecomesNDError() = runBlocking {
        pairGateway(pid = "PID-9")
        // A second account tries to associate the gateway already paired to the first. The server
        // refuses with 403, and its error body's code ends up in ndError.
        val other = server.state.createAccount("other@example.com", "pw")
        user.current = server.state.accessToken(other)
        val response = handler.associationService.associateGateway(
            io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig("profile", "PID-9", "Twin")
        )
        assertFalse(response.isSuccessful)
        assertEquals(403, response.code)
        assertEquals(40301, response.ndError!!.code)
    }

    @Test
    fun transportFailureBecomesLocalCode() = runBlocking {
        // A client pointed at port 1 on localhost cannot connect. The failure comes back as a
        // response with code 902, repeated in ndError.
        val offline = EcogenieServiceHandler(NDEcogenieConfig("sdk-key", "http://localhost:1/api/", BuildConfig.WS_ENDPOINT, user))
        val response = offline.deviceService.getGateways()
        assertFalse(response.isSuccessful)
        assertEquals(902, response.code)
        assertEquals(902, response.ndError!!.code)
    }
}
