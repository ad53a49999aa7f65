/*
 * Keeps the signed-in user's account consistent across the local account table, the remote account
 * service and the encrypted auto-sign-in preferences. Sign-in and token refresh go through the
 * NetworkBoundResource built by getAccountNetworkBoundResource: it watches the stored AccountInfo
 * through the DAO, calls the network only when shouldFetch allows it, and writes a successful
 * result back with insertAccount. Writes that need no reply, such as the user config, biometrics
 * data and hint flags, are launched on Dispatchers.IO in the object's MainScope. Delete, sign-out
 * and password calls return LiveData or suspend results to the caller. Each database access calls
 * error() and throws if EcogenieDatabase was not initialised first.
 */
package io.mirilin.ecogenie.data.repository

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import auth.AutoSignInInfo
import auth.AutoSignInReader
import com.google.firebase.analytics.ktx.logEvent
import app.device.dao.AccountDao
import hint.HintSettings
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.data.agent.UserAgent
import io.mirilin.ecogenie.data.user.AccountData
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.BiometricsAuthUserData
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.extra.user.ioe.MiriLinUserAgentImpl
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.account.NDSignInUserConfig
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountData
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import java.util.UUID
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status

object UserRepository : CoroutineScope by MainScope(), HintSettings {
    /**
     * This is resolved once, on first use of the object, so the database must exist before any
     * member of UserRepository is touched; otherwise initialising the object throws
     * IllegalStateException.
     */
    private val accountDao: AccountDao = EcogenieDatabase.getInstance()?.accountDao() ?: error("Need init the database first.")
    /**
     * Only the failed token exchange in createCall posts to this, after logging the user out.
     */
    private val mutableAuthResult = MutableLiveData<Event<Unit>>()
    internal val userAgent: MiriLinUserAgentImpl = MiriLinUserAgentImpl()
    val authResult: LiveData<Event<Unit>> = mutableAuthResult

    fun updateUserConfig(config: NDUserConfig) {
        // The method returns at once, and the caller is not told when or whether the save
        // finishes.
        launch(Dispatchers.IO) {
            (EcogenieDatabase.getInstance()?.accountDao() ?: error("Need init the database first.")).apply {
                saveConfig(config)
            }
        }
    }

    fun deleteAutoSignInConfig(context: Context) {
        launch(Dispatchers.IO) {
            // Overwrites the stored biometrics data with a default-constructed
            // BiometricsAuthUserData.
            AutoSignInReader.get(context).also { signInReader ->
                Preference.write(signInReader.appContext, BiometricsAuthUserData())
            }
        }
    }

    fun setAutoSignInBiometricsData(context: Context, email: String, password: String) {
        launch(Dispatchers.IO) {
            AutoSignInReader.get(context).also { signInReader ->
                signInReader.apply {
                    val previousData = readSignInInfo()
                    // The enabled flag is kept only when the stored credentials belong to the same
                    // email, so saving credentials for a different account leaves biometrics
                    // disabled until setBiometricsAuthEnabled is called.
                    val enabled = if (previousData.account?.email == email) {
                        previousData.enabled
                    } else {
                        false
                    }

                    val cryptoManager = decoder
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    val secretKey = cryptoManager.getSecretKey()

                    // No IV is supplied, so the cipher picks one during init; it is read back from
                    // cipher.iv below and stored with the ciphertext, because decryption needs it.
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    val account = AccountData(email, password)
                    val json = EcogenieMoshiProvider.moshi.adapter(AccountData::class.java).toJson(account)
                    val encryptedData = cipher.doFinal(
                        json.toByteArray(Charsets.UTF_8)
                    )
                    // The stored value is Base64(IV), then "]", then Base64(ciphertext). The
                    // separator can't occur in Base64, so a reader can split on it safely. For
                    // example, a 12-byte IV encodes to 16 characters, and Base64.DEFAULT also
                    // appends a line feed to each part.
                    val base64Data = Base64.encodeToString(cipher.iv, Base64.DEFAULT) + "]" + Base64.encodeToString(encryptedData, Base64.DEFAULT)
                    Log.d("CryptographyManager", "encryptData: $base64Data")
                    val biometricsAuthUserData = BiometricsAuthUserData(enabled, base64Data)
                    Preference.write(signInReader.appContext, biometricsAuthUserData)
                }
            }
        }
    }

