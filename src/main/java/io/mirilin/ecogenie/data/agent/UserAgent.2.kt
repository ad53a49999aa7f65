/*
 * Keeps the signed-in account in a process-wide companion field and serves as both the SDK's user
 * provider and its device status listener. init observes the account table and also loads the
 * first logged-in account synchronously; each setAccountInfo call stores the account and either
 * attaches this agent as listener and reconnects, or detaches it and hangs up. Most status
 * callbacks return early on null input and write updates into the device repository or the cache
 * database. Logout optionally unsubscribes first, then wipes caches, database rows, camera
 * loaders, the keystore and app settings, while the token getters read the stored account.
 */
package io.mirilin.ecogenie.data.agent

import android.util.Log
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.network.KeyStoreRepository
import io.mirilin.ecogenie.network.camera.CamImageLoader
import io.mirilin.ecogenie.network.camera.CamVideoLoader
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.GatewayNetworkStatus
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieDeviceStatusListener
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayRssi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import io.mirilin.product.ecogenie.user.NDEcogenieUser
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking

/**
 * Used through the companion instance; its coroutine context comes from a MainScope, so work
 * launched on it runs on the main dispatcher.
 */
class UserAgent : CoroutineScope, NDEcogenieUser, NDEcogenieDeviceStatusListener {

    companion object {
        @JvmField val instance = UserAgent()
        /**
         * Set by setAccountInfo; null means no account is signed in, which the logout paths and
         * token getters check.
         */
        @JvmField var accountInfo: AccountInfo? = null
        val lock = ReentrantLock()

        /**
         * Built lazily on first use, so the databases and the SDK handler are fetched only once a
         * callback needs the repository.
         */
        private val hemsDeviceRepository by lazy {
            val db = EcogenieDatabase.getInstance()
            HemsDeviceRepository.getInstance(
                db.deviceDao(),
                db.eventDao(),
                db.galbeRoDao(),
                CachedDatabase.getInstance().videoDao(),
                db.gatewayDao(),
                NDEcogenie.getInstance().handler.deviceService,
                NDEcogenie.getInstance().handler.associationService,
            )
        }
    }

    /**
     * observeForever must run on the main thread and delivers each later account change to
     * setAccountInfo; runBlocking then holds the caller until the first logged-in account is
     * loaded and applied.
     */
    fun init() {
        val db = EcogenieDatabase.getInstance()
        db.accountDao().getAccountLiveData().observeForever { instance.setAccountInfo(it) }
        runBlocking {
            val accountInfo = db.accountDao().getFirstLoggedInAccount()
            instance.setAccountInfo(accountInfo)
        }
    }

    /**
     * To log out, we need to:
     * 1. Unsubscribe from the remote notification service.
     *   - when [secondCall] is true, go on even if unsubscribing failed.
     * 2. Clear all local data.
     */
    suspend fun logout(secondCall: Boolean): NDEcogenieResponse<Unit> {
        try {
            val accountInfo = accountInfo
            // require throws IllegalArgumentException when there is no account or its refresh
            // token is invalid, and the catch below turns that into an error response with code
            // 900.
            require(accountInfo != null && accountInfo.refreshTokenValid)

            // 1. remote unsubscribe
            val response = NDEcogenie.getInstance().handler.notificationService.unsubscribe()
            // Example: a failed unsubscribe on the first call returns the failure and keeps all
            // local data; with secondCall true the same failure still clears the data and is then
            // returned.
            if (!response.isSuccessful && !secondCall) {
                return response
            }

            // 2. Delete the account and all local data
            cleanAllData(accountInfo, false)

            return response
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()

            // set response error
            Log.e("UserAgent", "logout: accountInfo is null")
            return NDEcogenieResponse(NDError(900, "accountInfo is null"))
        }
    }

