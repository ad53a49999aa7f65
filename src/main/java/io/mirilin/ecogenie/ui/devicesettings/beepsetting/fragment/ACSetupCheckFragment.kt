/*
 * Shows the setup checklist kept in the activity-scoped BeepAirConViewModel, with a step-progress
 * label for the current navigation destination. The Next button starts enabled only if every item
 * is already loaded. After that, the adapter's listener switches it on or off as items are
 * checked. Tapping Next moves on to the brand step.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import hilt.devicesetup.DividerDecoration
import devicesetup.SetupChecklistAdapter
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel
import app.ui.common.navigateIfActionExists
import extensions.setupRecyclerView
import helpers.formatSteps

class ACSetupCheckFragment : NDBaseFragment() {

    override val menuResId: Int? = null

    override val layoutResId: Int? = R.layout.fragment_device_setup_check

    /**
     * Scoped to the activity, so the checklist and selections made here are the same objects the
     * later setup fragments read.
     */
    private val viewModel: BeepAirConViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no current destination, the step label keeps whatever the layout sets.
        findNavController().currentDestination?.let { destination ->
            requireView().findViewById<TextView>(R.id.deviceSetupSteps).run {
                text = formatSteps(view.context, viewModel.getStepProgress(destination.id))
            }
        }

        requireView().findViewById<RecyclerView>(R.id.deviceSetupChecklist).run {
            setupRecyclerView()
            adapter = SetupChecklistAdapter(
                context,
                viewModel.checkItems,
                object : SetupChecklistAdapter.CheckedListener {
                    // The adapter reports whether all items are checked after each change, and the
                    // button state follows that value directly.
                    override fun onCheckedChanged(allChecked: Boolean) {
                        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled =
                            allChecked
                    }
                },
            )
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).apply {
            // This is the state before any checkbox changes. With an empty checkItems list, all()
            // returns true and the button starts enabled.
            isEnabled = viewModel.checkItems.all { it.loaded }
        }.setOnClickListener {
            // Leaves the checklist for the brand selection step (once, however often tapped).
            findNavController().navigateIfActionExists(R.id.action_ACSetupCheckFragment_to_airConBrandFragment)
        }
    }
}
