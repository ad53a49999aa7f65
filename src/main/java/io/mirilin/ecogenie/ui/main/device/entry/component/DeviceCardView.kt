/*
 * Wraps a device model's card layout in a frame and shows one State on it. Setting currentState
 * stores the state and calls applyState. That method either hands the state to a
 * GatewayOnlineStateView container, or sets the StateView flags, the status text, the container's
 * visibility and its constraints itself. It then passes on the child drawing order and refreshes
 * the drawable state. onCreateDrawableState reads the same stored field, so the store must come
 * before the refresh. The battery icon is driven separately by leftBatteryPower.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import ui.devicecard.applyStateConstraints

/**
 * One card of the device list: the model's layout inflated into a frame that carries the card's
 * state. The state shows through the state container, the [StateView] icon and the card's own
 * drawable states (state_offline, state_error, state_setting, state_connecting).
 */
class DeviceCardView @JvmOverloads constructor(
    context: Context,
    @LayoutRes layoutResId: Int,
    val model: NDDeviceModel? = null,
    val style: Int = 1,
) : FrameLayout(context) {

    enum class State { Unknown, Normal, Connecting, Offline, Error, Processing, Setting, OTAUpdating, OTAUpdateError }

    /**
     * The layout is inflated without attaching and then added by hand. It must be declared before
     * the fields below, which look up their views inside it and stay null when the layout lacks
     * that id.
     */
    val content: View = LayoutInflater.from(context).inflate(layoutResId, this, false).also { addView(it) }
    val name: TextView? = findViewById(R.id.name)
    val more: View? = findViewById(R.id.more)
    val stateContainer: View? = findViewById(R.id.stateContainer)
    val stateView: StateView? = findViewById(R.id.stateView)
    private val stateText: TextView? = findViewById(R.id.stateText)
    val footerIcon: ImageView? = findViewById(R.id.footer_icon)

    /** The drawing order of the content's children for a state; set by the card's view holder. */
    var getChildOrderList: ((State) -> List<Int>?)? = null

    /** Null until the first state is set, also while the frame's own constructor runs. */
    private var state: State? = null

    var currentState: State
        get() = state ?: State.Unknown
        set(value) {
            // Stored before applyState runs, because refreshDrawableState in there calls
            // onCreateDrawableState, which reads this field.
            state = value
            applyState(value)
        }

    /** The battery level in percent; a low level shows the footer icon. */
    var leftBatteryPower: Int? = null
        set(value) {
            field = value
            // Example: 20 shows the icon, 21 hides it, and null hides it too.
            footerIcon?.visibility = if (value != null && value <= LOW_BATTERY) View.VISIBLE else View.GONE
        }

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundResource(R.drawable.bg_device_card)
    }

    private fun applyState(state: State) {
        val container = stateContainer
        // A gateway card's container takes the state itself, so the StateView flags, text,
        // visibility and constraints are skipped. The order list and drawable refresh below still
        // run for it.
        if (container is GatewayOnlineStateView) {
            container.currentState = state
        } else {
            stateView?.apply {
                offline = state == State.Offline
                error = state == State.Error || state == State.OTAUpdateError
                setting = state == State.Setting
                connecting = state == State.Connecting || state == State.Processing || state == State.OTAUpdating
            }
            stateText?.text = when (state) {
                State.Offline -> context.getText(R.string.device_status_offline)
                State.Error, State.OTAUpdateError -> context.getText(R.string.device_status_error)
                State.Connecting -> context.getText(R.string.device_status_connecting)
                State.Processing, State.Setting, State.OTAUpdating -> context.getText(R.string.device_status_processing)
                else -> null
            }
            // Hidden for Normal and Unknown, the only states that get no status text above.
            container?.visibility = if (state == State.Normal || state == State.Unknown) View.GONE else View.VISIBLE
            (container?.parent as? ConstraintLayout)?.let { layout ->
                applyStateConstraints(ConstraintSet().apply { clone(layout) }).applyTo(layout)
            }
        }
        (content as? OrderConstraintLayout)?.specifyOrderList = getChildOrderList?.invoke(state)
        refreshDrawableState()
        content.invalidate()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the single state attribute merged in below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        val attr = when (state) {
            State.Offline -> R.attr.state_offline
            State.Error, State.OTAUpdateError -> R.attr.state_error
            State.Setting -> R.attr.state_setting
            // Processing and OTAUpdating share the connecting look. Normal and Unknown add no
            // attribute, and neither does a null state during construction.
            State.Connecting, State.Processing, State.OTAUpdating -> R.attr.state_connecting
            else -> return drawableState
        }
        return mergeDrawableStates(drawableState, intArrayOf(attr))
    }

    companion object {
        const val LOW_BATTERY = 20
    }
}
