package io.mirilin.product.ecogenie.services.device.modbus

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelList

/**
 * Brand ids are Strings; getModbusModels takes one as its brandId filter.
 */
interface ModbusDBService {



    /**
     * Fetch available Modbus brands.
     * */
    suspend fun getModbusBrands(): NDEcogenieResponse<ModbusBrandList>

    /**
     * Fetch available Modbus models.
     *
     * @param brandId: filter id of the modbus brand
     * */
    suspend fun getModbusModels(brandId: String): NDEcogenieResponse<ModbusModelList>

}