    fun setBiometricsAuthEnabled(context: Context, enabled: Boolean) {
        launch(Dispatchers.IO) {
            AutoSignInReader.get(context).also { signInReader ->
                val previousData = Preference.read(signInReader.appContext, BiometricsAuthUserData::class.java)
                val biometricsAuthUserData = BiometricsAuthUserData(enabled, previousData.value)
                Preference.write(signInReader.appContext, biometricsAuthUserData)
            }
        }
    }

    /**
     * No password is passed here, so a fetch can only happen for a stored account with an invalid
     * token, and it then takes the refresh-token path in createCall.
     */
    fun getAccount(): LiveData<Resource<AccountInfo>> =
        getAccountNetworkBoundResource(UserAgent.accountInfo?.email, null).asLiveData()

    /**
     * Signs in with email and password when both are given; otherwise refreshes the stored
     * account's token.
     */
    internal fun getAccountNetworkBoundResource(email: String?, password: String?) =
        object : NetworkBoundResource<AccountInfo, AccountInfo>() {
            override fun loadFromDb(): LiveData<AccountInfo> {
                return EcogenieDatabase.getInstance()?.accountDao()?.getAccountLiveData()
                    ?: error("Need init the database first.")
            }

            override suspend fun saveCallResult(item: AccountInfo) {
                (EcogenieDatabase.getInstance()?.accountDao() ?: error("Need init the database first.")).apply {
                    insertAccount(item)
                }
            }

            // With no stored account, a fetch needs both email and password; getAccount() on an
            // empty table gets false, so it loads nothing. With a stored account, a fetch happens
            // whenever either token is invalid, even when credentials were given.
            override fun shouldFetch(data: AccountInfo?): Boolean {
                if (data == null) {
                    return email != null && password != null
                }
                return (!data.tokenValid || !data.refreshTokenValid)
            }

            override fun createCall(): LiveData<NDEcogenieResponse<AccountInfo>> = liveData {
                try {
                    val currentAccount = UserAgent.accountInfo
                    // Signing in with an email other than the current account's first logs the old
                    // account out, with unsubscribe set to true.
                    if (email != null && currentAccount != null && email != currentAccount.email) {
                        UserAgent.instance.logout(true)
                    }
                    if (email != null && password != null) {
                        val response = signInUser(email, password)
                        if (response.isSuccessful) {
                            // An account already held by UserAgent is updated in place with the
                            // new tokens, name and email and then emitted; without one, the
                            // AccountInfo built by signInUser is emitted as it is.
                            val signedInAccount = UserAgent.accountInfo?.let {
                                it.oauthToken = response.body!!.oauthToken
                                it.refreshToken = response.body!!.refreshToken
                                it.name = response.body!!.name
                                it.email = email
                                it
                            } ?: response.body!!
                            FirebaseHelper.analytics.logEvent("login") {
                                param("method", "email")
                                param("pkg_name", "io.mirilin.ecogenie.feneecohome")
                            }
                            emit(NDEcogenieResponse(signedInAccount))
                        } else {
                            emit(response)
                        }
                    } else {
                        // This throws IllegalArgumentException when no refresh token is held, and
                        // the catch below turns that into an error response.
                        requireNotNull(UserAgent.accountInfo?.refreshToken)
                        val accessToken = userAgent.exchangeToken(UserAgent.accountInfo?.refreshToken!!)
                        // An empty access token counts as a failed exchange.
                        if (accessToken.isNotEmpty()) {
                            UserAgent.accountInfo!!.oauthToken = accessToken
                            emit(NDEcogenieResponse(UserAgent.accountInfo!!))
                        } else {
                            // Token exchange failed, so sign the user out
                            UserAgent.instance.logout(true)
                            // postValue hands the event to the main thread and does not require
                            // the caller to be on it.
                            mutableAuthResult.postValue(Event(Unit))
                            emit(NDEcogenieResponse(IllegalStateException("ND auth fail, reason unknown")))
                        }
                    }
                } catch (e: Exception) {
                    // Any exception, such as a network failure or the requireNotNull above, is
                    // emitted as an error response and does not escape the liveData block.
                    emit(NDEcogenieResponse(e))
                }
            }
        }

