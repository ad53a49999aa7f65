/*
 * Abstract base for the service-list fragments. Each subclass supplies a ServiceBaseViewModel and
 * a handler for a chosen service. Once the view exists, onViewCreated connects five of the view
 * model's LiveData streams to observers that are given this fragment and an integer flag.
 */
package app.service

import android.os.Bundle
import android.view.View
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.ui.main.service.ServiceBaseViewModel
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

/**
 * Base fragment for service lists; observes the shared service view model.
 */
abstract class ServiceBaseFragment : NDBaseFragment() {

    companion object {
        @JvmField
        val DEFAULT_TAB = 0
    }

    abstract val viewModel: ServiceBaseViewModel
    abstract fun onServiceSelected(service: NDServiceV2)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not added twice when the view is recreated. The flag passed is 0 for
        // the activation URL and unsubscribed-service streams and 1 for the other three.
        viewModel.activateUrl.observe(viewLifecycleOwner, ServiceObserver(this, 0))
        viewModel.unsubscribedService.observe(viewLifecycleOwner, ServiceDialogObserver(this, 0))
        viewModel.disabledService.observe(viewLifecycleOwner, ServiceObserver(this, 1))
        viewModel.waitingService.observe(viewLifecycleOwner, ServiceObserver(this, 1))
        viewModel.waitingWithUrl.observe(viewLifecycleOwner, ServiceDialogObserver(this, 1))
    }
}
