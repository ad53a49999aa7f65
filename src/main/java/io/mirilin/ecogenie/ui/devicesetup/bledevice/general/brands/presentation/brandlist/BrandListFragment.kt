package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.brands.presentation.brandlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import app.scan.DeviceSelectionAdapter
import app.binding.ModelListBinding
import app.holder.BrandViewHolderData
import hilt.devicesetup.DividerDecoration
import extensions.setupDefaults
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Resource
import setup.SetupBaseFragment
import util.UiStringResHelper

class BrandListFragment : SetupBaseFragment() {

    companion object

    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()

    private val brandListViewModel by viewModels<BrandListViewModel>()

    private lateinit var bindings: ModelListBinding

    override val menuResId: Int? = null

    override val layoutResId: Int? = R.layout.fragment_aircon_brand_list
    /**
     * Built once per fragment instance, so the adapter outlives view recreation. On click, the
     * item must be a BrandViewHolderData. Its String id is parsed back to Int, and a non-numeric
     * id would throw here.
     */
    private val listAdapter: DeviceSelectionAdapter = DeviceSelectionAdapter(1).apply {
        setOnItemClickListener {
            BleBrandList.BleBrand(
                    (it as BrandViewHolderData).id.toInt(),
                    it.name,
                    it.description,
                    it.manufactureCode,
                    it.definition
            )
                    .also {
                        brandListViewModel.brandsFlow.value = it
                    }
        }
    }

    fun handleDataStatus(resource: Resource<List<BleBrandList.BleBrand>>) {
        when (resource.status) {
            // Clears the old brands first so nothing stale can be tapped while the loading dialog
            // is up.
            Status.LOADING -> {
                listAdapter.setItems(emptyList())
                showFullscreenLoadingDialog(0)
            }

            Status.SUCCESS -> {
                dismissDialog {
                    // Ids become Strings for the holder and are parsed back on click. Null data
                    // shows an empty list instead of failing.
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

            Status.ERROR -> {
                dismissDialog {
                    // An IllegalArgumentException while building or showing the error dialog is
                    // only printed, so the screen stays open.
                    try {
                        showDialogWithDefaults(requireContext().createGeneralErrorConfig(resource.error))
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Progress text is only set when the current destination is known. Otherwise it keeps the
        // layout default.
        findNavController().currentDestination?.let {
            bindings.title.text = UiStringResHelper.getStringResWitProgress(
                    view.context,
                    deviceSetupViewModel.getProgressRange(it.id)
            )
        }
        bindings.header.setHeadline(getString(R.string.set_device_brand))
        bindings.header.setSubtitle(getString(R.string.set_device_select_brand))

        // Next stays disabled until selectionFlow emits true.
        bindings.nextButton.isEnabled = false
        bindings.nextButton.setOnClickListener { findNavController().navigateUp() }

        bindings.backButton.isEnabled = false

        bindings.recyclerView.adapter = listAdapter
        bindings.recyclerView.setupDefaults()
        bindings.recyclerView.addItemDecoration(
                DividerDecoration(
                        bindings.recyclerView.context,
                        R.drawable.item_divider
                )
        )
        bindings.backButton.setOnClickListener { view.findNavController().navigate(R.id.action_fragment_input_name) }

        brandListViewModel.brandListState.observe(viewLifecycleOwner, ::handleDataStatus)

        lifecycleScope.launch {
            brandListViewModel.selectionFlow.collect {
                bindings.nextButton.isEnabled = it
            }
        }

        // Any selectedBrand emission goes straight to the name-input step.
        brandListViewModel.selectedBrand.observe(viewLifecycleOwner, {
            view.findNavController().navigate(R.id.action_fragment_input_name)
        })

        brandListViewModel.execute()
    }

    /**
     * onCreateView runs before onViewCreated, so bindings is always set before it is used there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        bindings = ModelListBinding.inflate(inflater)
        return bindings.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()
}
