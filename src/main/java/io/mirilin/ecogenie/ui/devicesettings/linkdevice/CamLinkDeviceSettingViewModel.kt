/*
 * Backs the camera's link-device settings screen, where the camera is paired with one motion
 * sensor on the same gateway. getLinkedCandidates reads the cached gateway whose uuid equals
 * hostUuid and builds one row per motion sensor on it. It marks a row as linked when its uuid
 * equals the camera's linkwithDeviceUuid, then hands the list to candidateStore on the main
 * thread. updateConfig sends the chosen sensor uuid to the repository and returns its result as
 * LiveData.
 */
package io.mirilin.ecogenie.ui.devicesettings.linkdevice

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamUpdateConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.hilt.linkdevice.LinkDeviceAdapter
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class CamLinkDeviceSettingViewModel(val deviceRepository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo>() {

    /**
     * One motion sensor row; linked starts true only for the sensor the camera currently points
     * at.
     */
    class LinkCandidate(val uuid: String, val name: String, var linked: Boolean)

    // Lists the motion sensors on the host gateway and marks the one linked to this camera.
    fun getLinkedCandidates() {
        viewModelScope.launch(Dispatchers.IO) {
            val ecogenieCache = deviceRepository.getCachedGateways()
            // If no cached gateway has this hostUuid, nothing below runs and candidateStore keeps
            // its earlier list.
            val gateway = ecogenieCache.firstOrNull { it.gateway.uuid == hostUuid }
            gateway?.let {
                val candidates = arrayListOf<LinkCandidate>()
                val cam = gateway.devices.firstOrNull { it.uuid == uuid }
                // A missing camera or missing attributes leaves linkedId null, so every row is
                // built unlinked.
                val attrs = cam?.getAttributes<CameraAttrs>()
                val linkedId = attrs?.linkwithDeviceUuid
                // Only MOTION models qualify; a gateway holding this camera and two motion sensors
                // yields two rows.
                val motions = gateway.devices.filter { it.model == NDDeviceModel.MOTION }
                motions.forEach {
                    candidates.add(
                        LinkCandidate(
                            it.uuid,
                            it.name,
                            it.uuid == linkedId
                        )
                    )
                }
                // The list is built on the IO dispatcher but assigned to the adapter on the main
                // thread.
                withContext(Dispatchers.Main) {
                    candidateStore.linkDevices = candidates
                }
            }
        }
    }

    val candidateStore = LinkDeviceAdapter()

    /**
     * Both ids are passed together, so the accessory is looked up under this screen's host
     * gateway.
     */
    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
        return deviceRepository.getAccessoryLiveData(hostUuid, uuid)
    }

    /**
     * Emits one success event with no data and nothing after it.
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource(Status.SUCCESS, null)))
    }

    /**
     * Links the camera to the motion sensor [linkedUuid] ("" unlinks it): the camera's attributes
     * on the cloud name the sensor that triggers it.
     */
    fun updateConfig(linkedUuid: String): LiveData<Event<Resource<Unit>>> =
        deviceRepository.updateAccessorySetting(
            uuid,
            NDCamUpdateConfig(hostUuid = requireHostUuid(), attributes = NDCamUpdateConfig.UpdateAttributes(linkedUuid))
        )
}
