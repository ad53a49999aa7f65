/*
 * Backs the sign-in screen: it holds the typed email and password, the regex rules and input
 * filter for those fields, and posts a combined validity flag as an Event whenever updateValidity
 * is called. The form code must set emailValid and passwordValid before calling updateValidity,
 * and must fill email and password before signInByEmailAndPassword, which maps the repository's
 * network-bound result through SignInStatusFunction. launchAutoSignIn fills authState and
 * settingConfig as a side effect, then reports whether strong biometrics can be used.
 */
package io.mirilin.ecogenie.ui.signin.signin

import android.app.Application
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import ui.signin.SignInStatusFunction
import auth.AutoSignInInfo
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import coroutines.Coroutines
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import kotlinx.coroutines.CoroutineScope
import validation.RegexInputFilter
import validation.RegexValidator
import kotlin.coroutines.CoroutineContext

class SignInViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    /**
     * Coroutines launched on this ViewModel run in the scope built by Coroutines.createScope,
     * through the coroutineContext getter below.
     */
    private val scope: CoroutineScope = Coroutines.createScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    val emailValidateRules by lazy {
        listOf(
            RegexValidator(application.getString(R.string.signin_email_tip), "^\\S[\\w\\d\\s\\S]{0,}$"),
            RegexValidator(
                application.getString(R.string.signin_email_tip),
                "^(?=.{1,64}@)[A-Za-z0-9\\_\\-\\+]+(\\.[A-Za-z0-9\\_\\-\\+]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$"
            )
        )
    }

    /**
     * Only rejects empty input or a leading whitespace character, and shows no tip text.
     */
    val passwordValidateRules by lazy {
        listOf(
            RegexValidator("", "^\\S[\\w\\d\\s\\S]{0,}$")
        )
    }

    /**
     * The class covers the characters '!' through '~', so a space (0x20) lies outside it.
     */
    val passwordInputFilter by lazy {
        arrayOf(
            RegexInputFilter("[\\x21-\\x7E]")
        )
    }

    private val validateResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Exposes the same object as validateResult, so observers see every Event posted by
     * updateValidity.
     */
    val validateLiveData: MutableLiveData<Event<Boolean>> = validateResult

    var emailValid = false
    var passwordValid = false

    /**
     * Posts a new Event on each call, even when the result has not changed. Assigning value
     * requires the main thread.
     */
    fun updateValidity() {
        if (emailValid && passwordValid) {
            validateResult.value = Event(true)
        } else {
            validateResult.value = Event(false)
        }
    }

    /**
     * Signs in with the typed email and password. On success SignInStatusFunction keeps the
     * credentials for the biometric sign-in.
     */
    fun signInByEmailAndPassword(): LiveData<Resource<AccountInfo>> =
        UserRepository.getAccountNetworkBoundResource(email, password).asLiveData()
            .map { SignInStatusFunction<Resource<AccountInfo>, Resource<AccountInfo>>(this).apply(it) }

    /**
     * Emits loading first, then one Event. On success it carries authState. Otherwise it carries
     * the BiometricManager status code, for example BIOMETRIC_ERROR_NONE_ENROLLED, as the error.
     */
    fun launchAutoSignIn(): LiveData<Event<Resource<AutoSignInInfo>>> = liveData {

        emit(Event(Resource.loading()))

        // These fields are replaced on each run, so read them only after this block has emitted.
        settingConfig = Preference.read(getApplication(), SettingConfig::class.java)
        authState = UserRepository.getStorage(getApplication())

        val availableBiometric = BiometricManager.from(getApplication()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

        if (availableBiometric == BiometricManager.BIOMETRIC_SUCCESS) {
            emit(Event(Resource.success(authState)))
        } else {
            // When strong biometrics are unavailable, a stored auto sign-in setting is removed.
            if (authState.enabled) {
                UserRepository.deleteAutoSignInConfig(getApplication())
            }
            emit(Event(Resource.error(availableBiometric)))
        }
    }

    /**
     * Holds a default instance until launchAutoSignIn loads the stored state.
     */
    var authState: AutoSignInInfo = AutoSignInInfo()
    var settingConfig: SettingConfig? = null
        private set

    /**
     * Set by the form and read when signInByEmailAndPassword builds its request.
     */
    var email: String? = null
    var password: String? = null

    enum class LoginState(val state: Int) {
        NotFound(1), // 帳號不存在
        AuthFail(2), // 驗證失敗
        UnknownError(3) // 其他錯誤
    }
}
