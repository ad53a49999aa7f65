/*
 * Shows all services in a paged list and opens a chosen service's details. The view model is
 * shared with the activity and observes this fragment's lifecycle; on each resume it posts an
 * event that makes the adapter refresh. When the view is created, the repository's paged list is
 * mapped, cached in the view model scope and submitted to the adapter. Clicked-item events
 * navigate with the detail destination id, while onServiceSelected passes the permission
 * destination id.
 */
package io.mirilin.ecogenie.ui.main.service

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import androidx.paging.PagingData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.RecyclerView
import app.service.AllServiceClickListener
import app.service.AllServiceToDetailDirections
import app.service.ServiceBaseFragment
import app.service.list.ServiceListAdapter
import io.mirilin.ecogenie.architecture.ui.fragment.setupActionBar
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.usecase.ServiceListMapper
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import extensions.setupRecyclerView

class AllServiceFragment : ServiceBaseFragment() {

    private val viewModelLazy = activityViewModels<AllServiceViewModel>()

    override val viewModel: AllServiceViewModel
        get() = viewModelLazy.value

    /**
     * Built on first use, so its click listener can hold this fragment.
     */
    private val serviceAdapterLazy = lazy {
        ServiceListAdapter().apply {
            clickListener = AllServiceClickListener(this@AllServiceFragment)
        }
    }
    val serviceAdapter: ServiceListAdapter
        get() = serviceAdapterLazy.value

    override val layoutResId: Int?
        get() = R.layout.fragment_all_service

    override val menuResId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added in onCreate, not per view, so one fragment instance registers the view model only
        // once.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar(view, R.id.toolbar, null)
        setUpButtonVisible(true)
        val servicesRecyclerView = requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView)
        servicesRecyclerView.setupRecyclerView()
        servicesRecyclerView.adapter = serviceAdapter

        viewModel.run {
            // Each new view builds a new pipeline; cachedIn on viewModelScope keeps loaded pages
            // for that pipeline's observers.
            serviceUseCase.repository.getServiceList().liveData.map { ServiceListMapper<Any, Any>().apply(it) as PagingData<NDServiceV2> }
                    .cachedIn(viewModelScope)
                    .observe(viewLifecycleOwner) {
                        // Bound to the view lifecycle, so submission stops when the view is
                        // destroyed.
                        serviceAdapter.submitData(viewLifecycleOwner.lifecycle, it)
                    }
        }
        viewModel.resumeEvent.observe(viewLifecycleOwner) {
            // Reloads the list from the start on every resume, the first one included.
            serviceAdapter.refresh()
        }
        viewModel.itemClicked.observe(viewLifecycleOwner) { event ->
            // A tapped row opens the service's detail.
            event.getContentIfNotHandled()?.let {
                // getContentIfNotHandled yields the service only once, so returning to this view
                // does not navigate again; the uuid and the service object go with the detail
                // destination id.
                findNavController().navigate(AllServiceToDetailDirections(it.uuid, it, R.id.serviceDetail))
            }
        }
    }

    override fun onServiceSelected(service: NDServiceV2) {
        // Same direction as a clicked item, but with the permission destination id.
        findNavController().navigate(AllServiceToDetailDirections(service.uuid, service, R.id.servicePermission))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val zero = 0
    }
}
