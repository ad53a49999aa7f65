package beepdb

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConSupportList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Air-con catalog for Beep remotes: the brands, then a brand's supported models and remotes.
 */
interface BeepDbApi {
    @GET("v1/app/aircon-brands")
    suspend fun getBrands(): Response<AirConBrandList>

    @GET("v1/app/aircon-brands/{brandId}")
    suspend fun getSupportList(@Path("brandId") brandId: String): Response<AirConSupportList>
}
