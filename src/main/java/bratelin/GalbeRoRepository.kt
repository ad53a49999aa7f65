/*
 * Declares the channel operations for a device identified by uuid: LiveData streams for observing
 * and writing, suspend functions for one-off loads and fetches, and synchronous channel counts.
 */
package bratelin

import androidx.lifecycle.LiveData
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

interface GalbeRoRepository {
    fun observeWhiteList(uuid: String): LiveData<Event<Resource<PwdWhiteList>>>

    fun observeChannels(uuid: String, withOrder: Boolean): LiveData<Resource<List<GalbeRoInfo>>>

    suspend fun loadChannels(uuid: String): List<GalbeRoInfo>

    suspend fun fetchChannelList(uuid: String): NDEcogenieResponse<GalbeRoList>

    /**
     * Writes return LiveData, so their outcome arrives as an observed Event-wrapped Resource
     * rather than a return value; this one also takes a pwdIndex that saveChannelConfig lacks.
     */
    fun setChannelConfig(uuid: String, pwdIndex: Int, config: GalbeRoConfig): LiveData<Event<Resource<Unit>>>

    fun saveChannelConfig(uuid: String, config: GalbeRoConfig): LiveData<Event<Resource<Unit>>>

    fun clearChannel(uuid: String, channelIndex: Int): LiveData<Event<Resource<Unit>>>

    fun getMaxChannelCount(): Int

    fun getAvailableChannelCount(): Int
}
