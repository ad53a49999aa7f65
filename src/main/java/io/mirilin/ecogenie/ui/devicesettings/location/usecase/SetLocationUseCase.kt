/*
 * Saves a device's location through the gateway API, either by postal code and location key or by
 * coordinates, and reports progress to an optional LiveData as events. After the loading event, a
 * failed save posts an error with the response code and message. Only a successful save triggers a
 * gateway settings sync for the device, followed by a success event.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.usecase

import androidx.lifecycle.MutableLiveData
import usecase.UseCase
import app.location.LocationDetails
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import device.gateway.DeviceGatewayApi
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class SetLocationUseCase(
  private val repository: DeviceGatewayApi,
  private val deviceRepository: HemsDeviceRepository
) : UseCase<LocationDetails, Event<Resource<Unit>>>() {

  override suspend fun run(params: LocationDetails?, data: MutableLiveData<Event<Resource<Unit>>>?) {
    params ?: return

    data?.postValue(Event(Resource(Status.LOADING, null)))

    // Postal info takes precedence; geo info is the fallback, and neither is an invalid request
    val postalInfo = params.postalInfo
    val response = if (postalInfo == null) {
      val geoInfo = params.coordinates
      // When the coordinates are null too, no request is made and a response built from
      // IllegalArgumentException is used in its place.
      geoInfo?.let {
        repository.setLocationByGeoInfo(
            params.name,
            it.latitude, it.longitude,
            it.countryCode
        )
      } ?: NDEcogenieResponse(IllegalArgumentException())
    } else {
      repository.updateGatewayConfig2(
          params.name,
          postalInfo.postalCode,
          postalInfo.locationKey
      )
    }

    if (!response.isSuccessful) {
      val error = Exception(response.ensureNDError().message)
      data?.postValue(
          Event(
              Resource(
                  Status.ERROR,
                  null, response.code,
                  error
              )
          )
      )
      // Returning here keeps the sync and the success event from running after a failed save.
      return
    }

    // The sync is called before success is posted, so the success event follows it.
    deviceRepository.syncGatewaySetting(params.name)
    data?.postValue(Event(Resource(Status.SUCCESS, Unit)))
  }
}
