/*
 * Drives the checklist step of device setup, which the user must complete before scanning a
 * barcode. Views are taken from the binding in onCreateView and kept in lateinit fields, so
 * onViewCreated must run after it. onViewCreated shows the step progress for the current
 * navigation destination, fills the checklist inside this fragment's own coroutine scope, and sets
 * the next button's enabled state. The activity-scoped view model supplies the progress range, the
 * checklist items and the initial button state, and pressing next navigates to barcode capture.
 */
package io.mirilin.ecogenie.ui.devicesetup.twsm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devicesetup3.SetupTwsmCheckBaseFragment
import devicesetup.SetupChecklistAdapter
import helpers.formatSteps
import coroutines.Coroutines
import io.mirilin.ecogenie.feneecohome.databinding.FragmentDeviceSetupCheckBinding
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetupTWSMCheckFragment : SetupTwsmCheckBaseFragment(), CoroutineScope {
    private lateinit var nextButton: FilledButton
    private lateinit var stepsView: TextView
    private lateinit var checklistView: RecyclerView

    private val scope = Coroutines.createScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The fields are assigned inside apply so that onViewCreated and the click listener can
        // use them without keeping the binding.
        val binding = FragmentDeviceSetupCheckBinding.inflate(inflater).apply {
            stepsView = deviceSetupSteps
            checklistView = deviceSetupChecklist
            nextButton = deviceSetupNextButton
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)

        // The progress text is set only when the controller has a current destination; otherwise
        // the inflated text stays.
        findNavController().currentDestination?.let {
            val startStep = viewModel.getProgressRange(it.id)
            stepsView.text = formatSteps(view.context, startStep)
        }

        val dividerDecoration = DividerDecoration(requireContext(), R.drawable.item_divider)
        // Copying the view to a local lets the coroutine work with this view and not reread the
        // field later.
        val checklist = checklistView
        // The adapter is built in a coroutine on this fragment's scope, so getSetupItems is called
        // from a coroutine.
        launch {
            checklist.layoutManager = LinearLayoutManager(checklist.context)
            checklist.adapter =
                SetupChecklistAdapter(
                    checklist.context,
                    viewModel.getSetupItems(),
                    object : SetupChecklistAdapter.CheckedListener {
                        // After each check change the adapter reports, the button follows the
                        // reported value.
                        override fun onCheckedChanged(checked: Boolean) {
                            nextButton.isEnabled = checked
                        }
                    })
            checklist.addItemDecoration(dividerDecoration)
        }

        // This only sets the starting state; later checklist changes replace it through the
        // listener.
        nextButton.isEnabled = viewModel.noneSelected()
        nextButton.setOnClickListener {
            onScanPermitted()
        }
    }

    override fun onScanDeclined() {
        // No action when the scan is declined
    }

    override fun onScanPermitted() {
        findNavController().navigate(R.id.action_setupTWSMCheckFragment_to_barcodeCaptureFragment)
    }

    /**
     * Being activity-scoped, this instance is shared with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutResId: Int? = R.layout.fragment_device_setup_check

    override val menuResId: Int? = null
}
