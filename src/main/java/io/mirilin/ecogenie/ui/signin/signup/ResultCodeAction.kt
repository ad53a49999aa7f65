/*
 * Turns a failed confirmation result into the matching dialog on SignUpVerifyFragment. It is a ()
 * -> Unit so the fragment can pass it to dismissDialog as the callback. Result codes 40306 and
 * 40305 each get their own titled dialog with a single OK action. Every other code falls back to
 * the fragment's generic error dialog.
 */
package io.mirilin.ecogenie.ui.signin.signup

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * The result and fragment are captured when the action is built, so the dialog reflects that
 * result whenever the callback later runs.
 */
internal class ResultCodeAction(private val result: Resource<Unit>, val fragment: SignUpVerifyFragment) : () -> Unit {
    override fun invoke() {
        // Shows the dialog that matches the error code of the confirmation
        when (result.code) {
            // Neither code-specific dialog sets an onClick on its OK action, unlike the resend and
            // sign-in dialogs in the fragment.
            40306 -> {
                // run makes getString and showDialog resolve against the fragment, so its
                // resources and dialog host are used.
                fragment.run {
                    showDialog(
                        DialogConfig2(
                            status = 9021,
                            title = getString(R.string.confirm_code_verify_fail),
                            message = DialogMessage.TextMessage(getString(R.string.confirm_code_incorrect_verify_code)),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        ),
                        null
                    )
                }
            }
            40305 -> {
                fragment.run {
                    showDialog(
                        DialogConfig2(
                            status = 9020,
                            title = getString(R.string.confirm_code_code_user_exist),
                            message = DialogMessage.TextMessage(getString(R.string.signup_user_exist_message)),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        ),
                        null
                    )
                }
            }
           else -> fragment.showUnknownError()
        }
    }
}
