/*
 * Collects the Modbus brand flow from the repository and posts every Resource it emits into the
 * caller's LiveData via ModbusBrandsCollector.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import app.modbus.ModbusBrandsRepository
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase

class ModbusBrandsUseCase(
    private val repository: ModbusBrandsRepository,
) : UseCase<Any?, Resource<List<ModbusBrand>>>() {

    override suspend fun run(input: Any?, result: MutableLiveData<Resource<List<ModbusBrand>>>?) {
        // The input is unused; run suspends until getBrands' flow finishes emitting.
        repository.getBrands().collect(ModbusBrandsCollector(result))
    }
}
