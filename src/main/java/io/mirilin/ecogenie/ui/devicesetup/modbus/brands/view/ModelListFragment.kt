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
import app.aircon.selection.AirconSelectionAdapter
import app.binding.ModelListBinding
import hilt.devicesetup.DividerDecoration
import extensions.setupRecyclerView
import app.listeners.NavigateUpListener
import app.ui.model.ModbusDeviceData
import progress.progressText
import io.mirilin.ecogenie.architecture.util.Resource
import setup.ModelListBaseFragment
import app.modbus.navigation.ModelListFragmentArgs
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ModelListFragment : ModelListBaseFragment() {
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    private val modelListViewModel: ModelListViewModel by viewModels()
    private lateinit var bindings: ModelListBinding

    /**
     * Clicking a row only records the chosen model in the list view model; the adapter outlives
     * each view because it belongs to the fragment.
     */
    private val adapter = AirconSelectionAdapter().apply {
        itemClickListener = { model: ModbusModelNumber ->
            getListViewModel().selectedModel.value = model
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
        // The base view is discarded; the binding root is the view returned here and used in
        // onViewCreated.
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.contentView.visibility = View.GONE
        // With no current destination the progress title is left as inflated.
        findNavController().currentDestination?.let {
            bindings.titleText.text =
                progressText(
                    view.context,
                    deviceSetupViewModel.getProgressRange(it.id)
                )
        }
        bindings.headerView.setHeadline(getString(R.string.set_device_serial_num_headline))
        bindings.headerView.setSubtitle(getString(R.string.set_modbus_model_subtitle))

        // Next stays disabled until the nextEnabled flow emits true.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener(NavigateUpListener(this))

        bindings.confirmButton.isEnabled = false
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

        getListViewModel().dataState.observe(viewLifecycleOwner) { handleDataState(it) }

        lifecycleScope.launch {
            getListViewModel().nextEnabled.collect { enabled ->
                bindings.nextButton.isEnabled = enabled
            }
        }

        getListViewModel().selectionState.observe(viewLifecycleOwner, SwitchObserver(this))

        // The load starts only after the observers are attached, so its LOADING and later states
        // reach handleDataState.
        getListViewModel().executeUseCase(navArgs.brand)
    }

    private fun handleDataState(resource: Resource<List<ModbusModelNumber>>) {
        when (resource.status) {
            Status.LOADING -> {
                // Clearing the list keeps rows from an earlier load from showing behind the
                // loading dialog.
                adapter.items = listOf()
                showFullscreenLoadingDialog(0)
            }
            // Items are set in the dismiss callback, after the dialog closes; null data gives an
            // empty list.
            Status.SUCCESS -> dismissDialog {
                adapter.items = (resource.data ?: listOf()).map {
                    ModbusDeviceData(it.id, it.name, it.description, it.modelNumber, it.transport, it.brand)
                }
            }
            Status.ERROR -> dismissDialog {
                // An IllegalArgumentException here is only printed, so no error dialog appears and
                // the list stays empty.
                try {
                    showDialog(
                        requireContext().createGeneralErrorConfig(
                            resource.error
                        )
                    )
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getListViewModel(): ModelListViewModel {
        return modelListViewModel
    }
}
