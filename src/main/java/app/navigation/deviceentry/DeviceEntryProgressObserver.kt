/*
 * Observer for the device entry fragment whose mode decides how each emitted value is read. Mode 0
 * expects an Event wrapping a Resource and drives dialogs: a fullscreen loading dialog with the
 * removing message, dismissal on success, and a general error dialog built from the resource code
 * on error. Any other mode expects a Boolean, and only false acts, by turning off the fragment's
 * back callback.
 */
package app.navigation.deviceentry

import androidx.lifecycle.Observer

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class DeviceEntryProgressObserver(
    private val fragment: DeviceEntryFragment,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (mode) {
            0 -> {
                val event = (t as Event<*>)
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
                        // Exceptions while building or showing the error dialog, such as
                        // requireContext on a detached fragment, are printed and swallowed instead
                        // of escaping onChanged.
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
                if (!(t as Boolean)) {
                    fragment.setBackCallbackEnabled(false)
                }
            }
        }
    }
}
