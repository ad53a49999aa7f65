// Stand-in for the app's cloud: the REST API at NDEcogenieConfig.endpoint (BuildConfig.API_ENDPOINT,
// http://localhost:18080/api/) and the websocket at wsEndpoint (BuildConfig.WS_ENDPOINT,
// http://localhost:18080/register/). The real cloud commands the gateways and can't be had here, so this
// keeps what the app sends (CloudState) and answers from it. okhttp3 mockwebserver serves HTTP and the
// websocket upgrade. Each API area has its own *Routes.kt file beside this one, listed in ROUTES.
//
// Use: CloudServer.start() (port 18080, once per JVM; later calls do nothing), CloudServer.stop(),
// CloudServer.state (seed and read what the server holds), CloudServer.sockets (push to the app).
// Run alone: main() serves on 18080 (or the port given) until the process ends.
package stubserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Headers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** One file's routes: it adds them to the router. */
fun interface Routes {
    fun register(router: Router)
}

object CloudServer {
    /** The port of the app's API endpoint (BuildConfig.API_ENDPOINT; 18080 unless the build points it elsewhere). */
    val PORT: Int = java.net.URI(io.mirilin.ecogenie.feneecohome.BuildConfig.API_ENDPOINT).port

    /** One file per API area; a new area adds its object here. */
    private val ROUTES: List<Routes> = listOf(
        AccountRoutes, DeviceRoutes, AssociationRoutes, ControlRoutes, CatalogRoutes,
        AppSettingRoutes, NotificationRoutes, GalbeRoRoutes, ServiceRoutes, PostRoutes, VideoRoutes,
    )

    val state = CloudState()
    val router = Router().also { r -> ROUTES.forEach { it.register(r) } }
    val sockets = SocketHub(state).also { SocketRoutes.install(it) }
    private var server: MockWebServer? = null

    val port: Int get() = server?.port ?: PORT

    /** The API base the app is pointed at, e.g. http://localhost:18080/api/. */
    fun apiUrl(): String = "http://localhost:$port/api/"

    @Synchronized
    fun start(port: Int = PORT): CloudServer {
        if (server == null) {
            server = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = handle(request)
                }
                start(InetAddress.getByName("localhost"), port)
            }
        }
        return this
    }

    @Synchronized
    fun stop() {
        sockets.closeAll()
        server?.shutdown()
        server = null
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        // The app's URLPathForceEncodeIntercept form-encodes each segment: "+" is a space there.
        val segments = url.encodedPathSegments.filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val body = request.body.readUtf8()
        state.record(Recorded(request.method ?: "GET", url.encodedPath, url.query, request.headers, body))
        if (segments.firstOrNull() == "register") return sockets.upgrade(request.headers)
        if (segments.firstOrNull() != "api") return reply(Reply.error(404, 404, "not found"))
        val path = segments.drop(1)
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        val call = Call(request.method ?: "GET", path, query, request.headers, body, state)
        val result = try {
            router.dispatch(call)
        } catch (e: ReplyException) {
            e.reply
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.error(500, 500, e.toString())
        }
        return reply(result)
    }

    private fun reply(r: Reply): MockResponse = MockResponse().setResponseCode(r.status).apply {
        when (val b = r.body) {
            null -> setBody("")
            is ByteArray -> setHeader("Content-Type", r.contentType).setBody(okio.Buffer().write(b))
            else -> setHeader("Content-Type", "application/json; charset=utf-8").setBody(Json.write(b))
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: PORT)
        println("stand-in cloud on ${apiUrl()}")
        Thread.currentThread().join()
    }
}

/** What the app sent, kept for tests to read (CloudState.requests). */
class Recorded(val method: String, val path: String, val query: String?, val headers: Headers, val body: String)

/** A reply: the HTTP status and a JSON body (maps, lists, strings, numbers), or raw bytes. */
class Reply(val status: Int, val body: Any?, val contentType: String = "application/json") {
    companion object {
        fun ok(body: Any? = emptyMap<String, Any?>()) = Reply(200, body)
        /** The NDError JSON the app reads from an error body: code, message, requestId. */
        fun error(status: Int, code: Int, message: String) =
            Reply(status, mapOf("code" to code, "message" to message, "requestId" to "stub-${System.nanoTime()}"))
    }
}

