/*
 * Wraps the Modbus service's brand and model requests as cold flows of resources. Each flow first
 * emits LOADING with an empty list, then one SUCCESS or ERROR built from the response, and runs
 * the request on the IO dispatcher. Model lists are narrowed to model numbers that the
 * device-model enum recognizes.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.data

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.modbus.ModbusDBService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import io.mirilin.ecogenie.architecture.util.Resource
import app.modbus.ModbusBrandsRepository

class ModbusBrandsRepositoryImpl(private val service: ModbusDBService) : ModbusBrandsRepository {
    /**
     * Because this list is empty, the filterNot in getModels removes nothing, and only the enum
     * check narrows the models.
     */
    private val excludedModelNumbers = emptyList<String>()

    override fun getBrands(): Flow<Resource<List<ModbusBrand>>> = flow<Resource<List<ModbusBrand>>> {
            val response = service.getModbusBrands()
            if (response.isSuccessful) {
                // A successful response with a null body still yields SUCCESS, with an empty list.
                emit(Resource(Status.SUCCESS, response.body?.brands ?: emptyList()))
            } else {
                // The error resource carries no data, the HTTP code and the exception taken from
                // ensureNDError.
                emit(Resource(Status.ERROR, null, response.code, response.ensureNDError().exception))
            }
        }
        .onStart {
            // onStart runs before the request, so collectors always see LOADING first.
            emit(Resource(Status.LOADING, emptyList()))
        }
        .flowOn(Dispatchers.IO)

    override fun getModels(brandId: String): Flow<Resource<List<ModbusModelNumber>>> = flow<Resource<List<ModbusModelNumber>>> {
        val response = service.getModbusModels(brandId)
        if (response.isSuccessful) {
            val items = response.body?.models
            // Keep only models the app knows as a device model
            val models = items
                    ?.filterNot { excludedModelNumbers.contains(it.modelNumber) }
                    ?.filter { NDDeviceModel.fromRawOrNull(it.modelNumber) != null }
                    ?: emptyList()

            // For example, three returned models where one number makes fromRawOrNull return null
            // give two models here.
            emit(Resource(Status.SUCCESS, models))
        } else {
            emit(Resource(Status.ERROR, null, response.code, response.ensureNDError().exception))
        }
    }
    .onStart {
        emit(Resource(Status.LOADING, emptyList()))
    }
    .flowOn(Dispatchers.IO)
}
