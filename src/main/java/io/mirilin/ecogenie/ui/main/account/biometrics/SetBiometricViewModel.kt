/*
 * Works out which of four states the biometric sign-in setting is in, and records the user's
 * choice. getBiometricStatus loads the stored auto-sign-in info into state, asks BiometricManager
 * whether strong biometrics can authenticate, and emits LOADING and then one SUCCESS carrying the
 * chosen EnableStatus. setBiometricEnabled writes a later choice back through UserRepository. Both
 * keep status equal to the last value reported.
 */
package io.mirilin.ecogenie.ui.main.account.biometrics

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import auth.AutoSignInInfo
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.ui.main.account.biometrics.data.EnableStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import io.mirilin.ecogenie.architecture.util.Resource

class SetBiometricViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Null until the flow has been collected or setBiometricEnabled has been called.
     */
    var status: EnableStatus? = null

    var state = AutoSignInInfo()
        private set

    fun getBiometricStatus(): Flow<Resource<EnableStatus>> = flow {
        emit(Resource(Status.LOADING, null))

        // The flow is cold, so storage is read again each time it is collected.
        state = UserRepository.getStorage(getApplication())
        val canAuth = BiometricManager.from(getApplication())
            .canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
        when (canAuth) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                if (state.enabled) {
                    status = EnableStatus.ON
                    emit(Resource(Status.SUCCESS, status))
                } else if (!state.enabled) {
                    status = EnableStatus.OFF
                    emit(Resource(Status.SUCCESS, status))
                }
            }
            // Strong biometrics are possible, but none are enrolled. A stored enabled flag is
            // deleted before DISABLED is reported.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                if (state.enabled) {
                    UserRepository.deleteAutoSignInConfig(getApplication())
                }
                status = EnableStatus.DISABLED
                emit(Resource(Status.SUCCESS, status))
            }
            else -> {
                // Any other canAuthenticate result, such as no hardware, still emits SUCCESS, with
                // UNSUPPORT as the value.
                status = EnableStatus.UNSUPPORT
                emit(Resource(Status.SUCCESS, status))
            }
        }
    }

    fun setBiometricEnabled(enabled: Boolean) {
        // Only status is updated here, not state, so state.enabled can differ from the choice
        // until the next collection.
        status = if (enabled) EnableStatus.ON else EnableStatus.OFF
        UserRepository.setBiometricsAuthEnabled(getApplication(), enabled)
    }
}
