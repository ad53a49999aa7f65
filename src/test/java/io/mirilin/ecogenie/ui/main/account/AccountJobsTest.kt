/*
 * Drives the account screens under Robolectric with the App and Phone helpers, then checks the
 * result in the UI, in the server state, in UserRepository storage or in the local database. The
 * @Before clears the server and signs in again, so each test starts from one fresh account and an
 * empty request log. accountTab launches from the splash screen, waits for MainActivity, taps the
 * account tab and waits for AccountEntryFragment. profile builds on that to reach ProfileActivity,
 * and most tests start from there.
 */
package io.mirilin.ecogenie.ui.main.account

import apptest.App
import apptest.Phone
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.main.MainActivity
import io.mirilin.ecogenie.ui.splash.SplashActivity
import io.mirilin.ecogenie.ui.signin.enrolBiometrics
import io.mirilin.ecogenie.ui.signin.passBiometricPrompt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Account

/** The account jobs, from the ACCOUNT tab of the main screen, against the stand-in cloud. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Resolves the string resources for the dialog buttons and error texts, so tap and waitFor
     * look for the same words the screens show.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared server state, cleared before each test so that records and logged requests from an
     * earlier test cannot satisfy a later check.
     */
    private val server = App.server.state
    private lateinit var account: Account

    @Before
    fun signedIn() {
        server.clear()
        // The tests poll this record's name and password to see what the app wrote to the server.
        account = App.signIn("eve@example.com", "Secret1!")
    }

    private fun accountTab(): Phone = App.launch(SplashActivity::class.java)
        .waitFor { it.activity is MainActivity }.tap("nav_bottom_tab_account")
        .waitFor { "AccountEntryFragment" in it.fragments() }

    private fun profile(): Phone = accountTab().tap("profileTextView").waitFor { it.activity is ProfileActivity }

    /**
     * Both sign-out and account deletion must end on this screen.
     */
    private fun Phone.onSignIn() = waitFor { it.activity.javaClass.simpleName == "SignInActivity" }

    @Test
    fun accountHubOpensProfileAboutFaqAndContactUs() {
        // Going back from the profile to the account tab first shows that the profile opens and
        // that back returns to the hub.
        val phone = profile().back().tap("aboutTextView").waitFor { it.activity is AboutActivity }
        assertTrue("1.4.5000" in phone.texts())
        phone.tap("privacy").tap("termOfService").tap("setupGuide")
        // Each of the three links leaves the app, so the check is three outside hand-offs with
        // three different data values.
        assertEquals(3, phone.outside.map { it.data }.distinct().size)
        phone.back().tap("faqTextView").tap("contactUsTextView")
        // FAQ and contact-us add two more hand-offs to the three already recorded, giving five.
        assertEquals(5, phone.outside.size)
    }

    @Test
    fun profileNameIsSaved() {
        // The test waits until the field holds the account's loaded name before typing, so the
        // load cannot overwrite the typed name.
        profile().waitFor { (it.view("nameTextInput") as TextInput).editText.text.toString() == account.name }
            .type("nameTextInput", "Eve Adams").tap("opt_save").waitFor { account.name == "Eve Adams" }
    }

    @Test
    fun passwordIsChangedWhileSignedIn() {
        profile().tap("resetPassword").type("currentPwd", "Secret1!").type("newPwd", "N3wPass!x")
            .type("newPwdConfirm", "N3wPass!x").tap("saveButton").waitFor { account.password == "N3wPass!x" }
    }

    @Test
    fun aNewPasswordThatNoLongerMatchesItsConfirmationCannotBeSaved() {
        // Retyping the new password after the confirmation breaks the match; settle lets
        // validation run before the button is read.
        val phone = profile().tap("resetPassword").type("currentPwd", "Secret1!").type("newPwd", "N3wPass!x")
            .type("newPwdConfirm", "N3wPass!x").type("newPwd", "Other9!yz").settle()
        assertFalse(phone.view("saveButton")!!.isEnabled)
    }

    @Test
    fun aWrongPasswordChangesAndDeletesNothing() {
        // A wrong current password must produce the incorrect-password error instead of a change.
        val phone = profile().tap("resetPassword").type("currentPwd", "Wrong1!x").type("newPwd", "N3wPass!x")
            .type("newPwdConfirm", "N3wPass!x").tap("saveButton").waitFor { app.getString(R.string.error_incorrect_password) in it.texts() }
        // Dismisses the error, goes back to the profile, then tries to delete the account with the
        // same wrong password.
        phone.tap(app.getString(R.string.alert_action_ok)).back().tap("deleteAccount").type("textInput", "Wrong1!x")
            .tap("button").tap(app.getString(R.string.alert_action_delete))
            .waitFor { app.getString(R.string.error_incorrect_password) in it.texts() }
        // The record still exists with the old password, so neither the change nor the deletion
        // went through.
        assertEquals("Secret1!", server.accountByEmail("eve@example.com")?.password)
    }

    @Test
    fun biometricSignInIsTurnedOnAndOff() {
        // Biometrics must be enrolled and credentials stored before the switch can turn on;
        // passBiometricPrompt answers the prompt the switch raises.
        enrolBiometrics()
        UserRepository.setAutoSignInBiometricsData(app, "eve@example.com", "Secret1!")
        val phone = profile().tap("biometricSetting").tap("switchButton").passBiometricPrompt()
        phone.waitFor { UserRepository.getStorage(app).enabled }
        phone.tap("switchButton").waitFor { !UserRepository.getStorage(app).enabled }
    }

    @Test
    fun deletedAccountLeavesForSignIn() {
        profile().tap("deleteAccount").type("textInput", "Secret1!").tap("button")
            .tap(app.getString(R.string.alert_action_delete)).onSignIn()
        assertNull(server.accountByEmail("eve@example.com"))
    }

    @Test
    fun signOutUnsubscribesClearsAndShowsSignIn() {
        accountTab().tap("signOut").tap(app.getString(R.string.account_logout)).onSignIn()
        // Sign-out must have sent an unsubscribe request before it leaves.
        assertTrue(server.requests().any { it.path.contains("notifications/unsubscribe") })
        // No signed-in account may remain in the local database.
        assertNull(runBlocking { EcogenieDatabase.getInstance().accountDao().getFirstLoggedInAccount() })
    }
}
