/*
 * Holds the state of a brand's model list screen. onShowModelList loads the brand's BLE models
 * into modelsLiveData through the use-case executor, on the view model's coroutine context.
 * selectedModelFlow keeps the current choice, and modelFlow turns it into whether any model is
 * chosen.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.usecase.brands.BleModelsUseCase
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList.BleModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ModelListViewModel(private val useCase: BleModelsUseCase) : ViewModel() {

    val modelsLiveData = MutableLiveData<Resource<List<BleModel>>>()
    val selectedModelFlow: MutableStateFlow<BleModel?> = MutableStateFlow(null)
    val modelFlow = selectedModelFlow.map { model ->
        model != null
    }
    val modelEvents: MutableLiveData<Event<BleModel>> = MutableLiveData()


    /** Reads the brand's models once; a screen shown again keeps the list it has. */
    fun onShowModelList(brandId: Int) {
        // Once modelsLiveData has any value, even a loading or error one, later calls load
        // nothing, including calls with a different brandId.
        if (modelsLiveData.value == null) {
            UseCaseExecutor.execute(viewModelScope.coroutineContext, useCase, brandId, modelsLiveData)
        }
    }
}
