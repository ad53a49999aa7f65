/*
 * Builds one Retrofit instance at construction, or keeps one passed in, and turns annotated
 * service interfaces into call proxies backed by it. The OkHttp client has no cache, follows no
 * redirects, waits 30 s to connect and 60 s to read, and runs the path-encoding interceptor before
 * the authorization one, in the order they are added. The endpoint checks still run when a
 * Retrofit is supplied, so a bad config fails even then.
 */
package app.api

import converter.PrimaryConverterFactory
import converter.SecondaryConverterFactory
import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.api.impl.retrofit.interceptor.AuthorizationInterceptor
import io.mirilin.product.ecogenie.api.impl.retrofit.interceptor.URLPathForceEncodeIntercept
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class ApiServiceFactory(config: NDEcogenieConfig, retrofit: Retrofit? = null) {
    val retrofit: Retrofit

    init {
        val moshi = EcogenieMoshiProvider.moshi
        Objects.requireNonNull(moshi, "moshi == null")
        val moshiConverterFactory = MoshiConverterFactory.create(moshi)
        val clientBuilder = OkHttpClient.Builder().apply {
            cache(null)
            followRedirects(false)
            followSslRedirects(false)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(URLPathForceEncodeIntercept())
            addInterceptor(AuthorizationInterceptor(config))
        }
        val endpoint = config.endpoint
        Objects.requireNonNull(endpoint, "baseUrl == null")
        val baseUrl = endpoint.toHttpUrl()
        val pathSegments = baseUrl.pathSegments
        // Throws IllegalArgumentException when the last path segment is not empty, reported as a
        // base URL not ending in /.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        // Retrofit asks converter factories in the order added and uses the first one that handles
        // a type, so Moshi only sees types that both custom factories decline.
        val converterFactories = listOf(PrimaryConverterFactory(), SecondaryConverterFactory(), moshiConverterFactory)
        val client = clientBuilder.build()
        // Retrofit puts its built-in converters first and the platform's default call adapter and
        // optional converter last.
        this.retrofit = retrofit ?: Retrofit.Builder().client(client).baseUrl(baseUrl).apply {
            converterFactories.forEach { addConverterFactory(it) }
        }.build()
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <SERVICE> createService(service: Class<SERVICE>): SERVICE {
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over service and all its super-interfaces; any generic one fails, and
        // the message also names service when the offender is a super-interface.
        val interfaces = ArrayDeque<Class<*>>(1)
        interfaces.add(service)
        while (!interfaces.isEmpty()) {
            val candidate = interfaces.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val message = StringBuilder("Type parameters are unsupported on ")
                message.append(candidate.name)
                if (candidate != service) {
                    message.append(" which is an interface of ")
                    message.append(service.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(interfaces, *candidate.interfaces)
        }
        // The proxy implements only service and hands every call to this retrofit.
        return retrofit.create(service)
    }
}
