/*
 * Loads and saves the user configuration through the account service. getUserConfig reports
 * loading, then success or error, into the shared userConfigData. setUserConfig returns its own
 * stream of Event-wrapped states and, on success, also pushes the saved config into userConfigData
 * and UserRepository. All work runs in a private coroutine scope that onCleared cancels.
 */
package io.mirilin.ecogenie.ui.main.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ProfileViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    private val coroutineScope = Coroutines.createScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onCleared() {
        coroutineContext.cancel()
        super.onCleared()
    }

    val userConfigData: MutableLiveData<Resource<NDUserConfig>> = MutableLiveData()

    /**
     * postValue is used because this runs on the coroutine scope rather than the main thread; if
     * several values are posted quickly, observers may see only the last.
     */
    fun getUserConfig() = launch {
        userConfigData.postValue(Resource(Status.LOADING, null))

        val response = NDEcogenie.getInstance().handler.accountService.getUserConfig()
        if (response.isSuccessful) {
            userConfigData.postValue(Resource(Status.SUCCESS, response.body))
        } else {
            // The error state takes its code from ensureNDError but its message from the raw
            // response.
            val error = response.ensureNDError()
            userConfigData.postValue(
                Resource(Status.ERROR, null, error.code, Exception(response.message)))
        }
    }

    /**
     * The liveData builder starts this block only while the returned LiveData has an active
     * observer, so callers must observe it for the save to run.
     */
    fun setUserConfig(config: NDUserConfig): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource(Status.LOADING, null)))

        val response = NDEcogenie.getInstance().handler.accountService.setUserConfig(config)
        if (!response.isSuccessful) {
            emit(Event(Resource(Status.ERROR, null, response.code, null)))
        } else {
            // The config that was sent is reused rather than fetched again, so observers of
            // userConfigData see the new values without another request.
            userConfigData.postValue(Resource(Status.SUCCESS, config))
            emit(Event(Resource(Status.SUCCESS, null)))

            // update to repo
            UserRepository.updateUserConfig(config)
        }
    }
}
