/*
 * Shows a motion device's detail list in a RecyclerView, using an adapter supplied by
 * LordeRioViewModel. onViewCreated sets up the list, registers this fragment as the child-attach
 * listener and observes the device's existence through activityListener. When an attached row
 * contains a date picker, setDatePickerView wires the picker's date callback and click listener
 * and sets its shown timestamp. A picked date then flows back to the view model through
 * onDateSelected. The picker reference lives only between attachment and onDestroyView.
 */
package io.mirilin.ecogenie.ui.main.device.detail.motion.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clicks.ActionClickListener
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel.LordeRioViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import lorderio.HiltDetailFragment
import lorderio.LordeRioFragmentArgs

class LordeRioFragment : HiltDetailFragment(), RecyclerView.OnChildAttachStateChangeListener {

    companion object {
        const val INITIAL_ZERO = 0
    }

    private val lordeRioViewModel: LordeRioViewModel by viewModels()

    private val args: LordeRioFragmentArgs by navArgs()

    /**
     * Holds the picker from the most recently attached row. It stays null until one attaches and
     * is reset in onDestroyView.
     */
    private var attachedDatePickerView: DeviceDetailDatePickerView? = null

    override val layoutResId: Int?
        get() = R.layout.fragment_motion_detail

    override val menuResId: Int?
        get() = null

    override fun setDatePickerView(view: DeviceDetailDatePickerView?) {
        // A null view makes apply yield null, so passing null also clears the stored picker.
        attachedDatePickerView = view?.apply {
            onDateSelectedHandler = { selectedTimestamp ->
                onDateSelected(selectedTimestamp)
            }

            clickListener = ActionClickListener(this@LordeRioFragment, 8)
        }

        // Falls back to the current time when the view model has no selected value.
        view?.currentTimestamp =
            lordeRioViewModel.selectedDeviceId ?: System.currentTimeMillis()
    }

    override fun getDatePickerView(): DeviceDetailDatePickerView? = attachedDatePickerView

    override fun onDestroyView() {
        // Cleared before super so that the destroyed view's picker is not kept past the view's
        // lifetime.
        attachedDatePickerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logViewItem(args.deviceUuid, NDDeviceModel.MOTION, BaseDetailFragment.DetailStyle.List)
        view.findViewById<RecyclerView>(R.id.pageRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = lordeRioViewModel.getAdapter()
            // Every child attach now calls onChildViewAttachedToWindow, which finds the date
            // picker row.
            addOnChildAttachStateChangeListener(this@LordeRioFragment)
        }

        lordeRioViewModel.observeDeviceExist(
            deviceUuid = args.deviceUuid,
            hostUuid = null
        ).observe(viewLifecycleOwner, activityListener)
    }

    override fun onDateSelected(timestamp: Long) {
        lordeRioViewModel.setDeviceId(timestamp)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // Rows without a datePickerView are skipped by the safe call. Re-attaching the picker row
        // wires it again, replacing its handler.
        view.findViewById<DeviceDetailDatePickerView>(R.id.datePickerView)?.apply {
            setDatePickerView(this)
        }
    }

    /**
     * Nothing happens on detach, so attachedDatePickerView keeps the last attached picker.
     */
    override fun onChildViewDetachedFromWindow(view: View) {}
}
