/*
 * Forwards each Resource holding a list of Modbus model numbers from a flow into an optional
 * LiveData via postValue, so emit works off the main thread.
 */
package io.mirilin.ecogenie.usecase.brands

import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import kotlinx.coroutines.flow.FlowCollector
import io.mirilin.ecogenie.architecture.util.Resource

class ModbusModelsCollector(private val data: MutableLiveData<Resource<List<ModbusModelNumber>>>?) :
    FlowCollector<Resource<List<ModbusModelNumber>>> {
    override suspend fun emit(value: Resource<List<ModbusModelNumber>>) {
        data?.postValue(value)
    }
}
