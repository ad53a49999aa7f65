/*
 * Loads Modbus model numbers for a string key from the repository and posts every emitted Resource
 * into the caller's LiveData.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import app.modbus.ModbusBrandsRepository
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase

class ModbusModelsUseCase(
    private val repository: ModbusBrandsRepository,
) : UseCase<String?, Resource<List<ModbusModelNumber>>>() {

    override suspend fun run(
        input: String?,
        result: MutableLiveData<Resource<List<ModbusModelNumber>>>?,
    ) {
        try {
            // A null input throws IllegalArgumentException here, which the catch below handles, so
            // nothing is posted for it.
            requireNotNull(input)
            repository.getModels(input).collect(ModbusModelsCollector(result))
        } catch (exception: IllegalArgumentException) {
            // Any IllegalArgumentException, including one raised while getModels is collected, is
            // printed and then dropped.
            exception.printStackTrace()
        }
    }
}
