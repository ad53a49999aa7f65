package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import provider.ValueProvider
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase

class ModbusBrandsUseCase(
    private val repository: ValueProvider,
) : UseCase<Any?, List<ModbusBrand>>() {

    override suspend fun run(input: Any?, result: MutableLiveData<Resource<List<ModbusBrand>>>?) {
        // The input is ignored. Each call starts a fresh collection and runs until that flow
        // completes.
        repository.create().collect(ModbusBrandsCollector(result))
    }
}
