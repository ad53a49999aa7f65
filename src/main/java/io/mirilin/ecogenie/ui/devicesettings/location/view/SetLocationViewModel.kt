/*
 * Holds the location editor's state: the chosen LocationType, the item the user selected, and
 * LiveData channels for geocode and save results. selectItem records a selection and signals
 * whether one exists. buildLocationDetails then turns that selection plus a city name into
 * LocationDetails, so it may only be called after a non-null item was selected. The use-case and
 * search fields are lateinit and must be assigned before they are read.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.devicelocation.LocationItem
import app.location.model.GeocodeResult
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.GetPostalCodeLocationUseCase
import io.mirilin.ecogenie.ui.devicesettings.location.usecase.SetLocationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.location.GeocodeSearchCoroutine
import app.location.LocationDetails
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class SetLocationViewModel : ViewModel() {

    val useCaseExecutor = UseCaseExecutor

    private val hasSelectedItemLiveData = MutableLiveData<Boolean>()
    val hasSelectedItem = hasSelectedItemLiveData as LiveData<Boolean>

    val locationType = MutableStateFlow(LocationType.NONE)
    /**
     * These are derived flows: setting locationType.value to JP makes isJp emit true and isOther
     * emit false to their collectors.
     */
    val isJp = locationType.map { it == LocationType.JP }
    val isOther = locationType.map { it == LocationType.OTHER }

    val geocodeResultLiveData = MutableLiveData<Event<Resource<GeocodeResult>>>()
    val geocodeResult = geocodeResultLiveData as LiveData<Event<Resource<GeocodeResult>>>

    val saveResultLiveData = MutableLiveData<Event<Resource<Unit>>>()
    val saveResult = saveResultLiveData as LiveData<Event<Resource<Unit>>>

    var selectedItem: LocationItem? = null
        private set

    var currentQuery = ""
    lateinit var searchKey: String

    lateinit var getPostalCodeLocationUseCase: GetPostalCodeLocationUseCase

    lateinit var setLocationUseCase: SetLocationUseCase

    lateinit var geocodeSearchCoroutine: GeocodeSearchCoroutine

    fun selectItem(item: LocationItem?) {
        selectedItem = item
        // postValue lets this run off the main thread, but observers only see the new flag on a
        // later main-thread dispatch.
        hasSelectedItemLiveData.postValue(selectedItem != null)
    }

    fun buildLocationDetails(cityName: String): LocationDetails {
        return when (selectedItem) {
            is LocationItem.NamedLocationItem -> {
                // The explicit casts are needed because selectedItem is a mutable property and
                // cannot be smart cast.
                with(selectedItem as LocationItem.NamedLocationItem) {
                    LocationDetails(cityName, LocationDetails.PostalCodeKey(address, locationKey), null)
                }
            }
            is LocationItem.CoordinatesLocationItem -> {
                with(selectedItem as LocationItem.CoordinatesLocationItem) {
                    LocationDetails(cityName, null, LocationDetails.GeoCoordinates(latitude, longitude, address))
                }
            }
            else -> {
                // Reached when selectedItem is null or is any other item type.
                throw IllegalArgumentException()
            }
        }
    }


}
