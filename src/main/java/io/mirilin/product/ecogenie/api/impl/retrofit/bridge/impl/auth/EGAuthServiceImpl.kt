/*
 * Adapts the Retrofit auth endpoints to AuthService and wraps each result in NDEcogenieResponse.
 * Each of the four methods forwards to apiServiceProvider.authService and returns the wrapped
 * Response. If the call throws, the Exception becomes a synthetic error Response instead: its
 * status code comes from the exception type, and its body is an NDError serialized to JSON with
 * EcogenieMoshiProvider's Moshi. Callers therefore get a response object rather than a thrown
 * Exception.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.auth

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.auth.AuthService
import io.mirilin.product.ecogenie.services.auth.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignOutResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshResponse
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Holds no state beyond the injected ApiService, so calls share nothing and need no particular
 * order.
 */
internal class EGAuthServiceImpl(
  private val apiServiceProvider: ApiService
) : AuthService {

  override suspend fun refreshToken(request: TokenRefreshRequest): NDEcogenieResponse<TokenRefreshResponse> {
    // In the catch below, a timeout maps to 901, another socket error to 902, any other
    // IOException to 903 and everything else to 900. Both socket types are IOException subtypes,
    // so they must be checked before IOException or they would all become 903.
    return try {
      val response = apiServiceProvider.authService.refreshToken(request = request)
      // A real HTTP reply, error statuses included, is wrapped as is; only thrown exceptions reach
      // the catch.
      NDEcogenieResponse(response)
    } catch (e: Exception) {
      // Client-side failures are reported as synthetic 9xx error responses
      val responseCode = when (e) {
        is SocketTimeoutException -> 901
        is SocketException -> 902
        is IOException -> 903
        else -> 900
      }
      val errorAdapter = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
      // A null message yields NDError with only the code, so the message field keeps its default;
      // a timeout with message "timeout" serializes NDError(code = 901, message = "timeout").
      val error = errorAdapter.toJson(
        e.message?.let { NDError(code = responseCode, message = it) } ?: NDError(code = responseCode)
      )
      // Retrofit's Response.error rejects codes below 400, which the 9xx codes clear; the media
      // type marks the body as UTF-8 JSON.
      return NDEcogenieResponse(Response.error(responseCode, error.toResponseBody("application/json; charset=utf-8".toMediaType())))
    }
  }

  /**
   * Same forwarding and 9xx error mapping as refreshToken, applied to sign-in.
   */
  override suspend fun signIn(request: SignInRequest): NDEcogenieResponse<SignInResponse> {
    return try {
      val response = apiServiceProvider.authService.signIn(request = request)
      NDEcogenieResponse(response)
    } catch (e: Exception) {
      // Client-side failures are reported as synthetic 9xx error responses
      val responseCode = when (e) {
        is SocketTimeoutException -> 901
        is SocketException -> 902
        is IOException -> 903
        else -> 900
      }
      val errorAdapter = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
      val error = errorAdapter.toJson(
        e.message?.let { NDError(code = responseCode, message = it) } ?: NDError(code = responseCode)
      )
      return NDEcogenieResponse(Response.error(responseCode, error.toResponseBody("application/json; charset=utf-8".toMediaType())))
    }
  }

  /**
   * Sends no request body; failures map to the same 9xx codes.
   */
  override suspend fun signOut(): NDEcogenieResponse<SignOutResponse> {
    return try {
      val response = apiServiceProvider.authService.signOut()
      NDEcogenieResponse(response)
    } catch (e: Exception) {
      // Client-side failures are reported as synthetic 9xx error responses
      val responseCode = when (e) {
        is SocketTimeoutException -> 901
        is SocketException -> 902
        is IOException -> 903
        else -> 900
      }
      val errorAdapter = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
      val error = errorAdapter.toJson(
        e.message?.let { NDError(code = responseCode, message = it) } ?: NDError(code = responseCode)
      )
      return NDEcogenieResponse(Response.error(responseCode, error.toResponseBody("application/json; charset=utf-8".toMediaType())))
    }
  }

  /**
   * Same pattern as signIn, with SignUpRequest and SignUpResponse.
   */
  override suspend fun signUp(request: SignUpRequest): NDEcogenieResponse<SignUpResponse> {
    return try {
      val response = apiServiceProvider.authService.signUp(request = request)
      NDEcogenieResponse(response)
    } catch (e: Exception) {
      // Client-side failures are reported as synthetic 9xx error responses
      val responseCode = when (e) {
        is SocketTimeoutException -> 901
        is SocketException -> 902
        is IOException -> 903
        else -> 900
      }
      val errorAdapter = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
      val error = errorAdapter.toJson(
        e.message?.let { NDError(code = responseCode, message = it) } ?: NDError(code = responseCode)
      )
      // Returns from the catch directly, just as the other three methods do.
      return NDEcogenieResponse(Response.error(responseCode, error.toResponseBody("application/json; charset=utf-8".toMediaType())))
    }
  }
}
