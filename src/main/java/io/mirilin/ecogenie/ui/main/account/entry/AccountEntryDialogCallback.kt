/*
 * Dialog callback that ignores its three arguments. It starts a UserRepository sign-out and
 * observes the returned result with an AccountEntryObserver built with 1, tied to the fragment's
 * view lifecycle so observation stops when the view is destroyed.
 */
package io.mirilin.ecogenie.ui.main.account.entry

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.data.repository.UserRepository

internal class AccountEntryDialogCallback(
    private val fragment: AccountEntryFragment
) : (Int, DialogActionType, String?) -> Unit {


    override fun invoke(actionId: Int, actionType: DialogActionType, des: String?) {
        fragment.viewModel
            .apply {
                UserRepository.signOut(true)
                    .observe(
                        fragment.viewLifecycleOwner,
                        AccountEntryObserver(
                            fragment,
                            1
                        )
                    )
            }
    }
}
