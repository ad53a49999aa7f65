/*
 * Retrofit suspend routes for the account's sign-up, sign-in, token refresh and sign-out. Each
 * returns the whole Response, so an HTTP error status comes back as a value for the caller to
 * check, not as an exception.
 */
package auth

import io.mirilin.product.ecogenie.services.auth.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignOutResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * OAuth routes of the device-token account agent.
 */
interface AuthApi {
    /**
     * The sign-up, sign-in and token routes carry the No-Auth header; sign-out is the only route
     * without it.
     */
    @Headers("No-Auth: true")
    @POST("v1/auth/sign-up")
    suspend fun signUp(@Body request: SignUpRequest): Response<SignUpResponse>

    @Headers("No-Auth: true")
    @POST("v1/auth/sign-in")
    suspend fun signIn(@Body request: SignInRequest): Response<SignInResponse>

    @Headers("No-Auth: true")
    @POST("v1/auth/token")
    suspend fun refreshToken(@Body request: TokenRefreshRequest): Response<TokenRefreshResponse>

    /**
     * Sign-out sends no body.
     */
    @POST("v1/auth/sign-out")
    suspend fun signOut(): Response<SignOutResponse>
}
