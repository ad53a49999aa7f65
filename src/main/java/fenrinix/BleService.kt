/*
 * Retrofit endpoints for BLE brands and one brand's models, each a suspend call returning the raw
 * Response.
 */
package fenrinix

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList

interface BleService {
    @GET("v1/app/bleBrands")
    suspend fun getBleBrands(): Response<BleBrandList>

    /**
     * brandId fills the path, so 7 requests v1/app/bleBrands/7/model.
     */
    @GET("v1/app/bleBrands/{brandId}/model")
    suspend fun getBleModels(@Path("brandId") brandId: Int): Response<BleModelList>
}
