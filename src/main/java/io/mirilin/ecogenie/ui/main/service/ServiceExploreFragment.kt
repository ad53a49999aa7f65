/*
 * Shows the service store's explore list in a RecyclerView and opens a selected service in the
 * detail flow. The view is set up in onViewCreated. Each onResume builds a fresh MediatorLiveData
 * that merges the latest and exclusive services from the repository, and keeps it in
 * exploreLiveData so the next resume or view teardown can let it go.
 */
package io.mirilin.ecogenie.ui.main.service

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.data.ResultObserver
import io.mirilin.ecogenie.data.services.ServiceStoreRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.pv.fragment.MultiCaseObserver
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.MultiCaseObserver as SmartMeterCaseObserver
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import data.hems.SectionedServiceObserver
import app.service.list.MixedListAdapter
import app.service.FragmentObserver
import app.service.ServiceBaseFragment
import app.service.ServiceEntryToDetailDirections
import app.service.ServiceExploreClickListener
import app.service.ServiceExploreTitleProvider
import extensions.setupRecyclerView

class ServiceExploreFragment : ServiceBaseFragment() {
    override val layoutResId
        get() = R.layout.fragment_service_explore
    override val menuResId: Int?
        get() = null

    /**
     * Scoped to the hosting activity, so every fragment in that activity that uses
     * activityViewModels gets this same instance.
     */
    override val viewModel: ServiceExploreViewModel by activityViewModels()

    /**
     * Built on first access and kept for the fragment's lifetime, so after a view recreation
     * onViewCreated attaches the same adapter and listener to the new RecyclerView.
     */
    val serviceAdapter by lazy { MixedListAdapter().apply { listener = ServiceExploreClickListener(this@ServiceExploreFragment) } }

    private var exploreLiveData: MediatorLiveData<Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so no mediator tied to a destroyed view is kept; the next onResume
        // then has nothing old to remove.
        exploreLiveData = null
    }

    override fun onServiceSelected(v: NDServiceV2) {
        // Passes the service's uuid, the service object itself and R.id.servicePermission to the
        // generated directions.
        findNavController().navigate(
            ServiceEntryToDetailDirections(
                v.uuid,
                v,
                R.id.servicePermission
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.servicesRecyclerView).apply {
            setupRecyclerView()
            adapter = serviceAdapter
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner, FragmentObserver(this, 1))

        viewModel.itemClicked.observe(viewLifecycleOwner, SmartMeterCaseObserver(this, 9))
    }

    override fun onResume() {
        super.onResume()

        // Wired on every resume, so each resume fetches again; the previous mediator's observer is
        // removed first, so only the newest mediator stays active.
        exploreLiveData?.removeObservers(viewLifecycleOwner)
        val repositoryWrapper = viewModel.repositoryWrapper
        val sectionProvider = ServiceExploreTitleProvider(viewModel)

        val latestServices = repositoryWrapper.repository.getLatestServices(true)
        val exclusiveServices = ServiceStoreRepository.getExclusive(repositoryWrapper.repository)

        // Both sources feed one combined result
        val allLiveData = MediatorLiveData<Any>()
        exploreLiveData = allLiveData

        // Each source gets its own observer that writes into allLiveData; MediatorLiveData only
        // forwards source values while it has an active observer itself, which the observe call
        // below supplies.
        allLiveData.addSource(latestServices, SectionedServiceObserver(repositoryWrapper, allLiveData, sectionProvider))
        allLiveData.addSource(exclusiveServices, ResultObserver(
                repositoryWrapper,
                allLiveData,
                sectionProvider,
                2
        ))

        // Registered after both sources are added, so the mediator becomes active with both in
        // place.
        allLiveData.observe(viewLifecycleOwner, MultiCaseObserver(this, 7))
    }
}
