/*
 * Shows one tab of the air-conditioner beep settings as a list. The index selectedTab picks both
 * the adapter, taken from the activity-shared view model's settings, and the page event stream to
 * observe. The index is carried across recreation in the saved instance state, and the adapter is
 * detached again when the view goes away.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel
import extensions.setupRecyclerView
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import hilt.devicesetup.DividerDecoration

class TabListFragment : NDBaseFragment() {
    private val viewModel: BeepAirConViewModel by activityViewModels()
    /**
     * Set by the owner before the view is created; it indexes viewModel.settings, and only 0 and 1
     * have a page event.
     */
    var selectedTab: Int = 0

    companion object {
        private const val INDEX = "index"
    }

    override val layoutResId: Int? = R.layout.fragment_aircon_tab_list

    override val menuResId: Int? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(INDEX, selectedTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restored before the adapter lookup below, so a recreated fragment shows the same tab as
        // before.
        savedInstanceState?.let { selectedTab = it.getInt(INDEX) }

        val recyclerView: RecyclerView = requireView().findViewById(R.id.airConRecyclerView)

        recyclerView.adapter = viewModel.settings[selectedTab]

        recyclerView.setupRecyclerView()
        recyclerView.addItemDecoration(DividerDecoration(recyclerView.context, R.drawable.item_divider))

        // Tab 0 lists the models, tab 1 the remotes
        val liveData = when (selectedTab) {
            0 -> viewModel.modelPageEvent
            1 -> viewModel.remotePageEvent
            else -> null
        }

        // Tied to the view lifecycle so the observer is removed with the view and not stacked on
        // recreation. A selected row is scrolled into view.
        liveData?.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
    }

    override fun onDestroyView() {
        // The adapter lives in the activity-scoped view model and outlasts this view, so it is
        // unset here rather than left holding the old RecyclerView.
        view?.findViewById<RecyclerView>(R.id.airConRecyclerView)?.adapter = null
        super.onDestroyView()
    }
}
