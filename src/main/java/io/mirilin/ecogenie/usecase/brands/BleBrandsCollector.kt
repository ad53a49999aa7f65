/*
 * Forwards each Resource holding a list of BLE brands emitted by a flow into an optional LiveData,
 * letting a coroutine flow feed LiveData observers.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList.BleBrand
import kotlinx.coroutines.flow.FlowCollector
import io.mirilin.ecogenie.architecture.util.Resource

class BleBrandsCollector(private val data: MutableLiveData<Resource<List<BleBrand>>>?) :
    FlowCollector<Resource<List<BleBrand>>> {
    override suspend fun emit(value: Resource<List<BleBrand>>) {
        // postValue hands the value to the main thread, so emit may run on any dispatcher; with
        // null data every value is dropped.
        data?.postValue(value)
    }
}
