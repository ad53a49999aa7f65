/*
 * Covers sign-in, sign-up and password reset through the real screens against the server state.
 * Before each test the server is cleared, biometrics are made unavailable and the first logged-in
 * account is deleted from the local database, so tests begin signed out. signInScreen() opens
 * SignInActivity directly with the walkthrough skipped, while the first test goes through the
 * splash screen. Two top-level helpers handle biometrics: enrolBiometrics configures Robolectric's
 * BiometricManager shadow, and passBiometricPrompt completes a showing prompt by calling its
 * callback through reflection.
 */
package io.mirilin.ecogenie.ui.signin

import android.Manifest
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The sign-in jobs, from the splash or the sign-in screen, against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = App.server.state

    @Before
    fun signedOutPhoneWithoutBiometrics() {
        server.clear()
        // Biometrics are off by default; only the biometric test enrols them.
        enrolBiometrics(false)
        runBlocking {
            val accounts = EcogenieDatabase.getInstance().accountDao()
            // Only the first logged-in account row is deleted, found through the DAO inside
            // runBlocking.
            accounts.getFirstLoggedInAccount()?.let { accounts.deleteById(it.id) }
        }
        Phone().settle(100)
    }

    /**
     * showWalkThrough false skips the walkthrough, so the screen opens straight at the sign-in
     * entry.
     */
    private fun signInScreen(): Phone =
        Phone().start(Intent(app, SignInActivity::class.java).putExtra("showWalkThrough", false))

    /**
     * Waits with waitFor's default timeout until MainActivity, matched by simple name, is on top.
     */
    private fun Phone.onMain() = waitFor { it.activity.javaClass.simpleName == "MainActivity" }

    @Test
    fun firstRunShowsTheWalkThroughThenTheSignInEntry() {
        // The notification permission is granted up front, before requestPermit on the walkthrough
        // is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val phone = App.launch(SplashActivity::class.java).waitFor { "WalkThroughFragment" in it.fragments() }
        assertTrue(app.getString(R.string.signin_walkthrough_title1) in phone.texts())
        (phone.view("pager") as ViewPager2).currentItem = 2
        phone.settle().tap("requestPermit")
        assertEquals("SigninEntryFragment", phone.fragments().last())
    }

    @Test
    fun wrongPasswordShowsTheErrorAndTheRightOneOpensMain() {
        server.createAccount("ann@example.com", "Secret1!")
        // The first signIn tap opens the form and the second submits it.
        val phone = signInScreen().tap("signIn")
            .type("username", "ann@example.com").type("password", "Wrong1!").tap("signIn")
            .waitFor { app.getString(R.string.str_error_dialog_account_mismatch_msg) in it.texts() }
        // OK dismisses the mismatch dialog, and typing again replaces the wrong password. The
        // local database then holds the signed-in email.
        phone.tap(app.getString(R.string.alert_action_ok)).type("password", "Secret1!").tap("signIn").onMain()
        assertEquals("ann@example.com", EcogenieDatabase.getInstance().let { runBlocking { it.accountDao().getFirstLoggedInAccount() } }?.email)
    }

    @Test
    fun biometricSignInIsOfferedAfterPasswordSignInAndThenSignsIn() {
        // Enrolling before the password sign-in lets the app offer BioAuthPromptFragment
        // afterwards.
        enrolBiometrics()
        val account = server.createAccount("bob@example.com", "Secret1!")
        signInScreen().tap("signIn").type("username", "bob@example.com").type("password", "Secret1!").tap("signIn")
            .waitFor { "BioAuthPromptFragment" in it.fragments() }
            .tap("confirmButton").passBiometricPrompt().onMain()
        assertTrue(UserRepository.getStorage(app).enabled)

        // Removing the local account row signs the user out while the biometric storage stays
        // enabled. The second sign-in therefore goes through the prompt alone.
        runBlocking { EcogenieDatabase.getInstance().accountDao().deleteById(account.userId) }
        signInScreen().tap("signInWithBiometrics").waitFor { "SignInFragment" in it.fragments() }
            .passBiometricPrompt().onMain()
    }

    @Test
    fun signUpWithResendThenNameOpensMain() {
        val phone = signInScreen().tap("signUp").type("signUpEmail", "cat@example.com").tap("signUpNext")
            .type("inputPassword", "Passw0rd!").tap("nextButton")
            .waitFor { "SignUpVerifyFragment" in it.fragments() }
        // Code issued by the first send, kept to compare with the code after the resend.
        val firstCode = server.accountByEmail("cat@example.com")!!.confirmationCode
        ((phone.view("signUpResend") as TextView).text as Spanned).let { text ->
            text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(phone.view("signUpResend")!!)
        }
        phone.waitFor { app.getString(R.string.signup_code_sent) in it.texts() }.tap(app.getString(R.string.alert_action_ok))
        val code = server.accountByEmail("cat@example.com")!!.confirmationCode!!
        // A resend must issue a different code, and only that newer code is typed.
        assertNotEquals(firstCode, code)
        phone.type("verificationCode", code).tap("nextButton").waitFor { "SignUpNameFragment" in it.fragments() }
            .type("signUpName", "Cat").tap("doneButton").onMain()
        assertEquals("Cat", server.accountByEmail("cat@example.com")!!.name)
    }

    @Test
    fun signUpRefusesAKnownEmailAndAWrongCode() {
        server.createAccount("eve@example.com", "Secret1!")
        // Each call opens a fresh sign-in screen and runs the sign-up steps up to the code
        // request.
        fun signUp(email: String) = signInScreen().tap("signUp").type("signUpEmail", email).tap("signUpNext")
            .type("inputPassword", "Passw0rd!").tap("nextButton")
        signUp("eve@example.com").waitFor { app.getString(R.string.confirm_code_code_user_exist) in it.texts() }
        // The new email reaches verification, where the typed code is refused and the server keeps
        // the account unconfirmed.
        signUp("fay@example.com").waitFor { "SignUpVerifyFragment" in it.fragments() }
            .type("verificationCode", "000000").tap("nextButton")
            .waitFor { app.getString(R.string.confirm_code_verify_fail) in it.texts() }
        assertTrue(!server.accountByEmail("fay@example.com")!!.confirmed)
    }

    @Test
    fun forgottenPasswordIsResetByTheMailedCode() {
        server.createAccount("dan@example.com", "Secret1!")
        val phone = signInScreen().tap("signIn").tap("forgotPassword")
            .type("forgotPasswordEmail", "dan@example.com").tap("nextButton")
            .waitFor { "VerificationCodeFragment" in it.fragments() }
        // The code is read from the server's account, as if taken from the mail.
        phone.type("verificationCode", server.accountByEmail("dan@example.com")!!.confirmationCode!!).tap("nextButton")
            .type("inputPassword", "N3wPass!x").tap("nextButton")
            .waitFor { "SignInFragment" == it.fragments().lastOrNull() }
        assertEquals("N3wPass!x", server.accountByEmail("dan@example.com")!!.password)
    }
}

