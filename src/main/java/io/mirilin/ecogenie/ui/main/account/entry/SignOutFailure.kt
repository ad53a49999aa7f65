/*
 * Sign-out failure handler. It shows the general error dialog built from the result's code, then
 * logs a warning. requireContext means it must run while the fragment is attached.
 */
package io.mirilin.ecogenie.ui.main.account.entry

import android.util.Log
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

internal class SignOutFailure(
    private val fragment: AccountEntryFragment,
    private val result: Resource<Unit>
) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            showDialog(requireContext().createGeneralErrorConfig(result.code))
        }

        Log.w("AccountEntry", "logout fail, UserAgent doesn't have account into to get id.")
    }
}
