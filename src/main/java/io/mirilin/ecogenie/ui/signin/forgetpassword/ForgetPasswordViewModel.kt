/*
 * Backs the password-reset flow: each request goes through UserRepository on the IO dispatcher and
 * returns a LiveData whose block runs once observed, emitting LOADING, then SUCCESS or ERROR
 * wrapped in an Event.
 */
package io.mirilin.ecogenie.ui.signin.forgetpassword

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import java.util.Locale
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ForgetPasswordViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope by MainScope() {
    var email: String ?= null
    var token: String?=null
    /**
     * Read once when the view model is created, so a later locale change does not alter the tag
     * sent by forgotPassword.
     */
    var currentLocaleLang: String = Locale.getDefault().toLanguageTag()
    fun forgotPassword(
        email: String
    ): LiveData<Event<Resource<Unit>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))
        val response = UserRepository.forgotPassword(email, currentLocaleLang)
        if (response.isSuccessful) {
            emit(Event(Resource(Status.SUCCESS, Unit)))
        } else {
            // Only non-2xx responses reach here; just the code from ensureNDError is kept and the
            // data stays null.
            val error = response.ensureNDError().code
            emit(Event(Resource(Status.ERROR, null, code = error)))
        }
    }

    /**
     * Same emission sequence as forgotPassword, but sends the reset code with both password fields
     * and no locale.
     */
    fun setNewPassword(
        code: String,
        password: String,
        confirmPassword: String
    ): LiveData<Event<Resource<Unit>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))
        val response =
            UserRepository.resetNewPassword(code, password, confirmPassword)
        if (response.isSuccessful) {
            emit(Event(Resource(Status.SUCCESS, Unit)))
        } else {
            val error = response.ensureNDError().code
            emit(Event(Resource(Status.ERROR, null, code = error)))
        }
    }
}
