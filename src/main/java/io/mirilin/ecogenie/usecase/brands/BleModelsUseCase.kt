/*
 * Loads BLE models for one index from the brands repository and posts each emitted Resource into
 * the caller's LiveData.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList.BleModel
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase
import app.ble.BleBrandsRepository

class BleModelsUseCase(
    private val repository: BleBrandsRepository,
) : UseCase<Int?, Resource<List<BleModel>>>() {

    override suspend fun run(
        input: Int?,
        result: MutableLiveData<Resource<List<BleModel>>>?,
    ) {
        // A null index returns at once without posting anything, so observers of result receive no
        // Resource for that call.
        if (input == null) {
            return
        }
        // Suspends until the flow for this index completes.
        repository.getValueAt(input).collect(BleModelsCollector(result))
    }
}
