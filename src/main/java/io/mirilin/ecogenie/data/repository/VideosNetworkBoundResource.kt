/*
 * Loads a camera's videos through NetworkBoundResource. Cached videos are observed by device UUID,
 * and fetching is requested for any cached state. The device service's response is wrapped as
 * success or error. A successful result is written with updateVideos, keyed by owner and device
 * UUIDs.
 */
package io.mirilin.ecogenie.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.data.VideoInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.video.NDVideos
import app.database.DatabaseHolder

class VideosNetworkBoundResource(
    private val repository: DatabaseHolder,
    private val ownerUuid: String,
    private val deviceUuid: String
) : NetworkBoundResource<List<VideoInfo>, NDVideos>() {
    override fun loadFromDb(): LiveData<List<VideoInfo>> {
        return repository.database.videoDao().getVideosByCamera(deviceUuid)
    }

    override suspend fun saveCallResult(item: NDVideos) {
        repository.database.videoDao().updateVideos(ownerUuid, deviceUuid, item.videos)
    }

    override fun shouldFetch(data: List<VideoInfo>?): Boolean {
        return true
    }

    override fun createCall(): LiveData<NDEcogenieResponse<NDVideos>> = liveData {
        val iotResponse = repository.handler.deviceService.getVideos(deviceUuid)
        if (!iotResponse.isSuccessful) {
            emit(NDEcogenieResponse(iotResponse.ensureNDError().exception)); return@liveData
        }

        // A successful response without a body becomes an empty video list, so success always
        // emits a value instead of failing on null.
        val raw = iotResponse.body ?: NDVideos(emptyList())
        emit(NDEcogenieResponse(raw))
    }
}
