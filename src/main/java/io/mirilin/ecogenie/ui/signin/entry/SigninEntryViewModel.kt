/*
 * Supplies the sign-in entry screen with the stored auto sign-in settings only when the device can
 * do strong biometric authentication; otherwise it clears any enabled stored config and reports a
 * default one.
 */
package io.mirilin.ecogenie.ui.signin.entry

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.repository.UserRepository
import auth.AutoSignInInfo

class SigninEntryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call builds a new LiveData whose block runs once it gains an active observer, and
     * either branch emits exactly one value.
     */
    fun getAutoSignInLiveData() = liveData<AutoSignInInfo> {
        val info = UserRepository.getStorage(getApplication<Application>())
        val manager = BiometricManager.from(getApplication<Application>())
        if (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            emit(info)
        } else {
            // Auto sign-in needs strong biometrics; drop a stored config when they are unavailable
            if (info.enabled) {
                UserRepository.deleteAutoSignInConfig(getApplication<Application>())
            }
            emit(AutoSignInInfo())
        }
    }
}