    private suspend fun signInUser(email: String, password: String): NDEcogenieResponse<AccountInfo> {
        val uuid: String
        val gatewayHint: Boolean
        val accessoryHint: Boolean
        val existAccount = UserAgent.accountInfo
        // A logged-in account keeps its local uuid, and both hints are set to true. Otherwise, a
        // stored account with this email gives its uuid and hint flags; failing that, a new random
        // uuid is used and both hints default to true.
        if (existAccount != null) {
            uuid = existAccount.uuid
            gatewayHint = true
            accessoryHint = true
        } else {
            val findExistAccount = (EcogenieDatabase.getInstance()?.accountDao() ?: error("Need init the database first."))
                .getByEmail(email)
            uuid = findExistAccount?.uuid ?: UUID.randomUUID().toString()
            gatewayHint = findExistAccount?.gatewayHint ?: true
            accessoryHint = findExistAccount?.accessoryHint ?: true
        }

        val config = NDSignInUserConfig(uuid, email, password, "YOUR_CLIENT_ID")
        val response = userAgent.signIn(config)
        return if (response.isSuccessful) {
            val data = response.body!!.data
            // A second request with the new access token fetches the user's display name.
            val userConfigResponse = NDEcogenie.getInstance().handler.accountService.getUserConfig(data.accessToken)
            if (userConfigResponse.isSuccessful) {
                val userUuid = data.userUuid
                val refreshToken = data.refreshToken
                // userUuid is the server's user id, while uuid is the local id chosen above. Both are
                // stored.
                NDEcogenieResponse(AccountInfo(userUuid, email, userConfigResponse.body!!.name, data.accessToken, refreshToken, uuid = uuid, gatewayHint = gatewayHint, accessoryHint = accessoryHint))
            } else {
                // Without a user config the email is used as the name
                val userUuid = data.userUuid
                val refreshToken = data.refreshToken
                // The stored AccountInfo has the same shape as on success, with the email standing
                // in as the name.
                NDEcogenieResponse(AccountInfo(userUuid, email, email, data.accessToken, refreshToken, uuid = uuid, gatewayHint = gatewayHint, accessoryHint = accessoryHint))
            }
        } else {
            // A failed sign-in is turned into an error response, so callers check isSuccessful and
            // never get an exception here.
            NDEcogenieResponse(response.ensureNDError())
        }
    }

    /**
     * Emits loading first and then exactly one success or error event; only on success is the user
     * logged out locally, without unsubscribing.
     */
    fun deleteAccount(userId: String): LiveData<Event<Resource<DeleteAccountResponse>>> = liveData {
        emit(Event(Resource.loading(null)))
        val response = NDEcogenie.getInstance().handler.accountService.deleteAccount(DeleteAccountData(userId))
        if (response.isSuccessful) {
            UserAgent.instance.logoutWithoutUnsubscribe()
            emit(Event(Resource.success(response.body)))
        } else {
            val error = response.ensureNDError()
            // The error event carries the code and exception that ensureNDError pulled from the
            // failed response.
            emit(Event(Resource<Nothing>(Status.ERROR, null, error.code, error.exception)))
        }
    }

    suspend fun changePassword(currentPassword: String, newPassword: String): NDEcogenieResponse<Unit> =
        userAgent.changePassword(currentPassword, newPassword)

    suspend fun forgotPassword(email: String, localeLang: String): NDEcogenieResponse<Unit> =
        userAgent.forgotPassword(email, localeLang)

    suspend fun resetNewPassword(email: String, password: String, code: String): NDEcogenieResponse<Unit> =
        userAgent.resetNewPassword(email, password, code)

    fun getStorage(context: Context): AutoSignInInfo {
        return AutoSignInReader.get(context).readSignInInfo()
    }

    /**
     * Follows the same loading-then-result pattern as deleteAccount, with the unsubscribe flag
     * passed to logout.
     */
    fun signOut(unsubscribe: Boolean): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource.loading(null)))
        val logoutResponse = UserAgent.instance.logout(unsubscribe)
        if (logoutResponse.isSuccessful) {
            emit(Event(Resource.success(null)))
        } else {
            val error = logoutResponse.ensureNDError()
            emit(Event(Resource<Nothing>(Status.ERROR, null, error.code, error.exception)))
        }
    }

    /**
     * Writes false to the gateway hint flag for userId in the background, using the DAO resolved
     * when the object was created.
     */
    override fun setGatewayHintEnabled(userId: String) {
        launch(Dispatchers.IO) {
            accountDao.updateGatewayHint(userId, false)
        }
    }

    /**
     * Writes false to the accessory hint flag for userId in the background, in the same way as the
     * gateway hint.
     */
    override fun setAccessoryHintEnabled(userId: String) {
        launch(Dispatchers.IO) {
            accountDao.updateAccessoryHint(userId, false)
        }
    }
}
