/*
 * Declares two suspending lookups for air-conditioner data: the brand list, and the support list
 * for one brand keyed by a string brandId.
 */
package io.mirilin.product.ecogenie.services.device.beep

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConSupportList

interface BeepDBService {


    suspend fun getBrands(): NDEcogenieResponse<AirConBrandList>

    suspend fun getSupportList(brandId: String): NDEcogenieResponse<AirConSupportList>

}
