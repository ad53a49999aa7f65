/*
 * Holds the selected device id and publishes non-null ids through a private LiveData.
 * observeDeviceExist switches on each published id. On the IO dispatcher it checks the repository
 * for accessory info. If none is found it emits one ERROR event with code 403; otherwise it
 * forwards the stream from the subclass's loadDeviceData. hemsDeviceRepository must be assigned
 * before an id reaches an active observer.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import kotlinx.coroutines.Dispatchers

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

abstract class BaseDetailViewModel : ViewModel() {

    /**
     * Lateinit, so the existence check throws if this is still unassigned when it runs.
     */
    lateinit var hemsDeviceRepository: HemsDeviceRepository

    private val deviceIdSource = MutableLiveData<Long?>()

    var selectedDeviceId: Long? = null
        private set

    init {
        // The source was just created empty, so this starts selectedDeviceId at null.
        selectedDeviceId = deviceIdSource.value
    }

    fun setDeviceId(deviceId: Long?) {
        selectedDeviceId = deviceId
        if (deviceId != null) {
            // postValue delivers later on the main thread, so selectedDeviceId changes at once but
            // observers see the id afterwards. A null id is never posted, so observers keep the
            // last id.
            deviceIdSource.postValue(deviceId)
        }
    }

    /**
     * Each newly posted id drops the previous inner liveData and reruns the existence check for
     * the same deviceUuid.
     */
    fun observeDeviceExist(
        deviceUuid: String,
        hostUuid: String?
    ): LiveData<Event<Resource<Any?>>> = deviceIdSource.switchMap { id ->
        id?.let {
            liveData(Dispatchers.IO) {
                // Check device exist
                val deviceExist = hemsDeviceRepository.getAccessoryInfo(deviceUuid) != null
                if (!deviceExist) {
                    // device has been deleted
                    emit(Event(Resource(Status.ERROR, null, 403, null)))
                } else {
                    // The cast is needed because loadDeviceData returns an out-projected LiveData
                    // type.
                    @Suppress("UNCHECKED_CAST")
                    emitSource(loadDeviceData(deviceUuid, hostUuid, id) as LiveData<Event<Resource<Any?>>>)
                }
            }
        } ?: MutableLiveData()
    }

    protected abstract fun loadDeviceData(
        deviceUuid: String,
        hostUuid: String?,
        deviceId: Long?
    ): LiveData<out Event<Resource<Any?>>>
}
