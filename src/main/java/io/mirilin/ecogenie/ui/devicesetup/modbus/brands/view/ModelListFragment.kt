/*
 * Lists the Modbus models of one brand and moves on to the parameter step once a model is picked.
 * On view creation the brand from the navigation arguments is stored in ModelListViewModel, and a
 * use case fills its models LiveData only if nothing is loaded yet. handleDataState turns each
 * state into a loading dialog, list rows or an error dialog. A row click puts the matching model
 * into selected, the next button wraps it in an Event on selectedModel, and that observer
 * navigates once per event.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.scan.DeviceSelectionAdapter
import androidx.lifecycle.viewModelScope
import app.modbus.navigation.ModbusModelListToParamsDirections
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.architecture.util.Event
import app.binding.ModelListBinding
import hilt.devicesetup.DividerDecoration
import extensions.setupRecyclerView
import app.ui.model.ModbusDeviceData
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.util.Resource
import app.modbus.navigation.ModelListFragmentArgs
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ModelListFragment : NDBaseFragment() {
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    private val modelListViewModel: ModelListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private lateinit var bindings: ModelListBinding

    private val adapter = DeviceSelectionAdapter(0).apply {
        // Rows carry only an id, so the full model is looked up in the loaded data. If no data is
        // loaded or no id matches, selected becomes null. The brand name is written onto the model
        // object itself.
        setOnItemClickListener { item ->
            getListViewModel().selected.value = getListViewModel().models.value?.data?.firstOrNull { it.id == item.id }
                ?.apply { brand = getListViewModel().brand?.name }
        }
    }

    private val navArgs: ModelListFragmentArgs by navArgs()

    override val menuResId: Int? = null

    override val layoutResId: Int? = R.layout.fragment_aircon_brand_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.loading.visibility = View.GONE
        // The current destination id is passed to the shared setup view model to get this step's
        // progress range. Without a destination the title is left as it is.
        findNavController().currentDestination?.let {
            bindings.title.text =
                formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        bindings.header.headline = getString(R.string.set_device_serial_num_headline)
        bindings.header.subtitle = getString(R.string.set_modbus_model_subtitle)

        // The button stays disabled until the hasSelection flow collected below emits.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener {
            // The Event wrapper lets the observer consume the selection once, so a re-observed
            // value does not navigate again.
            getListViewModel().selected.value?.let { getListViewModel().selectedModel.postValue(Event(it)) }
        }

        bindings.nextButton.isEnabled = false
        bindings.recyclerView.also {
            it.adapter = adapter
            it.setupRecyclerView()
            it.addItemDecoration(
                DividerDecoration(
                    it.context,
                    R.drawable.item_divider
                )
            )
        }

        getListViewModel().models.observe(viewLifecycleOwner) { handleDataState(it) }

        // The flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getListViewModel().hasSelection.collect { enabled ->
                bindings.nextButton.isEnabled = enabled
            }
        }

        getListViewModel().selectedModel.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { findNavController().navigateDirectionIfAvailable(ModbusModelListToParamsDirections(it)) }
        }

        getListViewModel().run {
            brand = navArgs.brand
            // Because of the null check, a recreated view whose view model kept its models does
            // not fetch again. The use case runs in the view model's coroutine context and writes
            // its states into models.
            if (models.value == null) UseCaseExecutor.execute(viewModelScope.coroutineContext, repository, navArgs.brand.id, models)
        }
    }

    fun handleDataState(resource: Resource<List<ModbusModelNumber>>) {
        when (resource.status) {
            Status.LOADING -> {
                adapter.items = listOf()
                showFullscreenLoadingDialog(0)
            }
            // INTERMEDIATE is treated like SUCCESS. Null data gives an empty list.
            Status.SUCCESS, Status.INTERMEDIATE -> dismissDialog {
                adapter.items = (resource.data ?: listOf()).map {
                    ModbusDeviceData(it.id, it.name, it.description, it.modelNumber, it.transport, null)
                }
            }
            Status.ERROR -> dismissDialog {
                // An IllegalArgumentException from building or showing the error dialog is only
                // printed, so the screen stays without a dialog.
                try {
                    showDialog(
                        requireContext().createGeneralErrorConfig(resource.code)
                    )
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached here before the view goes
        // away.
        bindings.recyclerView.adapter = null
        super.onDestroyView()
    }

    fun getListViewModel(): ModelListViewModel {
        return modelListViewModel
    }
}
