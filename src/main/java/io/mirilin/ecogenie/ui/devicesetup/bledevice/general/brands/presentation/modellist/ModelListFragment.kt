package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.modellist

import app.scan.DeviceSelectionAdapter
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
import hilt.devicesetup.DividerDecoration
import extensions.getProgressTitle
import holder.DeviceSelectionViewHolderData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupNavigationCallback
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import kotlinx.coroutines.launch
import app.hilt.modellist.HiltModelListFragmentBase
import app.hilt.modellist.ModelListFragmentArgs
import io.mirilin.ecogenie.architecture.util.Resource
import views.applyVerticalLayoutManager

/**
 * Lists the models of the brand passed in the navigation arguments. A tap only records the
 * selection, and moving on waits for an ACTION_NAVIGATE event from the view model.
 */
class ModelListFragment : HiltModelListFragmentBase() {

    /**
     * Scoped to the activity, so the setup state is shared with the other setup screens. The model
     * list view model belongs to this fragment alone.
     */
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    val modelListViewModel: ModelListViewModel by viewModels()

    private lateinit var bindings: ModelListBinding

    private val navArgs: ModelListFragmentArgs by navArgs()

    private val adapter = DeviceSelectionAdapter().apply {
        // The id is parsed back with toInt(), which round-trips because the list items are built
        // from it.id.toString().
        setOnItemClickListener { item ->
            modelListViewModel.selectedModelFlow.value =
                BleModelList.BleModel(
                    item.id.toInt(),
                    item.name,
                    item.image,
                    item.mfrData,
                    item.categoryId
                )
        }
    }

    override val layoutResId: Int? = R.layout.fragment_aircon_brand_list

    override val menuResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class still runs its setup, but the binding's root is the view this fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress title is left unset when there is no current destination.
        findNavController().currentDestination?.let {
            bindings.title.text =
                view.context.getProgressTitle(
                    deviceSetupViewModel.getProgressRange(it.id)
                )
        }

        bindings.header.apply {
            headline = getString(R.string.set_device_serial_num_headline)
            subtitle = getString(R.string.set_device_model_subtitle)
        }

        bindings.nextButton.let {
            // The button stays disabled until modelFlow emits true.
            it.isEnabled = false
            it.setOnClickListener { requireActivity().onBackPressed() }
        }

        bindings.backButton.let { button ->
            button.isEnabled = false
        }

        bindings.recyclerView.adapter = adapter
        bindings.recyclerView.run {
            applyVerticalLayoutManager()
            addItemDecoration(
                DividerDecoration(context, R.drawable.item_divider)
            )
        }

        bindings.backButton.setOnClickListener { findNavController().navigateUp() }

        modelListViewModel.modelsLiveData.observe(viewLifecycleOwner) {
            handleDataStatus(it)
        }

        // The next button is enabled only while the view model reports a valid selection
        lifecycleScope.launch {
            modelListViewModel.modelFlow.collect { enabled ->
                bindings.nextButton.setEnabled(enabled)
            }
        }

        modelListViewModel.modelEvents.observe(viewLifecycleOwner) {
            when (it) {
                ModelListViewModel.ACTION_NAVIGATE -> {
                    // Events that arrive with no selected model are ignored.
                    modelListViewModel.selectedModelFlow.value?.let { argument ->
                        deviceSetupViewModel.bleDeviceArgument?.let {
                            // The model is copied into the shared argument before navigating, so
                            // later steps can read it.
                            it.model = argument.model
                        }

                        // The graph is replaced first, so the next destination is looked up in the
                        // device setup graph.
                        findNavController().graph =
                            DeviceSetupNavigationCallback.getDeviceSetupNavigation(
                                requireContext()
                            )

                        DeviceSetupNavigationCallback.navigateToNextDestination(
                            findNavController(),
                            deviceSetupViewModel.bleDeviceArgument
                        )

                    }
                }
                else -> {
                    // do nothing
                }
            }
        }

        // This runs on every view creation, so returning to this screen reloads the list.
        modelListViewModel.onShowModelList(navArgs.brandId)
    }

    fun handleDataStatus(result: Resource<List<BleModelList.BleModel>?>) {
        when (result.status) {
            Status.LOADING -> {
                // The old items are cleared so they can't be tapped while a new load runs.
                adapter.setItems(emptyList())
                showFullscreenLoadingDialog(0)
            }
            Status.SUCCESS -> {
                dismissDialog {
                    val items = mutableListOf<DeviceSelectionViewHolderData>().apply {
                        // Null data gives an empty list.
                        result.data?.forEach {
                            add(
                                DeviceSelectionViewHolderData(
                                    it.id.toString(),
                                    it.name,
                                    it.description,
                                    it.model,
                                    it.brandId
                                )
                            )
                        }
                    }
                    adapter.setItems(items)
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    // If building the error config throws IllegalArgumentException, no dialog is
                    // shown.
                    try {
                        showDialogWithDefaults(
                            requireContext().createGeneralErrorConfig(
                                result.error
                            )
                        )
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }
}
