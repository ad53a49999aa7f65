/*
 * Retrofit declarations for a PWD board. They read the whitelist by manufacture code, and list,
 * add, update and delete a board's channels under v1/devices/{deviceUuid}/channels. Each call
 * returns a Response, so HTTP errors are left to the caller.
 */
package galbero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * PWD board whitelist and a board's channels; token is the board's device uuid.
 */
interface GalbeRoApi {
    @GET("v1/app/pwd-whitelist")
    suspend fun getWhiteList(@Query("manufactureCode") token: String?): Response<PwdWhiteList>

    @GET("v1/devices/{deviceUuid}/channels")
    suspend fun getBrateLin(@Path("deviceUuid") token: String): Response<GalbeRoList>

    /**
     * The server's answer is read as the added GalbeRo, so the caller gets the new channel from
     * the response body.
     */
    @POST("v1/devices/{deviceUuid}/channels")
    suspend fun addGalbeRo(@Path("deviceUuid") token: String, @Body config: GalbeRoConfig): Response<GalbeRo>

    /**
     * channelId picks the channel in the path, and the whole GalbeRoConfig is sent as the body.
     */
    @PUT("v1/devices/{deviceUuid}/channels/{channelId}")
    suspend fun updateChannel(
        @Path("deviceUuid") token: String,
        @Path("channelId") channelId: Int,
        @Body config: GalbeRoConfig
    ): Response<Unit>

    @DELETE("v1/devices/{deviceUuid}/channels/{channelId}")
    suspend fun deleteChannel(@Path("deviceUuid") token: String, @Path("channelId") channelId: Int): Response<Unit>
}
