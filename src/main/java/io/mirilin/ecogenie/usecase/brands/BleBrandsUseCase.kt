/*
 * Collects the repository's BLE brand flow and posts every emitted Resource into the caller's
 * LiveData through BleBrandsCollector.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList.BleBrand
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase
import app.ble.BleBrandsRepository

class BleBrandsUseCase(
    private val repository: BleBrandsRepository,
) : UseCase<Any?, Resource<List<BleBrand>>>() {

    override suspend fun run(input: Any?, result: MutableLiveData<Resource<List<BleBrand>>>?) {
        // The input is ignored; collect suspends until the repository flow completes, so run
        // returns only after every emission has been posted.
        repository.getValue().collect(BleBrandsCollector(result))
    }
}
