/*
 * Shows the error dialog for a failed password change, with an incorrect-password title when the
 * response code is 299 and a generic title for any other code.
 */
package io.mirilin.ecogenie.ui.main.account

import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.feneecohome.R

internal class ChangePasswordErrorCallback(private val response: Resource<*>, private val fragment: ResetPasswordFragment) {
    operator fun invoke() {
        // 299 is the code the view model passes on when the server rejects the current password.
        if (response.code == 299) {
            val title = fragment.getString(R.string.error_incorrect_password)
            val message = fragment.getString(R.string.error_try_again)

            ResetPasswordFragment.showErrorDialog(fragment, title, message)
        } else {
            val title = fragment.getString(R.string.oops)
            val message = fragment.getString(R.string.error_try_again)

            ResetPasswordFragment.showErrorDialog(fragment, title, message)
        }
    }
}
