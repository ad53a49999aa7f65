/*
 * Declares a Retrofit service for reading one device's historical data. Retrofit builds the
 * implementation at runtime.
 */
package app.devicehistory

import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceHistoryApi {
    /**
     * deviceUUID fills the path and the other four arguments become query parameters. Because the
     * result is wrapped in Response, non-2xx replies come back as values to inspect instead of
     * thrown exceptions.
     */
    @GET("v1/devices/{deviceUUID}/data")
    suspend fun getDeviceHistoryData(@Path("deviceUUID") deviceUUID: String,
                                     @Query("scope") scope: NDDeviceScope,
                                     @Query("startTime") startTime: Long,
                                     @Query("periodType") periodType: HistoricalPeriodType,
                                     @Query("periodLength") periodLength: Int): Response<HistoricalDataSets>
}
