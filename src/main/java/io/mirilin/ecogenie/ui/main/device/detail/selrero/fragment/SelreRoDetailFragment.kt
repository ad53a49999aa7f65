/*
 * Shows a device detail page as a RecyclerView driven by the view model's row adapter, and hooks
 * up the date picker row whenever that row is attached. onViewCreated logs the view, then sets up
 * the list, the filter observer, the child-attach listener and the device-exist observer, in that
 * order. The date picker is held in one nullable field that the attach callback, the getter and
 * onDestroyView all share. A date picked there goes to the view model, and the picker's starting
 * time is read back from the view model.
 */
package io.mirilin.ecogenie.ui.main.device.detail.selrero.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import devicedetail.args.ClickDispatcher

import devicedetail.BaseChartDetailFragment as DeviceDetailFragment
import app.selrero.SelreRoDetailFragmentArgs

import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel.SelreRoDetailViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class SelreRoDetailFragment : DeviceDetailFragment(), RecyclerView.OnChildAttachStateChangeListener {
    companion object {
        const val INITIAL_VALUE = 0
    }

    override val layoutResId: Int? = R.layout.fragment_ev_charger_detail
    override val menuResId: Int? = null
    private var datePickerView: DeviceDetailDatePickerView? = null

    private val navArgs: SelreRoDetailFragmentArgs by navArgs()
    private val viewModel: SelreRoDetailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logViewItem(navArgs.deviceUuid, NDDeviceModel.EV_CHARGER, BaseDetailFragment.DetailStyle.Bar)
        initViewAdapter()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no picker reference past the view's lifetime;
        // the next attach of a picker row sets it again.
        datePickerView = null
        super.onDestroyView()
    }

    private fun initViewAdapter() {
        requireView().findViewById<RecyclerView>(R.id.pageRecyclerView).apply {
            layoutManager = LockableLinearLayoutManager(requireContext())
            adapter = viewModel.rowAdapter
        }
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, and a
        // recreated view registers a fresh one.
        viewModel.filterLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this, 29))
        // The picker sits inside a recycled row rather than the fragment layout, so it can only be
        // reached through this attach listener.
        requireView().findViewById<RecyclerView>(R.id.pageRecyclerView)
            .addOnChildAttachStateChangeListener(this)
        viewModel.observeDeviceExist(
            navArgs.deviceUuid,
            null
        ).observe(viewLifecycleOwner, activityListener)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // Rows without a datePickerView child give null and are ignored; each time a picker row
        // attaches, setDatePickerView runs again, so the handlers are re-bound after recycling.
        view.findViewById<DeviceDetailDatePickerView>(R.id.datePickerView)?.let { dpView ->
            setDatePickerView(dpView)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }

    override fun getDatePickerView() = datePickerView

    override fun setDatePickerView(view: DeviceDetailDatePickerView?) {
        datePickerView = view
        datePickerView?.onDateSelectedHandler = { timestamp ->
            onDateSelected(timestamp)
        }
        datePickerView?.clickListener = ClickDispatcher(this, 4)
        // Falls back to the current wall-clock time in milliseconds when the view model holds no
        // value.
        datePickerView?.currentTimestamp =
            viewModel.selectedDeviceId ?: System.currentTimeMillis()
    }

    override fun onDateSelected(timestamp: Long) = viewModel.setDeviceId(timestamp)

    class LockableLinearLayoutManager(context: Context) : LinearLayoutManager(
        context
    ) {
        var scrollEnabled = true
        // Vertical scrolling is allowed only while the base manager allows it and scrollEnabled is
        // true, so setting the flag to false locks the list.
        override fun canScrollVertically() =
            super@LockableLinearLayoutManager.canScrollVertically() && scrollEnabled
    }
}
