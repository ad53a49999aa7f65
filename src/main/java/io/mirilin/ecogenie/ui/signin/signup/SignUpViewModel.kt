/*
 * Runs the sign-up requests: each call returns a LiveData that emits loading first, then success
 * or an error code. signUp sends the email and password without keeping them, so the caller must
 * store them in the email and password fields. confirmUser and resendConfirmCode read those fields
 * and emit error 900 when either is null. On success, updateUserName also stores the config
 * locally.
 */
package io.mirilin.ecogenie.ui.signin.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import java.util.Locale
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class SignUpViewModel : ViewModel(), CoroutineScope {
    /**
     * The language sent with the sign-up and confirmation requests: the device's.
     */
    var currentLocaleLang: String = Locale.getDefault().toLanguageTag()
    var email: String? = null
    var password: String? = null
    var userName: String? = null
    private val job = MainScope()
    /**
     * The view model's own CoroutineScope uses this MainScope, so coroutines launched through it
     * run on the main dispatcher by default.
     */
    override val coroutineContext: CoroutineContext
        get() = job.coroutineContext

    private val accountService = NDEcogenie.getInstance().handler.accountService

    fun confirmUser(code: String): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource.loading()))
        try {
            // Email and password must have been set by the sign-up step
            require(email != null && password != null)
            // The !! operators cannot throw here, because the require above has already checked
            // both fields.
            UserRepository.userAgent.confirmUser(email!!, password!!, code, currentLocaleLang).let {
                if (it.isSuccessful) {
                    emit(Event(Resource.success()))
                } else {
                    emit(Event(Resource.error(it.ensureNDError().code)))
                }
            }
        } catch (e: Exception) {
            // Any exception thrown in the try block, including a failed require or a network
            // failure, becomes error code 900.
            emit(Event(Resource.error(900)))
        }
    }

    /**
     * Resending repeats the sign-up request with the stored credentials, and this block runs on
     * Dispatchers.IO, unlike the other builders.
     */
    fun resendConfirmCode(): LiveData<Event<Resource<Unit>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading()))
        try {
            require(email != null && password != null)
            UserRepository.userAgent.signUp(email!!, password!!, currentLocaleLang).let {
                if (it.isSuccessful) {
                    emit(Event(Resource.success()))
                } else {
                    emit(Event(Resource.error(it.ensureNDError().code)))
                }
            }
        } catch (e: Exception) {
            emit(Event(Resource.error(900)))
        }
    }

    fun signUp(email: String, password: String): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource.loading()))

        UserRepository.userAgent.signUp(email, password, currentLocaleLang).let {
            if (it.isSuccessful) {
                emit(Event(Resource.success()))
            } else {
                emit(Event(Resource.error(it.ensureNDError().code)))
            }
        }
    }

    fun updateUserName(config: NDUserConfig): LiveData<Event<Resource<Unit>>> = liveData {
        emit(Event(Resource.loading()))
        accountService.setUserConfig(config).let {
            if (it.isSuccessful) {
                // The local copy is updated only after the server accepts the config.
                UserRepository.updateUserConfig(config)
                emit(Event(Resource.success()))
            } else {
                // The error keeps the response's own code and message, not the code from
                // ensureNDError.
                emit(Event(Resource(Status.ERROR, null, it.code, Exception(it.message))))
            }
        }
    }

    /**
     * Signs the newly confirmed account in with the email and password given during sign-up.
     */
    fun signIn(): LiveData<Resource<Unit>> =
        UserRepository.getAccountNetworkBoundResource(email, password).asLiveData()
            .map { Resource(it.status, Unit, it.code, it.error) }
}
