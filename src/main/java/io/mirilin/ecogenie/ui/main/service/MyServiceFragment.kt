/*
 * Shows the user's services as a paged list, switching between a progress indicator, the list and
 * an empty view according to the adapter's refresh load state. In onCreate the view model starts
 * observing this fragment's lifecycle, so each resume posts a resumed event, and the fragment
 * answers it by refreshing the adapter. Paged data comes from the view model's repository, passes
 * through MyServiceListMapper and goes into the adapter. Item clicks reach the view model through
 * MyServiceClickListener and come back as itemClicked events, which navigate to the detail screen.
 */
package io.mirilin.ecogenie.ui.main.service

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import app.service.ServiceEntryToDetailDirections
import io.mirilin.ecogenie.architecture.util.Event
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMyServiceBinding
import app.service.MyServiceClickListener
import app.service.ServiceBaseFragment
import app.service.list.ServiceListAdapter
import extensions.setupRecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.usecase.MyServiceListMapper
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2

class MyServiceFragment : ServiceBaseFragment() {

    private val logTag: String = MyServiceFragment::class.java.simpleName

    override val viewModel: MyServiceViewModel by viewModels()

    /**
     * Lazy, so the adapter is built once per fragment instance and outlives each recreated view;
     * its click listener is built with this fragment.
     */
    val serviceAdapter: ServiceListAdapter by lazy {
        ServiceListAdapter().apply {
            clickListener = MyServiceClickListener(this@MyServiceFragment)
        }
    }

    /**
     * These views are bound in onCreateView and read by the load state listener, so they must be
     * bound before any load state is delivered.
     */
    private lateinit var indicator: CircularProgressIndicator

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyView: Group

    override val layoutResId: Int?
        get() = R.layout.fragment_my_service
    override val menuResId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lets MyServiceViewModel receive this fragment's ON_RESUME, which produces the
        // resumed event observed in onViewCreated.
        this.lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentMyServiceBinding.inflate(inflater)
        indicator = binding.indicator
        recyclerView = binding.servicesRecyclerView
        emptyView = binding.emptyView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.apply {
            setupRecyclerView()
            adapter = serviceAdapter
        }
        // Shows the indicator, the list or the empty view depending on the refresh state
        val loadStateListener: (CombinedLoadStates) -> Unit = { state ->
            when (state.refresh) {
                is LoadState.Loading -> {
                    indicator.visibility = View.VISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    emptyView.visibility = View.INVISIBLE
                }
                is LoadState.Error -> {
                    // A failed refresh shows the empty view, not the list.
                    indicator.visibility = View.INVISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    emptyView.visibility = View.VISIBLE
                }

                is LoadState.NotLoading -> {
                    // NotLoading with zero items, for example a finished refresh that returned
                    // nothing, falls through to the empty view.
                    if (serviceAdapter.itemCount > 0) {
                        indicator.visibility = View.INVISIBLE
                        recyclerView.visibility = View.VISIBLE
                        emptyView.visibility = View.INVISIBLE
                    } else {
                        indicator.visibility = View.INVISIBLE
                        recyclerView.visibility = View.INVISIBLE
                        emptyView.visibility = View.VISIBLE
                    }
                }
            }
        }
        serviceAdapter.addLoadStateListener(loadStateListener)
        // The adapter lives with the fragment, but the listener touches this view's widgets, so it
        // is removed when the view's lifecycle is destroyed; without this, each recreated view
        // would add one more listener.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                serviceAdapter.removeLoadStateListener(loadStateListener)
            }
        })
        // Each PagingData from the repository's list goes through MyServiceListMapper and is cast
        // to PagingData of NDServiceV2. It is then cached in the view model's scope and submitted
        // to the adapter under the view's lifecycle.
        viewModel
            .serviceUseCase
            .repository
            .getMyServiceList()
            .liveData
            .map { MyServiceListMapper<Any, Any>().apply(it) as PagingData<NDServiceV2> }
            .cachedIn(viewModel.viewModelScope)
            .observe(
                viewLifecycleOwner,
                Observer { pagingData ->
                    serviceAdapter.submitData(
                        viewLifecycleOwner.lifecycle,
                        pagingData
                    )
                }
            )
        viewModel.resumed.observe(viewLifecycleOwner, this@MyServiceFragment::onResumed)
        viewModel.itemClicked.observe(viewLifecycleOwner, this@MyServiceFragment::onItemClicked)
    }

    /**
     * The event content is never read; any resumed event triggers a fresh load of the list.
     */
    private fun onResumed(event: Event<Unit>) {
        serviceAdapter.refresh()
    }

    private fun onItemClicked(event: Event<NDServiceV2>) {
        // Navigation happens only when getContentIfNotHandled returns a service, whose uuid and
        // the service itself are passed to the detail destination.
        event.getContentIfNotHandled()?.let {
            findNavController().navigate(ServiceEntryToDetailDirections(it.uuid, it, R.id.serviceDetail))
        }
    }

    override fun onServiceSelected(service: NDServiceV2) {
        // Only logs a warning; selecting a service does nothing else on this page.
        Log.w(logTag, "Should not have unsubscribed service in this page")
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
