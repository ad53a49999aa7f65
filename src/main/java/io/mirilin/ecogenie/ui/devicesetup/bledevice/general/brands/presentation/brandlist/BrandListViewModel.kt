/*
 * Keeps the brand-selection screen's state: the brand list fetched through BleBrandsUseCase into
 * brandListState, the chosen brand in brandsFlow, and a boolean view of that choice. The fetch
 * starts only when load is called and runs under viewModelScope's coroutine context.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.usecase.brands.BleBrandsUseCase
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import kotlinx.coroutines.flow.MutableStateFlow

class BrandListViewModel(
    private val useCase: BleBrandsUseCase
) : ViewModel() {
    val brandListState = MutableLiveData<Resource<List<BleBrandList.BleBrand>>>()

    /**
     * Null means no brand is chosen, which is the starting value.
     */
    val brandsFlow = MutableStateFlow<BleBrandList.BleBrand?>(null)
    // True while a brand is set in brandsFlow
    val selectionFlow = BrandListViewModelMappedFlow(brandsFlow)
    val selectedBrand = MutableLiveData<Event<BleBrandList.BleBrand>>()

    /** Reads the brands once; a screen shown again keeps the list it has. */
    fun load() {
        // Any non-null Resource stored here, whatever it holds, makes later calls skip the fetch.
        if (brandListState.value == null) {
            UseCaseExecutor.execute(viewModelScope.coroutineContext, useCase, null, brandListState)
        }
    }
}
