/*
 * Keeps a device's GalbeRo channel list in step between the remote GalbeRoService and the local
 * GalbeRoDao cache. observeChannels serves database rows through NetworkBoundResource and
 * refetches only when forced; the saved result replaces the cached rows and prunes stale ones.
 * fetchChannelList does the same sync as a suspend call and hands back the raw response. The
 * setChannelConfig, clearChannel and saveChannelConfig methods call the service first and change
 * the cache only after the service succeeds. The available and max counts sit in one in-memory
 * field that a successful observeChannels fetch overwrites.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.device.dao.GalbeRoDao
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList
import io.mirilin.product.ecogenie.services.device.bratelin.GalbeRoService
import bratelin.GalbeRoNumberDefinition
import bratelin.GalbeRoRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class GalbeRoRepositoryImpl(
    private val service: GalbeRoService,
    private val dao: GalbeRoDao
) : GalbeRoRepository {

    /**
     * One field serves every device, so the getters report whichever device's observeChannels
     * fetch saved last.
     */
    private var channelCount = GalbeRoNumberDefinition()
    override fun observeChannels(deviceUuid: String, force: Boolean): LiveData<Resource<List<GalbeRoInfo>>> {
        return object : NetworkBoundResource<List<GalbeRoInfo>, GalbeRoList>() {
            /**
             * Holds the cached rows seen by shouldFetch, so saveCallResult can compare them with
             * the fetched list when pruning.
             */
            private var channels: List<GalbeRoInfo> = emptyList()
            override fun shouldFetch(data: List<GalbeRoInfo>?): Boolean {
                channels = data ?: emptyList()
                // The cached data never triggers a fetch by itself. With force false, the result
                // comes only from the database.
                return force
            }

            override fun createCall(): LiveData<NDEcogenieResponse<GalbeRoList>> {
                return liveData {
                    val response = service.getBrateLin(deviceUuid)
                    // A failed HTTP response becomes an error response through ensureNDError, so
                    // the block emits one value either way.
                    val result = if (response.isSuccessful) {
                        NDEcogenieResponse(response.body!!)
                    } else {
                        NDEcogenieResponse(response.ensureNDError())
                    }
                    emit(result)
                }
            }

            override fun loadFromDb(): LiveData<List<GalbeRoInfo>> {
                return dao.observeChannels(deviceUuid)
            }

            override suspend fun saveCallResult(item: GalbeRoList) {
                // The counts live only in memory. Only this fetch sets them, not syncChannels, so
                // until it succeeds the getters return the GalbeRoNumberDefinition defaults.
                channelCount = GalbeRoNumberDefinition(item.availableChannelNumber, item.maxChannelNumber)
                val list = item.channels.map {
                    GalbeRoInfo(deviceUuid, it.channelId, it.channelCategory, it.channelNumber, it.channelName)
                }
                // Inserts before pruning. Example: cached ids [1,2,3] and fetched [2,3,4] insert
                // rows 2, 3 and 4, then delete row 1.
                dao.insertChannels(list)
                removeMissingChannels(deviceUuid, channels, list)
            }
        }.asLiveData()
    }

    override fun getAvailableChannelCount(): Int {
        return channelCount.availableChannelNumber
    }

    override fun getMaxChannelCount(): Int {
        return channelCount.maxChannelNumber
    }

    override suspend fun fetchChannelList(deviceUuid: String): NDEcogenieResponse<GalbeRoList> {
        val response = service.getBrateLin(deviceUuid)
        if (response.isSuccessful) {
            // A null body or a null channel list leaves the cache untouched. The response is still
            // returned as is.
            val channels = response.body?.channels
            if (channels != null) {
                val infoList = channels.map {
                    GalbeRoInfo(deviceUuid, it.channelId, it.channelCategory, it.channelNumber, it.channelName)
                }
                // Unlike saveCallResult, this reads the old rows straight from the dao and prunes
                // them before inserting.
                val oldList = dao.getChannels(deviceUuid)
                removeMissingChannels(deviceUuid, oldList, infoList)
                dao.insertChannels(infoList)
            }
        }
        return response
    }

    suspend fun removeMissingChannels(deviceUuid: String, oldList: List<GalbeRoInfo>, newList: List<GalbeRoInfo>) {
        val oldIds = oldList.map { it.channelId }
        val newIds = newList.map { it.channelId }
        // minus drops every old id found in the new list. Example: old [5,6,6,7] against new [6]
        // gives [5,7].
        val deleteIds = oldIds.minus(newIds)
        // Skips the dao call when nothing is missing, including when both lists are empty.
        if (deleteIds.isNotEmpty()) {
            dao.deleteChannels(deviceUuid, deleteIds.toTypedArray())
        }
    }

    override fun setChannelConfig(deviceUuid: String, channelId: Int, channel: GalbeRoConfig): LiveData<Event<Resource<Unit>>> {
        return liveData {
            // Emits LOADING, then either SUCCESS or ERROR. ERROR carries the code and exception
            // from ensureNDError.
            emit(Event(Resource(Status.LOADING, null)))
            val response = service.updateChannel(deviceUuid, channelId, channel)
            if (response.isSuccessful) {
                // The cached row is built from the request's config, because the update response
                // body is not read.
                dao.insertChannel(GalbeRoInfo(deviceUuid, channelId, channel.channelCategory, channel.channelNumber, channel.channelName))
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                val err = response.ensureNDError()
                emit(Event(Resource(Status.ERROR, null, err.code, err.exception)))
            }
        }
    }

    override fun clearChannel(deviceUuid: String, channelId: Int): LiveData<Event<Resource<Unit>>> {
        return liveData {
            emit(Event(Resource(Status.LOADING, null)))
            val response = service.deleteChannel(deviceUuid, channelId)
            if (response.isSuccessful) {
                // The local row is removed only after the remote delete succeeds. On failure the
                // cache keeps the channel.
                dao.deleteChannel(deviceUuid, channelId)
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                val err = response.ensureNDError()
                emit(Event(Resource(Status.ERROR, null, err.code, err.exception)))
            }
        }
    }

    override fun saveChannelConfig(deviceUuid: String, channel: GalbeRoConfig): LiveData<Event<Resource<Unit>>> {
        return liveData {
            emit(Event(Resource(Status.LOADING, null)))
            val response = service.addGalbeRo(deviceUuid, channel)
            if (response.isSuccessful) {
                // The channelId comes from the response body, not from the request config, so the
                // cached row uses the id the service returned.
                val channelInfo = (response.body as GalbeRo).run {
                    GalbeRoInfo(deviceUuid, channelId, channelCategory, channelNumber, channelName)
                }
                dao.insertChannel(channelInfo)
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                val err = response.ensureNDError()
                emit(Event(Resource(Status.ERROR, null, err.code, err.exception)))
            }
        }
    }

    override suspend fun loadChannels(deviceUuid: String): List<GalbeRoInfo> {
        // Reads only the database and makes no network call, so it returns whatever the last sync
        // or mutation stored.
        return dao.getChannels(deviceUuid)
    }

    override fun observeWhiteList(deviceUuid: String): LiveData<Event<Resource<PwdWhiteList>>> {
        return liveData {
            emit(Event(Resource(Status.LOADING, null)))
            val response = service.getWhiteList(deviceUuid)
            if (response.isSuccessful) {
                // The white list is never cached. The body is passed straight through and may be
                // null.
                emit(Event(Resource(Status.SUCCESS, response.body)))
            } else {
                val err = response.ensureNDError()
                emit(Event(Resource(Status.ERROR, null, err.code, err.exception)))
            }
        }
    }
}
