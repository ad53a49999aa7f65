/*
 * Observer for the device entry fragment, switched by mode. Mode 0 reads an Event wrapping a
 * Resource: it shows a fullscreen loading dialog with the removing message, dismisses it on
 * success, or shows a general error dialog for the resource code. Any other mode reads a Boolean
 * and mirrors it onto the swipe-to-refresh spinner.
 */
package app.navigation.deviceentry

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class DeviceEntryRefreshObserver(
    private val fragment: DeviceEntryFragment,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (mode) {
            0 -> {
                val event = (t as Event<*>)
                // If content gives null, the status is null and no branch acts.
                val resource = event.content as Resource<*>?

                when (resource?.status) {
                    Status.LOADING -> {
                        fragment.showFullscreenLoadingDialog(
                            0,
                            loadingMessage = fragment.getString(R.string.str_set_general_removing)
                        )
                    }
                    Status.SUCCESS -> {
                        fragment.dismissDialog(null)
                    }
                    Status.ERROR -> {
                        // A failure while building or showing the error dialog is printed and not
                        // rethrown, so one bad emission does not break out of onChanged.
                        try {
                            fragment.showDialog(
                                fragment.requireContext().createGeneralErrorConfig(
                                    resource!!.code
                                ),
                                null
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }

            else -> {
                // requireView throws if the fragment has no view, so values in this mode must
                // arrive only while the view exists. True shows the refresh spinner and false
                // hides it.
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = t as Boolean
            }
        }
    }
}
