package io.mirilin.product.ecogenie

import app.api.EcogenieServiceHandler
import com.auth0.android.jwt.JWT
import io.mirilin.ecogenie.feneecohome.BuildConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import io.mirilin.product.ecogenie.user.NDEcogenieUser
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.annotation.Config
import stubserver.Account
import stubserver.CloudServer

/**
 * The SDK as NDEcogenie builds it (EcogenieServiceHandler over the configured endpoints), signed in
 * to the stand-in cloud as a fresh account through a user agent that keeps a token and exchanges it.
 */
@Config(application = android.app.Application::class)
abstract class SdkTestBase {
    class TestUser(var current: String, private val renew: () -> String) : NDEcogenieUser {
        val exchanged = mutableListOf<String>()
        override fun isTokenValid(token: String) = token.isNotEmpty() && !JWT(token).isExpired(10)
        override suspend fun exchangeToken(refreshToken: String): String? {
            exchanged += refreshToken
            return renew().also { current = it }
        }
        override fun getToken() = current
        override fun getAppUUID() = "test-phone"
    }

    protected val server = CloudServer.start()
    protected lateinit var account: Account
    protected lateinit var user: TestUser
    protected lateinit var handler: NDEcogenieHandler

    @Before
    fun signIn() {
        server.state.clear()
        account = server.state.createAccount("p09@example.com", "secret")
        user = TestUser(server.state.accessToken(account)) { server.state.accessToken(account) }
        handler = EcogenieServiceHandler(NDEcogenieConfig("sdk-key", BuildConfig.API_ENDPOINT, BuildConfig.WS_ENDPOINT, user))
    }

    /** Pairs a gateway through the SDK and gives its uuid. */
    protected fun pairGateway(name: String = "Home", pid: String = "PID-1"): String = runBlocking {
        handler.associationService.associateGateway(NDGatewayAssociationConfig("profile", pid, name)).body!!.uuid
    }
}
