/*
 * Forwards each Resource holding a list of Modbus brands from a flow into an optional LiveData,
 * which is posted from any thread.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import kotlinx.coroutines.flow.FlowCollector
import io.mirilin.ecogenie.architecture.util.Resource

class ModbusBrandsCollector(private val data: MutableLiveData<Resource<List<ModbusBrand>>>?) :
    FlowCollector<Resource<List<ModbusBrand>>> {
    override suspend fun emit(value: Resource<List<ModbusBrand>>) {
        // With null data the emission is silently ignored, though collection of the flow still
        // continues.
        data?.postValue(value)
    }
}
