/*
 * Shows a selectable list of Modbus brands during device setup and passes the chosen brand on to
 * the model list screen. The brand list view model's brands LiveData feeds handleDataListState,
 * which turns each ModbusBrand into an adapter row. Tapping a row stores it in stateFlow, and
 * mappedFlow drives whether Next is enabled. Next posts the stored row as an Event on messages,
 * whose observer navigates with a ModbusBrand rebuilt from it. Brands are fetched only when the
 * LiveData holds no value yet.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.brands.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.binding.ModelListBinding
import dagger.hilt.android.AndroidEntryPoint
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import kotlinx.coroutines.launch
import app.modbus.navigation.ActionBrandListToModelList
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.util.Event
import app.ui.model.GenericViewHolderData
import io.mirilin.ecogenie.architecture.util.Resource
import app.scan.DeviceSelectionAdapter
import helpers.formatSteps
import extensions.setupRecyclerView

/**
 * A fragment representing a list of Items.
 */
@AndroidEntryPoint
class BranListFragment
    : NDBaseFragment() {
    private lateinit var bindings: ModelListBinding
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    // Scoped to this fragment, but created through the activity's default factory.
    private val brandListViewModel: BrandListViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is shown with a fullscreen dialog in handleDataListState, so this view stays
        // hidden.
        bindings.loading.visibility = View.GONE
        // With no current destination, the step title is left unset.
        findNavController().currentDestination?.let {
            bindings.title.text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        bindings.header.headline = getString(R.string.set_device_brand)
        bindings.header.subtitle = getString(R.string.set_device_select_brand)
        // Next stays off until mappedFlow emits true after a row is picked.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener {
            // The chosen brand goes on to its model list
            brandListViewModel.stateFlow.value?.let { brandListViewModel.messages.postValue(Event(it)) }
        }
        bindings.backButton.isEnabled = false
        bindings.recyclerView.run {
            adapter = this@BranListFragment.adapter
            setupRecyclerView()
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }
        brandListViewModel.brands.observe(viewLifecycleOwner) { state ->
            handleDataListState(state)
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            brandListViewModel.mappedFlow.collect { enable ->
                bindings.nextButton.isEnabled = enable
            }
        }
        brandListViewModel.messages.observe(viewLifecycleOwner) { event ->
            val data = event.getContentIfNotHandled() ?: return@observe
            findNavController().navigateDirectionIfAvailable(ActionBrandListToModelList(ModbusBrand(data.id, data.name, data.description)))
        }
        brandListViewModel.run {
            // An existing value, such as a list loaded before, is reused instead of being fetched
            // again.
            if (brands.value == null) {
                UseCaseExecutor.execute(
                    viewModelScope.coroutineContext,
                    brandsUseCase, null, brands
                )
            }
        }
    }

    override val layoutResId: Int? get() = R.layout.fragment_aircon_brand_list

    override val menuResId: Int? get() = null

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view, so it is detached before the view
        // goes.
        bindings.recyclerView.adapter = null
        super.onDestroyView()
    }

    private val adapter: DeviceSelectionAdapter = DeviceSelectionAdapter(1).apply {
        setOnItemClickListener {
            // The cast throws if the adapter hands back an item of any other type.
            brandListViewModel.stateFlow.value = it as GenericViewHolderData
        }
    }

    fun handleDataListState(data: Resource<List<ModbusBrand>>) {
        // Any status other than LOADING or ERROR is treated as loaded data.
        when (data.status) {
            Status.LOADING -> {
                adapter.items = emptyList()
                showFullscreenLoadingDialog(DEFAULT_ZERO)
            }

            Status.ERROR -> dismissDialog {
                // An IllegalArgumentException while building or showing the error dialog is
                // printed and swallowed, so no dialog appears.
                try {
                    showDialog(requireContext().createGeneralErrorConfig(data.code))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            else -> dismissDialog {
                // Null data gives an empty list. Two brands give two rows, each keeping its
                // brand's id, name and description.
                val mapped = (data.data ?: emptyList()).map {
                    GenericViewHolderData(
                        id = it.id,
                        name = it.name,
                        description = it.description
                    )
                }
                adapter.items = mapped
            }

        }
    }

    companion object {
        /**
         * Passed unchanged to showFullscreenLoadingDialog when loading starts.
         */
        private const val DEFAULT_ZERO: Int = 0
    }
}
