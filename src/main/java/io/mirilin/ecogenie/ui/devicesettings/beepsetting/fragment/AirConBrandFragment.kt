/*
 * Lets the user pick an air-conditioner brand and then moves on to the model list. The list
 * adapter, its selection and the accessory uuid all live in BeepAirConViewModel, which is scoped
 * to the activity. That lets a selection outlast this view. onViewCreated binds the adapter and
 * re-checks the Next button whenever loading or scroll events arrive. Only after that does it call
 * getBrands. If no uuid was set by an earlier screen, it navigates up instead. Next passes the
 * selected brand's id, name and description to the list screen.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.aircon.ActionAirConBrandFragmentToAirConListFragment
import app.listeners.ClickDispatcher

import extensions.setupRecyclerView
import helpers.formatSteps

import hilt.devicesetup.DividerDecoration

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel

class AirConBrandFragment : NDBaseFragment() {

    override fun onDestroyView() {
        // The adapter belongs to the view model and outlives this view. Clearing it before super
        // detaches the RecyclerView from it while the view still exists.
        view?.findViewById<RecyclerView>(R.id.airConRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override val layoutResId: Int? = R.layout.fragment_aircon_brand_list

    override val menuResId: Int? = null

    val viewModel: BeepAirConViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
      val navController = findNavController()
      // If there is no current destination, the step text keeps its layout default.
      navController.currentDestination?.let { destination ->
          requireView().findViewById<TextView>(R.id.deviceSetupSteps)
              .text = formatSteps(view.context, viewModel.getStepProgress(destination.id))
      }

        // Pull-to-refresh is turned off. The layout only uses the swipe container here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            .isEnabled = false

        requireView().findViewById<MainHeader>(R.id.header)
            .headline = getString(R.string.set_device_brand)

        requireView().findViewById<MainHeader>(R.id.header)
            .subtitle = getString(R.string.set_device_select_brand)


        requireView().findViewById<RecyclerView>(R.id.airConRecyclerView)
            .apply {
                adapter = viewModel.brandSetting
                setupRecyclerView()
                addItemDecoration(
                    DividerDecoration(
                        context, R.drawable.item_divider
                    )
                )
        }

        // Next is enabled once a brand is selected, by a tap or by the preferred brand.
        val nextButton = requireView().findViewById<FilledButton>(R.id.nextButton)
        // This is set once up front because the shared adapter may still hold a selection when the
        // user comes back to this screen.
        nextButton.isEnabled = viewModel.brandSetting.selectedItem != null
        viewModel.brandLoading.observe(viewLifecycleOwner) {
            // The loaded value itself is ignored. Each change just re-checks whether a brand is
            // selected.
            nextButton.isEnabled = viewModel.brandSetting.selectedItem != null
        }

        requireView().findViewById<FilledButton>(R.id.nextButton)
            .setOnClickListener {
                // Taps with no brand selected do nothing.
                val brand = viewModel.brandSetting.selectedItem ?: return@setOnClickListener
                findNavController().navigate(
                    ActionAirConBrandFragmentToAirConListFragment(brand.id, brand.name, brand.description ?: "")
                )
            }

        requireView().findViewById<TextButton>(R.id.helpButton)
            .setOnClickListener(ClickDispatcher(this, 7))

        // The preferred brand, once selected, is scrolled into view.
        viewModel.brandPageEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The list scrolls only when getContentIfNotHandled returns a position.
                requireView().findViewById<RecyclerView>(R.id.airConRecyclerView).scrollToPosition(it)
            }
            // The button state is re-checked on every emission, even when the event was already
            // handled.
            nextButton.isEnabled = viewModel.brandSetting.selectedItem != null
        }

        // Without a selected device there is nothing to list, so leave the screen.
        viewModel.accessoryUuid?.let {
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            viewModel.getBrands().observe(viewLifecycleOwner, TaggedChangeObserver(this, 3))
        } ?: findNavController().navigateUp()

    }
}
