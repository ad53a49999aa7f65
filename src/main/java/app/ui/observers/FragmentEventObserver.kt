/*
 * One observer class serves two account screens, chosen by kind. Kind 0 treats the value as a
 * Boolean that enables the delete fragment's button, and any other kind treats it as an Event of a
 * Resource for the profile fragment. A fragment or value that doesn't match the kind makes the
 * casts throw.
 */
package app.ui.observers

import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.main.account.DeleteAccountFragment
import io.mirilin.ecogenie.ui.main.account.ProfileFragment

/**
 * 계정 화면용 옵저버. kind가 0이면 [DeleteAccountFragment]를, 그 외에는 [ProfileFragment]를 처리한다.
 */
class FragmentEventObserver(
    private val fragment: NDBaseFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onChangedForDelete(fragment as DeleteAccountFragment, value as Boolean)
            else -> onChangedForProfile(fragment as ProfileFragment, value as Event<*>)
        }
    }


    private fun onChangedForDelete(deleteFragment: DeleteAccountFragment, value: Boolean) = with(deleteFragment) {
        button.isEnabled = value
    }


    private fun onChangedForProfile(profileFragment: ProfileFragment, value: Event<*>) = with(profileFragment) {
        // A null content gives a null status and falls to the empty branch.
        val resource = value.getContentIfNotHandled() as Resource<*>?
        when (resource?.status) {
            Status.SUCCESS -> {
                activity?.onBackPressed()
            }

            Status.ERROR -> {
                try {
                    // Only IllegalArgumentException from building or showing the dialog is caught
                    // and printed; other failures propagate.
                    showDialog(requireContext().createGeneralErrorConfig(resource!!.code), null)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }
}