    /**
     * Logs out without unsubscribing from the notification service.
     */
    suspend fun logoutWithoutUnsubscribe() {
        try {
            // With no account, requireNotNull throws and the catch only prints it, so nothing is
            // cleared.
            val accountInfo = requireNotNull(accountInfo)
            // Clear the account info and all local data.
            cleanAllData(accountInfo, true)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private suspend fun cleanAllData(accountInfo: AccountInfo, onlyClearAccount: Boolean) {
        // Reset the cache database
        CachedDatabase.getInstance().reset()

        if (onlyClearAccount) {
            EcogenieDatabase.getInstance().accountDao().clearTokens(accountInfo.id)
        } else {
            EcogenieDatabase.getInstance().accountDao().deleteById(accountInfo.id)
        }
        // Accessories, gateways, events and search history are cleared in both branches.
        EcogenieDatabase.getInstance().deviceDao().deleteAllAccessories()
        EcogenieDatabase.getInstance().deviceDao().deleteAllGateways()
        EcogenieDatabase.getInstance().eventDao().deleteAll()
        EcogenieDatabase.getInstance().searchHistoryDao().clearHistory()
        CamImageLoader.clear()
        CamVideoLoader.clear()
        KeyStoreRepository.clear()

        AppSettingRepository.getInstance(NDEcogenie.getInstance().handler.appSettingService).clear()
    }

    /**
     * The SDK listener and connection follow the account state: null removes the listener before
     * hanging up, so no status callbacks reach this agent afterwards.
     */
    fun setAccountInfo(accountInfo: AccountInfo?) {
        UserAgent.accountInfo = accountInfo

        // Trigger logics below.
        if (accountInfo == null) {
            // Remove callback
            NDEcogenie.getInstance().deviceStatusListener = null

            // Hang up the connection
            NDEcogenie.getInstance().hangup()
        } else {
            NDEcogenie.getInstance().deviceStatusListener = this
            NDEcogenie.getInstance().reconnect()
        }
        // Remote config gets the account id only when an account exists.
        accountInfo?.let { FirebaseHelper.instance.initRemoteConfigWithUserId(it.id) }
    }

    /**
     * Main-thread scope that backs coroutineContext below.
     */
    private val coroutineHelper = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineHelper.coroutineContext

    /**
     * partialToken is ignored; every exchange refreshes the OAuth token of the stored account,
     * and gives "" with no account.
     */
    override suspend fun exchangeToken(partialToken: String): String {
        var token = ""
        // token stays empty unless refreshOauthToken invokes the callback with the refreshed
        // account.
        accountInfo?.let { info -> refreshOauthToken({ token = it.oauthToken }, info) }
        return token
    }

    override suspend fun onAccessoryInfoUpdated(model: NDAccessory<*>?) {
        model ?: return
        // Accessories not stored locally are ignored; known ones get their latest camera video
        // info refreshed.
        val accessoryInfo = hemsDeviceRepository.getAccessoryInfo(model.uuid)
        if (accessoryInfo != null) {
            HemsDeviceRepository.updateCamLatestVideoInfo(hemsDeviceRepository, accessoryInfo)
        }
    }


    override suspend fun onAccessoryOnlineStatusUpdated(uuid: String?, online: Boolean) {
        uuid ?: return
        // The boolean maps to ONLINE or DISCONNECT; no other status is written from here.
        hemsDeviceRepository.deviceDao.updateAccessoryOnlineStatus(
            uuid,
            if (online) {
                NDDevice.OnlineStatus.ONLINE
            } else {
                NDDevice.OnlineStatus.DISCONNECT
            }
        )
    }

    override suspend fun onDashboardInfoUpdated(info: NDDeviceDashboardInfo<*>?) {
        info ?: return
        val accessoryInfo = hemsDeviceRepository.getAccessoryInfo(info.uuid)
        // The stored accessory supplies the host uuid, so updates for accessories missing from the
        // database are dropped.
        if (null != accessoryInfo) {
            hemsDeviceRepository
                .upsertLatestInfoFromDDU(accessoryInfo.hostUuid, info.uuid, info)
        }
    }

    override suspend fun onGatewayInfoUpdated(gateway: NDGateway?) {
        // A null gateway returns before the repository is touched.
        hemsDeviceRepository.removeNotExistDevices(gateway ?: return)
    }

    override suspend fun onGatewayListUpdated(gateways: NDGateways?) {
        hemsDeviceRepository.removeNotExistGateway(gateways ?: return)
    }

    override suspend fun onGatewayLteStatusUpdated(
        uuid: String?,
        statusId: Int?,
    ) {
        hemsDeviceRepository.updateLteStatus(uuid ?: return, statusId)
    }

    override suspend fun onGatewayNetworkSettingStatusUpdated(
        uuid: String?,
        p2pSettingResult: Int?,
        staSettingResult: Int?,
    ) {
        // A null uuid returns before any row is built; the two setting results may be null and are
        // stored as they are.
        CachedDatabase.getInstance().gatewayNetworkStatusDao()
            .insert(GatewayNetworkStatus(uuid ?: return, p2pSettingResult, staSettingResult))
    }

    override suspend fun onGatewayOTAStatusUpdated(
        uuid: String?,
        otaStatus: Int,
    ) {
        hemsDeviceRepository.deviceDao.updateGatewayOtaStatus(uuid ?: return, otaStatus)
    }

    override suspend fun onGatewayOnlineStatusUpdated(uuid: String?, online: Boolean) {
        uuid ?: return
        // Same ONLINE or DISCONNECT mapping as for accessories, applied to the gateway row.
        hemsDeviceRepository.deviceDao.updateGatewayOnlineStatus(
            uuid,
            if (online) {
                NDDevice.OnlineStatus.ONLINE
            } else {
                NDDevice.OnlineStatus.DISCONNECT
            }
        )
    }

    override suspend fun onGatewayRssiUpdated(rssi: GatewayRssi?) {
        rssi ?: return
        hemsDeviceRepository.updateGatewayNetworkStatus(
            rssi.uuid,
            rssi.rssi.parseIntOr(Int.MIN_VALUE),
            rssi.activeNetwork
        )
    }

    override suspend fun onGatewayStaModeStatusUpdated(uuid: String?, data: StaModeData?) {
        // Either argument being null ends the call with no update.
        hemsDeviceRepository.updateStaModeStatus(uuid ?: return, data ?: return)
    }

    override suspend fun onGatewayUsbEthernetUpdate(uuid: String?, ndUsb2Ethernet: MutableList<Usb2Ethernet>?) {
        uuid ?: return
        // A null list is written as an empty list.
        hemsDeviceRepository.deviceDao.updateGatewayUsbEthernet(uuid, ndUsb2Ethernet ?: emptyList())
    }

    override suspend fun onNewVideoRecorded(phoneUuid: String?) {
        // Unlike the other callbacks, a null phoneUuid is passed on to the repository unchanged.
        hemsDeviceRepository.getCamLatestVideoAsync(phoneUuid)
    }

    // Raw messages are not handled.
    override suspend fun onRawMessageUpdated(message: String?) {
    }

    /**
     * Returns "" when no account is stored.
     */
    override fun getAppUUID(): String = accountInfo?.uuid ?: ""

    override fun getToken(): String = accountInfo?.oauthToken ?: ""

    /**
     * The token argument is ignored; validity comes from the stored account's tokenValid flag, and
     * is false without an account.
     */
    override fun isTokenValid(token: String): Boolean = accountInfo?.tokenValid ?: false

    /**
     * Hands the SDK the singleton instance, whose context is the main scope above.
     */
    override val scope: CoroutineScope
        get() = instance
}
