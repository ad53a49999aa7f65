package io.mirilin.ecogenie.data

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.product.ecogenie.NDEcogenieResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * A generic class that can provide a resource backed by both the database and the network.
 */
abstract class NetworkBoundResource<ResultType, RequestType> @MainThread constructor() {

    @JvmField
    val scope = CoroutineScope(Dispatchers.Main)
    val resultLiveData: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()

    init {
        scope.launch {
            resultLiveData.postValue(Resource(Status.LOADING, null))
            @Suppress("LeakingThis")
            val dbSource = loadFromDb()
            // The first database emission only decides whether to fetch. The listener detaches
            // before re-adding the same source, because MediatorLiveData rejects adding a source
            // that is already attached with a different observer.
            resultLiveData.addSource(dbSource) { data ->
                scope.launch {
                    resultLiveData.removeSource(dbSource)
                    if (shouldFetch(data)) {
                        fetchFromNetwork(dbSource)
                    } else {
                        resultLiveData.addSource(dbSource) { newData ->
                            setValue(Resource(Status.SUCCESS, newData))
                        }
                    }
                }
            }
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        resultLiveData.addSource(dbSource) { newData ->
            setValue(Resource(Status.LOADING, newData))
        }
        // The network result ends the LOADING phase. Both listeners are removed so later database
        // emissions cannot overwrite the final status.
        resultLiveData.addSource(apiResponse) { response ->
            resultLiveData.removeSource(apiResponse)
            resultLiveData.removeSource(dbSource)
            if (response.isSuccessful && response.body != null) {
                saveAndReload(response.body)
            } else {
                // On failure or an empty body, the cached rows are still delivered, tagged ERROR
                // with the server's error code.
                resultLiveData.addSource(loadFromDb()) { newData ->
                    setValue(Resource(Status.ERROR, newData, response.ndError?.code ?: 0, response.exception))
                }
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = resultLiveData

    /**
     * Saves a fetched body, then reloads from the database, so SUCCESS carries the stored rows
     * rather than the raw response body.
     */
    fun saveAndReload(requestItem: RequestType) {
        scope.launch {
            saveCallResult(requestItem)
            resultLiveData.addSource(loadFromDb()) { newData ->
                setValue(Resource(Status.SUCCESS, newData))
            }
        }
    }

    @MainThread
    fun setValue(newValue: Resource<out ResultType>) {
        // An emission equal to the current value is dropped, so a re-dispatched database row does
        // not re-notify observers.
        if (resultLiveData.value != newValue) {
            resultLiveData.value = newValue
        }
    }

    // Called to save the result of the API response into the database
    @WorkerThread
    protected abstract suspend fun saveCallResult(item: RequestType)

    // Called with the data in the database to decide whether it should be
    // fetched from the network.
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    // Called to get the cached data from the database
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    // Called to create the API call.
    protected abstract fun createCall(): LiveData<NDEcogenieResponse<RequestType>>

}
