/*
 * Carries out the password change for the fragment. changePassword returns a LiveData whose
 * coroutine block emits LOADING, awaits the repository call and then emits one SUCCESS or ERROR
 * Resource. The loading flag starts as false.
 */
package io.mirilin.ecogenie.ui.main.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.agent.UserAgent
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError

class ResetPasswordViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData(false)
    var changeInProgress = false

    fun changePassword(currentPassword: String, newPassword: String): LiveData<Resource<Any>> = liveData<Resource<Any>> {
        emit(Resource(Status.LOADING, null))
        val response = UserRepository.changePassword(currentPassword, newPassword)
        if (response.isSuccessful) {
            // A successful response with code 299 still reports a rejected password
            if (response.code == 299) {
                val error = response.ensureNDError()
                emit(Resource(Status.ERROR, null, response.code, Exception(error.exception)))
            } else {
                // The stored biometric auto sign-in data is updated with the new password only
                // when an account email is known. SUCCESS is emitted in either case.
                UserAgent.accountInfo?.email?.let { email ->
                    UserRepository.setAutoSignInBiometricsData(getApplication<Application>(), email, newPassword)
                }
                emit(Resource(Status.SUCCESS, null))
            }
        } else {
            // A failed response passes on its code with no exception attached.
            emit(Resource(Status.ERROR, null, response.code, null))
        }
    }
}
