/*
 * Lists the models of one brand during generic BLE device setup and moves on once a model is
 * chosen. The fragment asks ModelListViewModel to load models for the brand id in its navigation
 * arguments and shows each loading, error or data state through handleDataStatus. Tapping a row
 * sets the view model's selected model. Next stays disabled until modelFlow emits true. Pressing
 * it wraps the selection in an Event, whose observer stores the resolved device model on the
 * shared DeviceSetupViewModel and navigates on.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.ModelListBinding
import app.hilt.modellist.HiltModelListFragmentBase
import app.hilt.modellist.ModelListFragmentArgs
import app.scan.DeviceSelectionAdapter
import app.ui.model.GenericViewHolderData
import extensions.setupRecyclerView
import helpers.formatSteps
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupNavigationCallback
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.launch

/**
 * Generic BLE device setup: the chosen brand's models. Next goes on to the gateway-side BLE scan
 * for the chosen model.
 */
class ModelListFragment : HiltModelListFragmentBase() {

    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    /**
     * Scoped to this fragment, but built with the activity's default factory.
     */
    val modelListViewModel: ModelListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private lateinit var bindings: ModelListBinding

    private val navArgs: ModelListFragmentArgs by navArgs()

    private val adapter = DeviceSelectionAdapter().apply {
        setOnItemClickListener { item ->
            modelListViewModel.selectedModelFlow.value =
                modelListViewModel.modelsLiveData.value?.data?.firstOrNull { it.id.toString() == item.id }
        }
    }

    override val layoutResId: Int? get() = R.layout.fragment_aircon_brand_list
    override val menuResId: Int? get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.loading.visibility = View.GONE
        // The step title comes from the progress range of the current destination, and is left
        // unset when there is no current destination.
        findNavController().currentDestination?.let {
            bindings.title.text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        bindings.header.headline = getString(R.string.set_device_serial_num_headline)
        bindings.header.subtitle = getString(R.string.set_device_model_subtitle)

        // Next stays disabled until modelFlow turns it on. Pressing it with no model selected
        // sends no event.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener {
            modelListViewModel.selectedModelFlow.value?.let { modelListViewModel.modelEvents.value = Event(it) }
        }
        bindings.backButton.isEnabled = false

        bindings.recyclerView.run {
            adapter = this@ModelListFragment.adapter
            setupRecyclerView()
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        modelListViewModel.modelsLiveData.observe(viewLifecycleOwner) { handleDataStatus(it) }

        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            modelListViewModel.modelFlow.collect { bindings.nextButton.isEnabled = it }
        }

        modelListViewModel.modelEvents.observe(viewLifecycleOwner) { event ->
            val model = event.getContentIfNotHandled() ?: return@observe
            // A raw model that is not recognized becomes UNKNOWN, and navigation still goes ahead
            // with it.
            val deviceModel = NDDeviceModel.fromRawOrNull(model.model) ?: NDDeviceModel.UNKNOWN
            deviceSetupViewModel.deviceModel = deviceModel
            DeviceSetupNavigationCallback.navigateToNextDestination(findNavController(), deviceModel)
        }

        // A load is requested each time the view is created.
        modelListViewModel.onShowModelList(navArgs.brandId)
    }

    fun handleDataStatus(result: Resource<List<BleModelList.BleModel>>) {
        when (result.status) {
            Status.LOADING -> {
                // Clearing the list first keeps rows from an earlier load hidden behind the
                // loading dialog.
                adapter.setItems(emptyList())
                showFullscreenLoadingDialog(0)
            }
            Status.ERROR -> dismissDialog {
                // If building or showing the error dialog throws IllegalArgumentException, the
                // trace is printed and no dialog appears.
                try {
                    showDialog(requireContext().createGeneralErrorConfig(result.code))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            else -> dismissDialog {
                // Every status other than LOADING or ERROR fills the list, and null data gives an
                // empty list.
                adapter.setItems(result.data?.map {
                    GenericViewHolderData(it.id.toString(), it.name, it.description)
                } ?: emptyList())
            }
        }
    }
}
