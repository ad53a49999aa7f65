package app.modbus

import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import kotlinx.coroutines.flow.Flow

/** The Modbus brands and the model numbers of a brand. */
interface ModbusBrandsRepository {
    fun getBrands(): Flow<Resource<List<ModbusBrand>>>

    fun getModels(brandId: String): Flow<Resource<List<ModbusModelNumber>>>
}
