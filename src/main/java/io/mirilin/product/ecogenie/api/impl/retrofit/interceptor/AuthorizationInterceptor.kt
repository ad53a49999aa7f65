/*
 * Adds credentials to outgoing OkHttp requests. A request carrying a No-Auth header is forwarded
 * as is. Every other request gets the token from config.user, exchanged first when isTokenValid
 * rejects it. It is then sent with Authorization and API-KEY headers, unless it already has an
 * Authorization header, in which case neither is added.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.interceptor

import io.mirilin.product.ecogenie.NDEcogenieConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor(private val config: NDEcogenieConfig) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val isAuthRequired = request.header(HEADER_KEY_NO_AUTH) == null
    if (!isAuthRequired) {
      return chain.proceed(request)
    }

    // Blocks the OkHttp calling thread until the token lookup and any exchange finish on the IO
    // dispatcher; a missing token is checked and exchanged as an empty string.
    val accessToken = runBlocking(Dispatchers.IO) {
      val currentToken = config.user.getToken() ?: ""

      return@runBlocking if (config.user.isTokenValid(currentToken)) {
        currentToken
      } else {
        config.user.exchangeToken(currentToken)
      }
    }

    return if (request.header(HEADER_KEY_AUTH) == null) {
      val builder = request.newBuilder()
        .addHeader(HEADER_KEY_AUTH, accessToken ?: "")
      chain.proceed(
        builder
          .addHeader(HEADER_KEY_API, config.sdkKey)
          .build()
      )
    } else {
      chain.proceed(request)
    }
  }

  companion object {
    // region Header constants
    private const val HEADER_KEY_NO_AUTH = "No-Auth"
    private const val HEADER_KEY_AUTH = "Authorization"
    private const val HEADER_KEY_API = "API-KEY"

    // endregion
  }
}
