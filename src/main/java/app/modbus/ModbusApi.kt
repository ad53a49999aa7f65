package app.modbus

import gh.t_2
import ih.f_2
import ih.s_2
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelList

/**
 * Both calls suspend and must run in a coroutine; models are fetched per brand id.
 */
interface ModbusApi {

    @f_2("v1/app/modbus-brands")
    suspend fun getModbusBrands() : t_2<ModbusBrandList>

    @f_2("v1/app/modbus-brands/{brandId}")
    suspend fun getModbusModels(@s_2("brandId") brandId: String): t_2<ModbusModelList>
}
