package app.location

import android.location.Address
import android.location.Geocoder
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import app.location.model.GeocodeResult
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status

/**
 * The Geocoder's answer to [GeocodeSearchCoroutine] on API 33 and later: the usable addresses as
 * SUCCESS, or a failed lookup as ERROR 903, as the blocking lookup posts them.
 */
@RequiresApi(33)
class GeocodeSearchListener(
    private val observer: MutableLiveData<Event<Resource<GeocodeResult>>>?,
    private val search: GeocodeSearchCoroutine
) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) {
        val usable = with(search) { addresses.filter { it.isUsableAddress() } }
        observer?.postValue(Event(Resource(Status.SUCCESS, GeocodeResult.AddressResult(usable))))
    }

    override fun onError(errorMessage: String?) {
        observer?.postValue(Event(Resource(Status.ERROR, null, 903, null)))
    }
}
