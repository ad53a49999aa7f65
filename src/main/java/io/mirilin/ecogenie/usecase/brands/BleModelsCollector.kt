/*
 * Forwards each Resource holding a list of BLE models from a flow into an optional LiveData, so
 * observers see every emitted state.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList.BleModel
import kotlinx.coroutines.flow.FlowCollector
import io.mirilin.ecogenie.architecture.util.Resource

class BleModelsCollector(private val data: MutableLiveData<Resource<List<BleModel>>>?) :
    FlowCollector<Resource<List<BleModel>>> {
    override suspend fun emit(value: Resource<List<BleModel>>) {
        // postValue lets emit run off the main thread; values are discarded when no LiveData was
        // given.
        data?.postValue(value)
    }
}
