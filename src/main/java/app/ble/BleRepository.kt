/*
 * Fetches the BLE brand list and one brand's model list. The implementation forwards each call
 * unchanged to BleDBService and returns its NDEcogenieResponse as is.
 */
package app.ble

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import io.mirilin.product.ecogenie.services.device.generalble.BleDBService

/** Remote source of the generic BLE brands and their models. */
interface BleRepository {
    suspend fun getBrands(): NDEcogenieResponse<BleBrandList>

    suspend fun getModels(brandId: Int): NDEcogenieResponse<BleModelList>
}

/**
 * Holds no state or cache, so every call goes to the service again.
 */
class BleRepositoryImpl(private val service: BleDBService) : BleRepository {
    override suspend fun getBrands() = service.getBleBrands()

    override suspend fun getModels(brandId: Int) = service.getBleModels(brandId)
}
