/*
 * Declares the Retrofit endpoints for app settings: attribute lists, extra device data read and
 * written, the published version for a package and the contact URL. Every call suspends and
 * returns the raw Response, so callers must check the status and body themselves.
 */
package app.settings.api

import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppUpdateInfo
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraDataPayload
import io.mirilin.product.ecogenie.services.appsetting.model.v1.SingleDeviceExtraAttribute
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AppSettingsApi {
    @GET("v1/app/available-attributes")
    suspend fun getAvailableAttributes(): Response<AppAttributes>

    @GET("v1/app/extraData")
    suspend fun getExtraData(): Response<ExtraDataPayload>

    /**
     * This is the only request that sends the No-Auth header; the package name fills the path
     * segment.
     */
    @Headers("No-Auth: true")
    @GET("v1/app/nxd-prod-app-version/{packageName}")
    suspend fun getAppVersion(@Path("packageName") packageName: String): Response<AppUpdateInfo>

    @GET("v1/app/contact-url")
    suspend fun getContactURL(): Response<AppContactInfo>

    @POST("v1/app/extraData")
    suspend fun updateExtraData(@Body body: SingleDeviceExtraAttribute?): Response<Unit>
}
