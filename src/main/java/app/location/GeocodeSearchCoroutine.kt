/*
 * Runs a Geocoder name search for up to three matches and reports it through LiveData, posting
 * LOADING first, then SUCCESS with usable addresses or ERROR with a numeric code. From Android 13
 * the result goes to GeocodeSearchListener; earlier versions use the blocking call and filter the
 * addresses here.
 */
package app.location

import android.location.Address
import android.os.Build
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase
import app.location.model.GeocodeResult
import io.mirilin.ecogenie.architecture.util.Status
import java.net.SocketTimeoutException

/**
 * Geocoder를 이용해 검색어(query)로부터 지명(주소)를 검색합니다. [UseCase]를 상속받은 구현체입니다.
 *
 * 유효한 주소만 걸러 [GeocodeResult.AddressResult]로 전달합니다.
 */

class GeocodeSearchCoroutine : UseCase<GeocodeRequest, Event<Resource<GeocodeResult>>>() {

    @Suppress("DEPRECATION")
    override suspend fun run(params: GeocodeRequest?, data: MutableLiveData<Event<Resource<GeocodeResult>>>?) {
        // A null request returns before LOADING is posted.
        val request = params ?: return

        data?.postValue(Event(Resource(Status.LOADING, null)))

        try {
            // On this path the listener receives the result, and this method posts nothing after
            // LOADING.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                request.geocoder.getFromLocationName(
                    request.query,
                    3,
                    GeocodeSearchListener(data, this)
                )
            } else {
                @Suppress("DEPRECATION")
                request.geocoder.getFromLocationName(request.query, 3)
                    ?.filter { it.isUsableAddress() }
                    ?.let { addresses ->
                        data?.postValue(
                            Event(Resource(Status.SUCCESS, GeocodeResult.AddressResult(addresses)))
                        )
                    }
            }
        } catch (e: Exception) {
            // The specific types come first because both socket exceptions are IOExceptions; a
            // timeout gives 901 and a non-IO error gives 900.
            val code = when (e) {
                is SocketTimeoutException -> 901
                is java.net.SocketException -> 902
                is java.io.IOException -> 903
                else -> 900
            }
            data?.postValue(Event(Resource(Status.ERROR, null, code, null)))
        }
    }

    fun Address.isUsableAddress(): Boolean {
        return try {
            // For example, an address with adminArea and countryCode set but neither locality nor
            // subAdminArea gives false.
            !adminArea.isNullOrEmpty() &&
                    (!locality.isNullOrEmpty() || !subAdminArea.isNullOrEmpty()) &&
                    !countryCode.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