/** The phone's sensor: a strong biometric is enrolled, or (false) none at all. */
fun enrolBiometrics(enrolled: Boolean = true) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)
    val shadow = Shadow.extract<ShadowBiometricManager>(manager)
    // With false the manager reports that the user cannot authenticate. The authenticator type is
    // set to strong either way.
    shadow.setCanAuthenticate(enrolled)
    shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
}

/** The user's finger on the sensor: the biometric prompt now showing passes. */
fun Phone.passBiometricPrompt(): Phone {
    // The prompt keeps its state in a BiometricViewModel scoped to the activity, so this fetches
    // the same instance the prompt uses.
    val model = ViewModelProvider(activity as FragmentActivity)[BiometricViewModel::class.java]
    // getClientCallback is not public, so reflection makes it accessible to reach the app's
    // callback.
    val callback = BiometricViewModel::class.java.getDeclaredMethod("getClientCallback")
        .apply { isAccessible = true }.invoke(model) as BiometricPrompt.AuthenticationCallback
    // AuthenticationResult is built through its non-public constructor with no crypto object and
    // the biometric result type.
    val result = BiometricPrompt.AuthenticationResult::class.java
        .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
    // Reporting success straight to the callback skips the real sensor. settle then lets the app
    // act on it.
    callback.onAuthenticationSucceeded(result)
    return settle()
}
