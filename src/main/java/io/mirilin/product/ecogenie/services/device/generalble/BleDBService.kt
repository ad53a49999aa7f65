/*
 * Declares suspending lookups for BLE brands and for the models of one brand; unlike the other
 * lookups here, brandId is an Int.
 */
package io.mirilin.product.ecogenie.services.device.generalble

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList

interface BleDBService {

    suspend fun getBleBrands(): NDEcogenieResponse<BleBrandList>

    suspend fun getBleModels(brandId: Int): NDEcogenieResponse<BleModelList>


}
