/*
 * Shows a server-loaded list of BLE brands during device setup and moves on to the model list for
 * the brand the user picks. Tapping a row stores a BleBrand, rebuilt from that row, in the view
 * model's brandsFlow. Next turns that pending brand into an Event in selectedBrand, and the
 * observer of selectedBrand navigates with the brand id. Next's enabled state follows
 * selectionFlow, while brandListState drives the list through handleDataStatus. load() runs only
 * after every observer is attached.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.ModelListBinding
import app.holder.BrandViewHolderData
import app.scan.DeviceSelectionAdapter
import extensions.setupRecyclerView
import helpers.formatSteps
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import kotlinx.coroutines.launch

/**
 * Generic BLE device setup: the brand list (from the server). Picking a brand enables Next, which
 * goes on to that brand's models.
 */
class BrandListFragment : NDBaseFragment() {

    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    /**
     * Scoped to this fragment, but built through the activity's default factory rather than the
     * fragment's.
     */
    private val brandListViewModel: BrandListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    private lateinit var bindings: ModelListBinding

    override val menuResId: Int? get() = null
    override val layoutResId: Int? get() = R.layout.fragment_aircon_brand_list

    /** Built once per fragment instance; the holder's String id is the brand's Int id. */
    private val listAdapter: DeviceSelectionAdapter = DeviceSelectionAdapter(1).apply {
        // A tap only records the pending brand; navigation waits for Next.
        setOnItemClickListener {
            val item = it as BrandViewHolderData
            // The Int id comes back from the String id written in handleDataStatus, for example 7
            // becomes "7" and then 7 again. A null description is stored as an empty string.
            brandListViewModel.brandsFlow.value = BleBrandList.BleBrand(
                item.id.toInt(), item.name, item.description ?: "", item.manufactureCode, item.definition
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.loading.visibility = View.GONE
        // The step counter is set only when a current destination exists; otherwise the title
        // keeps its layout text.
        findNavController().currentDestination?.let {
            bindings.title.text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        bindings.header.headline = getString(R.string.set_device_brand)
        bindings.header.subtitle = getString(R.string.set_device_select_brand)

        // Next stays disabled until selectionFlow emits true.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener {
            // With no brand picked the value is null, and the tap does nothing.
            brandListViewModel.brandsFlow.value?.let { brandListViewModel.selectedBrand.value = Event(it) }
        }
        bindings.backButton.isEnabled = false

        bindings.recyclerView.run {
            adapter = listAdapter
            setupRecyclerView()
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        brandListViewModel.brandListState.observe(viewLifecycleOwner, ::handleDataStatus)

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            brandListViewModel.selectionFlow.collect { bindings.nextButton.isEnabled = it }
        }

        // Returns early when the event yields no content, so navigation happens only when content
        // is taken.
        brandListViewModel.selectedBrand.observe(viewLifecycleOwner) { event ->
            val brand = event.getContentIfNotHandled() ?: return@observe
            findNavController().navigate(
                R.id.action_bleBrandListFragment_to_bleModelListFragment,
                bundleOf("brandId" to brand.id)
            )
        }

        // Called last, so the first LOADING state already reaches handleDataStatus.
        brandListViewModel.load()
    }

    /**
     * LOADING clears the rows and shows a loader. ERROR and every other status first dismiss that
     * dialog.
     */
    fun handleDataStatus(resource: Resource<List<BleBrandList.BleBrand>>) {
        when (resource.status) {
            // The old brands are cleared so nothing stale can be tapped while loading.
            Status.LOADING -> {
                listAdapter.setItems(emptyList())
                showFullscreenLoadingDialog(0)
            }
            // If building the error config throws IllegalArgumentException, the trace is printed
            // and no error dialog is shown.
            Status.ERROR -> dismissDialog {
                try {
                    showDialog(requireContext().createGeneralErrorConfig(resource.code))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            else -> dismissDialog {
                // Covers SUCCESS and any other status; null data leaves the list empty.
                listAdapter.setItems(resource.data?.map {
                    BrandViewHolderData(
                        id = it.id.toString(),
                        name = it.name,
                        description = it.description,
                        manufactureCode = it.manufactureCode,
                        definition = it.definition
                    )
                } ?: emptyList())
            }
        }
    }
}
