/*
 * Base list holder for device cards. Binding wires the clicks, sets the name and applies online
 * status, while change payloads redraw only the parts their ids name. Subclasses supply the child
 * order for each card state, handed to the card view as a lambda at construction, and redraw their
 * own dashboard area. Coroutines launched on the holder run in its own MainScope.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.util.Log
import android.view.View
import androidx.annotation.CallSuper
import app.list.ItemViewHolder
import app.ui.common.setDebouncedClickListener
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.ChangePayload
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class DeviceViewHolder<DATA : DeviceInfo>(
    val cardView: DeviceCardView,
) : ItemViewHolder<DATA>(cardView), CoroutineScope {

    companion object {
        private const val TAG = "DeviceViewHolder"
    }

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    init {
        // Wrapping the call in a lambda keeps the subclass override from running inside this
        // constructor, before subclass fields such as the views found in SelreRoViewHolder are
        // assigned.
        cardView.getChildOrderList = { getViewIdsForState(it) }
    }


    abstract fun getViewIdsForState(state: DeviceCardView.State): List<Int>?

    /** Data handed to the holder is bound like an adapter bind. */
    override fun accept(data: DATA) = onBind(data)

    @CallSuper
    open fun updateOnlineStatus(data: DATA) {
        // Consumed
        if (shouldSkipStatusUpdate(data)) {
            return
        }

        applyStatus(status = data.deviceOnlineStatus)
    }

    open fun shouldSkipStatusUpdate(data: DATA): Boolean = false

    @CallSuper
    override fun onBind(data: DATA?) {
        cardView.setOnLongClickListener(this)
        cardView.setDebouncedClickListener { onClick(cardView) }
        cardView.stateView?.setDebouncedClickListener { onClick(itemView) }
        cardView.more?.setDebouncedClickListener { onClick(cardView.more) }

        // With no item the card is drawn as online, and its name and footer are left untouched;
        // the click handlers above are set either way.
        if (data != null) {
            updateOnlineStatus(data)
            cardView.name?.text = data.deviceName
            cardView.footerIcon?.visibility = View.GONE
        } else {
            applyStatus(status = NDDevice.OnlineStatus.ONLINE)
        }
    }

    fun applyChangePayload(data: DATA, payload: ChangePayload) {
        // Ids are handled in set order. An id outside the four cases returns from the whole
        // method, so ids after it in the payload are not applied.
        payload.changedIds.forEach {
            when (it) {
                ChangePayload.ONLINE -> {
                    Log.d(TAG, "Refresh online status")
                    updateOnlineStatus(data)
                }

                ChangePayload.DEVICE_NAME -> {
                    Log.d(TAG, "Refresh device name")
                    cardView.name?.text = data.deviceName
                }

                3 -> {
                    Log.d(TAG, "Refresh dashboard info")
                    refreshDashboardInfo(data)
                }

                4 -> {
                    Log.d(TAG, "Refresh attributes")
                }

                else -> {
                    return
                }
            }
        }
    }

    abstract fun refreshDashboardInfo(data: DATA)
}
