package io.mirilin.ecogenie.ui.main.service.detail

import android.view.View
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity

/**
 * Observes the service detail for [ServiceDetailFragment]: case 0 the detail (Resource of the
 * entity), case 1 the result of unsubscribing (Event of a Resource).
 */
class ServiceDetailObserver(private val fragment: ServiceDetailFragment, private val case: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (case) {
            0 -> {
                val resource = value as Resource<*>
                fragment.indicator.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
                (resource.data as ServiceDetailEntity?)?.let { fragment.bindEntity(it) }
            }
            else -> {
                val resource = (value as Event<*>).getContentIfNotHandled() as Resource<*>? ?: return
                when (resource.status) {
                    Status.LOADING -> fragment.showFullscreenLoadingDialog(0, true)
                    Status.SUCCESS -> fragment.dismissDialog {
                        // The detail is read again, so it shows the service as not subscribed.
                        fragment.viewModel.serviceUuid.value = fragment.serviceUuid
                    }
                    Status.ERROR -> fragment.dismissDialog {
                        fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(resource.code))
                    }
                    else -> Unit
                }
            }
        }
    }
}
