package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.aircon.AirConBrandObserver

import helpers.formatSetupSteps

import hilt.devicesetup.DividerDecoration

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel

import views.applyViewDefaults

/**
 * Brand selection step. It reads and writes the activity-scoped BeepAirConViewModel that the later
 * setup screens share.
 */
class AirConBrandFragment : NDBaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int? = R.layout.fragment_aircon_brand_list

    override fun getMenuResId(): Int? = null

    val viewModel: BeepAirConViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      val navController = findNavController()
      // The step label is skipped when the controller has no current destination. The step number
      // is looked up by destination id.
      navController.currentDestination?.let { destination ->
          requireView().findViewById<TextView>(R.id.deviceSetupSteps)
              .text = view.context.formatSetupSteps(viewModel.getSetupStep(destination.id))
      }

        // Pull-to-refresh is turned off, so the list is not reloaded by swiping.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            .isEnabled = false

        requireView().findViewById<MainHeader>(R.id.header)
            .setHeadline(getString(R.string.set_device_brand))

        requireView().findViewById<MainHeader>(R.id.header)
            .setSubtitle(getString(R.string.set_device_select_brand))


        requireView().findViewById<RecyclerView>(R.id.airConRecyclerView)
            .apply {
                // The adapter lives in the activity-scoped view model, so a recreated view
                // reattaches the same adapter instance rather than a new one.
                adapter = viewModel.brandAdapter
                applyViewDefaults()
                addItemDecoration(
                    DividerDecoration(
                        context, R.drawable.item_divider
                    )
                )
        }

        // One observer class serves several sources. The second argument tags the source: 0 here,
        // 1 for status events.
        viewModel.selectedBrand.observe(
            viewLifecycleOwner,
            AirConBrandObserver(
                this,
                0
            )
        )

        requireView().findViewById<FilledButton>(R.id.nextButton)
            .setOnClickListener {
                findNavController().navigate(
                    AirConBrandFragmentDirections
                        .actionDestAirconBrandFragmentToDestAirconModelFragment()
                )
            }

        requireView().findViewById<TextButton>(R.id.helpButton)
            .setOnClickListener {
                findNavController().navigate(
                    SupportNavigationHelper.navigateToSupport(view.context)
                )
            }

        viewModel.statusEvent.observe(
            viewLifecycleOwner,
            AirConBrandObserver(
                this,
                1
            )
        )

        // Without a selected device there is nothing to list, so leave the screen.
        viewModel.uuid?.let {
            // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
            viewModel.loadBrands().observe(viewLifecycleOwner, TaggedChangeObserver(this, 3))
        } ?: findNavController().navigateUp()

    }
}
