package app.api

import converter.PrimaryConverterFactory
import converter.SecondaryConverterFactory
import gh.h_2
import gh.m_2
import gh.q_2
import gh.u_2
import gh.v_2
import hh.a_2
import io.mirilin.product.ecogenie.NDEcogenieConfig
import io.mirilin.product.ecogenie.api.impl.retrofit.interceptor.AuthorizationInterceptor
import io.mirilin.product.ecogenie.api.impl.retrofit.interceptor.URLPathForceEncodeIntercept
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import qg.o_2
import qg.s_2
import rg.c_2

/**
 * The endpoint checks below run even when a retrofit is passed in, which only replaces the one
 * built from the factories.
 */
internal class ApiServiceFactory(config: NDEcogenieConfig, retrofit: v_2? = null) {
    val retrofit: v_2

    init {
        val moshi = EcogenieMoshiProvider.getMoshi()
        Objects.requireNonNull(moshi, "moshi == null")
        val moshiConverterFactory = a_2(moshi)
        val clientBuilder = s_2.a_2().apply {
            k = null
            h = false
            i = false
            y = c_2.b("timeout", 30, TimeUnit.SECONDS)
            z = c_2.b("timeout", 60, TimeUnit.SECONDS)
            c.add(URLPathForceEncodeIntercept())
            c.add(AuthorizationInterceptor(config))
        }
        val platform = q_2.c
        val endpoint = config.endpoint
        // A null endpoint fails here with a NullPointerException carrying "baseUrl == null".
        Objects.requireNonNull(endpoint, "baseUrl == null")
        val baseUrl = o_2.a_2().apply { d(null, endpoint) }.a()
        val pathSegments = baseUrl.g
        // Throws IllegalArgumentException when the last element of g is not empty, reported as a
        // base URL not ending in /.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        val converterFactories = listOf(PrimaryConverterFactory(), SecondaryConverterFactory(), moshiConverterFactory)
        val client = s_2(clientBuilder)
        this.retrofit = retrofit ?: run {
            val callbackExecutor = platform.a()
            val defaultCallAdapterFactory = h_2(callbackExecutor)
            // gh.e_2.a is placed ahead of the default factory only when platform.a is true.
            val callAdapterFactories =
                if (platform.a) listOf(gh.e_2.a, defaultCallAdapterFactory) else listOf(defaultCallAdapterFactory)
            // Built-in converters come first, the platform's optional converter last
            val allConverterFactories = listOf(gh.a_2()) + converterFactories +
                (if (platform.a) listOf(m_2.a) else emptyList())
            v_2(
                client,
                baseUrl,
                Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(callAdapterFactories)
            )
        }
    }

    /**
     * Requires an interface with no type parameters on it or on any interface it extends. Either
     * breach throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <SERVICE> createService(service: Class<SERVICE>): SERVICE {
        if (!service.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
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
            // Queues the extended interfaces so the check covers the whole hierarchy. An interface
            // reached twice is just checked again.
            Collections.addAll(interfaces, *candidate.interfaces)
        }
        // Eager validation loads every non-default, non-static method up front
        if (retrofit.f) {
            val platform = q_2.c
            for (method in service.declaredMethods) {
                if (!platform.c(method) && !Modifier.isStatic(method.modifiers)) {
                    retrofit.b(method)
                }
            }
        }
        // The proxy implements only service and hands every call to a u_2 built from this
        // retrofit.
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), u_2(retrofit, service)) as SERVICE
    }
}
