/*
 * Drives the Atto check step of device setup: it shows the step progress, a checklist that turns
 * the next button on or off, and then a bottom sheet asking the user to check the Atto. The
 * sheet's main answer leads to the camera permission check; the other answer opens an FAQ page.
 * The scan callbacks move on to barcode capture or to typing the PID. The checklist items and the
 * progress come from a view model scoped to the activity, and onCreateView must bind the views
 * before onViewCreated reads them.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devicesetup.atto.HiltSetupAttoCheckBase
import devicesetup.SetupChecklistAdapter
import io.mirilin.ecogenie.feneecohome.databinding.FragmentDeviceSetupCheckBinding
import hilt.devicesetup.DividerDecoration
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.gatewaysetup.CheckAttoBottomView
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.GeneralCheckViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SetupAttoCheckFragment : HiltSetupAttoCheckBase(), CoroutineScope {

    private lateinit var stepsText: TextView
    private lateinit var checklistView: RecyclerView
    private lateinit var nextButton: FilledButton
    /**
     * Scoped to the activity, so this fragment shares the same setup items and progress with the
     * other setup screens.
     */
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    override val layoutResId: Int? = R.layout.fragment_device_setup_check
    override val menuResId: Int?
        get() = null

    /**
     * Coroutines launched from this fragment run on the main dispatcher, so they may touch views.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onScanPermitted() {
        findNavController().navigate(R.id.action_setupAttoCheckFragment_to_barcodeCaptureFragment)
    }

    override fun onScanDeclined() {
        findNavController().navigate(R.id.action_setupAttoCheckFragment_to_inputPIDFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base view is discarded, so the base is called only for its side effects, and the
        // binding's root becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: FragmentDeviceSetupCheckBinding =
            FragmentDeviceSetupCheckBinding.inflate(inflater)
        stepsText = binding.deviceSetupSteps
        checklistView = binding.deviceSetupChecklist
        nextButton = binding.deviceSetupNextButton
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        // This can be null if no destination is current; the steps text then keeps the layout's
        // text.
        val destination = findNavController().currentDestination
        if (destination != null) {
            stepsText.text =
                formatSteps(view.context, deviceSetupViewModel.getProgressRange(destination.id))
        }
        val decoration = DividerDecoration(requireContext(), R.drawable.item_divider)
        with(checklistView) {
            // This block is dispatched to the main thread rather than run inline, so the adapter
            // is attached after onViewCreated returns, while the button's first state is set
            // below.
            launch {
                layoutManager = LinearLayoutManager(context)
                adapter = SetupChecklistAdapter(
                    context,
                    deviceSetupViewModel.getSetupItems(),
                    object : SetupChecklistAdapter.CheckedListener {
                        override fun onCheckedChanged(noneSelected: Boolean) {
                            // The button is enabled only while no item is selected, which is the
                            // same rule as the starting state set from the view model.
                            nextButton.isEnabled = noneSelected
                        }
                    }
                )
                addItemDecoration(decoration)
            }
        }
        nextButton.isEnabled = deviceSetupViewModel.noneSelected()
        nextButton.setOnClickListener {
            showCheckAttoSheet()
        }
    }

    private fun showCheckAttoSheet() {
        // The observer is bound to the view's lifecycle, so sheet events stop arriving once this
        // fragment's view is destroyed.
        showBottomSheetDialog<CheckAttoBottomView, GeneralCheckViewModel> { VM ->
            VM.actionEvent.observe(viewLifecycleOwner, AttoSheetObserver(this, 0))
        }
    }

    /** The Atto sheet's answer: main = read its barcode (or type its PID); else its FAQ. */
    fun onCheckAttoSheetAction(main: Boolean) {
        // The sheet is dismissed first, and the chosen action runs in the dismiss callback.
        dismissBottomSheetDialog { if (main) checkCameraPermission() else openCantSeeGreenLightFaq() }
    }

    private fun openCantSeeGreenLightFaq() {
        // Any failure while logging the event or opening the page is printed and swallowed, so the
        // setup screen stays open.
        try {
            val page = LinkPageURL.CANT_SEE_ATTO_GREEN_LIGHT
            page.logFAQEvent()
            ExternalLinks.openUrl(requireContext(), page.URL)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
