/*
 * Declares the account HTTP routes as Retrofit suspend functions. Each returns a Response, so a
 * non-2xx status reaches the caller as a value to inspect rather than as a thrown exception. Six
 * routes, from sign-up through token refresh, carry the No-Auth header; change-password, delete
 * and the config routes do not. The two getUserConfig overloads share one path and differ only in
 * whether the caller passes the Authorization value.
 */
package account

import io.mirilin.product.ecogenie.services.account.model.v1.ChangePasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmNewPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmUserRequest
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountData
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.product.ecogenie.services.account.model.v1.ForgotPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import io.mirilin.product.ecogenie.services.account.model.v1.RefreshTokenResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.account.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignUpRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Account routes. The calls made before a session exists carry the No-Auth header; the user config
 * read right after sign-in carries the new access token itself.
 */
interface AccountApi {
    @Headers("No-Auth: true")
    @POST("v1/users/sign-up")
    suspend fun signUp(@Body body: SignUpRequest): Response<Unit>

    @Headers("No-Auth: true")
    @POST("v1/users/confirm")
    suspend fun confirmUser(@Body body: ConfirmUserRequest): Response<Unit>

    @Headers("No-Auth: true")
    @POST("v1/users/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): Response<Unit>

    @Headers("No-Auth: true")
    @POST("v1/users/confirm-new-password")
    suspend fun confirmNewPassword(@Body body: ConfirmNewPasswordRequest): Response<Unit>

    @Headers("No-Auth: true")
    @POST("v1/users/sign-in")
    suspend fun signIn(@Body body: SignInRequest): Response<SignInResponse>

    /**
     * The refresh token is sent as the raw Authorization value, so any scheme prefix it needs must
     * already be part of the string.
     */
    @Headers("No-Auth: true")
    @POST("v1/users/refresh-token")
    suspend fun refreshToken(@Header("Authorization") refreshToken: String): Response<RefreshTokenResponse>

    /**
     * Unlike the routes above, this one carries no No-Auth header.
     */
    @POST("v1/users/change-password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): Response<Unit>

    @HTTP(method = "DELETE", path = "v1/users/me", hasBody = true)
    suspend fun deleteAccount(@Body body: DeleteAccountData): Response<DeleteAccountResponse>

    @GET("v1/users/config")
    suspend fun getUserConfig(): Response<NDUserConfig>

    /**
     * Overload of the call above: the given string becomes the Authorization header of this one
     * request.
     */
    @GET("v1/users/config")
    suspend fun getUserConfig(@Header("Authorization") token: String): Response<NDUserConfig>

    /**
     * Sends the whole NDUserConfig as the PUT body. The response is typed Unit, so only the status
     * carries information.
     */
    @PUT("v1/users/config")
    suspend fun setUserConfig(@Body body: NDUserConfig): Response<Unit>
}