class ReplyException(val reply: Reply) : RuntimeException(reply.body.toString())

fun fail(status: Int, message: String, code: Int = status): Nothing = throw ReplyException(Reply.error(status, code, message))

class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    val headers: Headers,
    val rawBody: String,
    val state: CloudState,
) {
    var params: Map<String, String> = emptyMap()
    /** The signed-in account, set for routes that need one. */
    var account: Account? = null

    val user: Account get() = account ?: fail(401, "Unauthorized")
    fun param(name: String): String = params[name] ?: fail(400, "missing $name")
    fun query(name: String): String = query[name] ?: fail(400, "missing $name")

    /** The JSON body as an object (empty when there is none). */
    @Suppress("UNCHECKED_CAST")
    val body: MutableMap<String, Any?> by lazy {
        (if (rawBody.isBlank()) null else Json.read(rawBody) as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
    }
    val bodyAny: Any? by lazy { if (rawBody.isBlank()) null else Json.read(rawBody) }
}

typealias Handler = Call.() -> Reply

/** Routes by method and path pattern ("v1/gateways/{gatewayUUID}"); auth=false for the ones without a token. */
class Router {
    private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, auth: Boolean = true, handler: Handler) = add("GET", pattern, auth, handler)
    fun post(pattern: String, auth: Boolean = true, handler: Handler) = add("POST", pattern, auth, handler)
    fun put(pattern: String, auth: Boolean = true, handler: Handler) = add("PUT", pattern, auth, handler)
    fun delete(pattern: String, auth: Boolean = true, handler: Handler) = add("DELETE", pattern, auth, handler)

    fun add(method: String, pattern: String, auth: Boolean, handler: Handler) {
        routes += Route(method, pattern.trim('/').split('/'), auth, handler)
    }

    fun dispatch(call: Call): Reply {
        var pathMatched = false
        for (route in routes) {
            val params = match(route.pattern, call.path) ?: continue
            pathMatched = true
            if (route.method != call.method) continue
            call.params = params
            val token = call.headers["Authorization"]
            call.account = token?.let { call.state.accountForToken(it) }
            if (route.auth && call.account == null) return Reply.error(401, 401, "Unauthorized")
            return route.handler(call)
        }
        return if (pathMatched) Reply.error(405, 405, "method not allowed") else Reply.error(404, 404, "not found")
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = path[i]
            else if (p != path[i]) return null
        }
        return params
    }
}

/** JSON in and out as plain maps and lists; whole numbers come back as Long. */
object Json {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter<Any>(Any::class.java).serializeNulls()
    val listOfMaps = Types.newParameterizedType(List::class.java, Map::class.java)

    fun read(text: String): Any? = normalize(adapter.fromJson(text))
    fun write(value: Any?): String = adapter.toJson(value)

    @Suppress("UNCHECKED_CAST")
    private fun normalize(v: Any?): Any? = when (v) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().apply { v.forEach { (k, x) -> put(k as String, normalize(x)) } }
        is List<*> -> v.map { normalize(it) }.toMutableList()
        is Double -> if (v == Math.floor(v) && !v.isInfinite() && Math.abs(v) < 9.0E15) v.toLong() else v
        else -> v
    }
}

/** Signed JWTs (HS256) that the app decodes with com.auth0 jwtdecode; exp is in seconds. */
object Jwt {
    private val key = SecretKeySpec("ecogenie-stand-in-cloud".toByteArray(), "HmacSHA256")
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    fun issue(claims: Map<String, Any?>): String {
        val head = b64.encodeToString(Json.write(mapOf("alg" to "HS256", "typ" to "JWT")).toByteArray())
        val body = b64.encodeToString(Json.write(claims).toByteArray())
        return "$head.$body.${sign("$head.$body")}"
    }

    /** The claims of a token this server signed and that has not expired, else null. */
    @Suppress("UNCHECKED_CAST")
    fun verify(token: String, nowSeconds: Long = System.currentTimeMillis() / 1000): Map<String, Any?>? {
        val parts = token.removePrefix("Bearer ").trim().split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = Json.read(String(Base64.getUrlDecoder().decode(parts[1]))) as? Map<String, Any?> ?: return null
        val exp = (claims["exp"] as? Number)?.toLong() ?: return null
        return if (exp > nowSeconds) claims else null
    }

    private fun sign(data: String): String =
        b64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))
}
