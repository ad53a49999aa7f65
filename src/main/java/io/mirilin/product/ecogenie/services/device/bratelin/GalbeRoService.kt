package io.mirilin.product.ecogenie.services.device.bratelin

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList

/**
 * Every call suspends and wraps its result in NDEcogenieResponse. Channels are addressed by the
 * board's deviceUuid plus the integer channel id, and update and delete return Unit, so success
 * carries no body.
 */
interface GalbeRoService {

    /**
     * Gets the pwd white list, optionally for a manufacture code.
     */
    suspend fun getWhiteList(manufactureCode: String? = null): NDEcogenieResponse<PwdWhiteList>

    /**
     * Gets channels of a pwd board.
     */
    suspend fun getBrateLin(deviceUuid: String): NDEcogenieResponse<GalbeRoList>

    /**
     * Adds a pwd channel.
     */
    suspend fun addGalbeRo(deviceUuid: String, config: GalbeRoConfig): NDEcogenieResponse<GalbeRo>

    /**
     * Updates a pwd channel.
     */
    suspend fun updateChannel(deviceUuid: String, id: Int, config: GalbeRoConfig): NDEcogenieResponse<Unit>

    /**
     * Deletes a pwd channel.
     */
    suspend fun deleteChannel(deviceUuid: String, id: Int): NDEcogenieResponse<Unit>

}
