package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import app.ui.model.GenericViewHolderData
import io.mirilin.ecogenie.usecase.brands.ModbusBrandsUseCase
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model for the brands list screen of the setup flow.
 * @property brandsUseCase: [ModbusBrandsUseCase] for [ModbusBrand] models.
 */
internal class BrandListViewModel(val brandsUseCase: ModbusBrandsUseCase) : ViewModel() {
    /**
     * Brand list state.
     */
    val brands: MutableLiveData<Resource<List<ModbusBrand>>> = MutableLiveData()

    /**
     * Currently selected item, if any.
     */
    val stateFlow: MutableStateFlow<GenericViewHolderData?> =
        MutableStateFlow(value = null)

    /**
     * Emits whether an item is currently selected.
     */
    val mappedFlow = MappedBrandFlow(flow = stateFlow)

    /**
     * One-shot events for the view.
     */
    val messages: MutableLiveData<Event<GenericViewHolderData>> = MutableLiveData()
}
