/*
 * Holds model-picking state: an optional brand, the model list wrapped in Resource, the current
 * pick as a StateFlow with a derived boolean flow, and a LiveData carrying the chosen model inside
 * an Event.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.usecase.brands.ModbusModelsUseCase
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ModelListViewModel(
    val repository: ModbusModelsUseCase
) : ViewModel() {
    var brand: ModbusBrand? = null
    val models = MutableLiveData<Resource<List<ModbusModelNumber>>>()

    val selected = MutableStateFlow<ModbusModelNumber?>(null)
    /**
     * A cold mapped flow, so each collector gets true while selected holds a model and false while
     * it is null, starting with false.
     */
    val hasSelection = selected.map { it != null }

    val selectedModel = MutableLiveData<Event<ModbusModelNumber?>>()
}
