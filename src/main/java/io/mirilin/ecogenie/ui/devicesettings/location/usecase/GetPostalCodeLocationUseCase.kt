/*
 * Looks up locations for a locality and postal code through the gateway API and reports the
 * outcome to an optional LiveData as events. A loading event is posted first, then one of three:
 * success with the non-empty list, error with code 200 for an empty list, or error with the
 * response code and message.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.usecase

import androidx.lifecycle.MutableLiveData
import usecase.UseCase
import app.location.PostalLocation
import app.location.model.GeocodeResult
import io.mirilin.ecogenie.architecture.util.Status
import device.gateway.DeviceGatewayApi
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Locations
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class GetPostalCodeLocationUseCase(
  private val repository: DeviceGatewayApi
) : UseCase<PostalLocation, Event<Resource<GeocodeResult>>>() {

  override suspend fun run(params: PostalLocation?, data: MutableLiveData<Event<Resource<GeocodeResult>>>?) {
    // A null request returns before anything is posted, not even the loading event.
    params ?: return
    data?.postValue(Event(Resource(Status.LOADING, null)))
    val result = repository.getLocations(params.locality, params.postalCode)

    if (result.isSuccessful) {
      // A missing body is replaced by a default Locations object rather than failing.
      val body = result.body ?: Locations()

      val list = body.locations
      if (list.isEmpty()) {
        // An empty result is reported as an error carrying the HTTP 200 code
        data?.postValue(Event(Resource(Status.ERROR, null, 200, null)))
      } else {
        data?.postValue(Event(Resource(Status.SUCCESS, GeocodeResult.PostalCodeResult(list))))
      }
    } else {
      val err = result.ensureNDError()
      data?.postValue(Event(Resource(Status.ERROR, null, result.code, Exception(err.message))))
    }
  }
}
