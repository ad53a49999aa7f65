/*
 * A ConstraintLayout row that shows one LatestEvent: assigning data picks a device icon by model,
 * shows the relative trigger time and fills a message from parsing helpers chosen by model and
 * event scope. The init block inflates the row, gives it RecyclerView layout params and a
 * background, and styles the action icon. Clicks on the whole row and on the action icon both go
 * to actionHandler, which callers set and may clear.
 */
package io.mirilin.ecogenie.ui.main.home.entry.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.formatRelativeTime
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.ecogenie.storage.db.data.collection.parsingBatteryString
import io.mirilin.ecogenie.storage.db.data.collection.parsingCameraString
import io.mirilin.ecogenie.storage.db.data.collection.parsingClickString
import io.mirilin.ecogenie.storage.db.data.collection.parsingMotionDetectedString
import io.mirilin.ecogenie.storage.db.data.collection.parsingPixiHumidityString
import io.mirilin.ecogenie.storage.db.data.collection.parsingPixiTemperatureString
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope

class NotificationItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * While null, clicks on the row and on the icon do nothing.
     */
    var actionHandler: ((View) -> Unit)? = null

    var data: LatestEvent? = null
        set(value) {
            field = value
            // Null data, or an event without an accessory, is stored but leaves the previously
            // shown icon, time and message in place.
            val latestEvent = value ?: return
            val accessory = latestEvent.accessory ?: return
            // An unlisted model throws IllegalStateException out of the setter, so the caller
            // assigning data receives the exception.
            val iconId = when (accessory.model) {
                NDDeviceModel.CUBE -> R.drawable.ic_device_cube
                NDDeviceModel.MOTION -> R.drawable.ic_device_motion
                NDDeviceModel.THERMO -> R.drawable.ic_device_thermo
                NDDeviceModel.SMART_METER -> R.drawable.ic_device_smartmeter
                NDDeviceModel.BEEP -> R.drawable.ic_device_beep
                NDDeviceModel.CAM -> R.drawable.ic_device_cam
                else -> throw IllegalStateException("${accessory.model.raw} don't have notification icon resource.")
            }

            // The icon and time views are looked up by ids from androidx.media's R class, so the
            // inflated layout must contain views with those ids.
            findViewById<AppCompatImageView>(androidx.media.R.id.icon).setImageResource(iconId)
            // The text is relative to the moment data is set and does not refresh by itself as
            // time passes.
            findViewById<TextView>(androidx.media.R.id.time).text = formatRelativeTime(
                latestEvent.event.triggeredAt, findViewById<TextView>(androidx.media.R.id.time).context
            )

            // CUBE and SMART_METER get an icon but null text, so the message is cleared;
            // listed models with an unlisted scope show a generic line.
            val parsedTxt: String? = when (accessory.model) {
                NDDeviceModel.THERMO -> when (latestEvent.event.scope) {
                    NDDeviceScope.TEMPERATURE -> latestEvent.parsingPixiTemperatureString(
                        context
                    )
                    NDDeviceScope.HUMIDITY -> latestEvent.parsingPixiHumidityString(context)
                    NDDeviceScope.CLICK -> latestEvent.parsingClickString(context)
                    NDDeviceScope.BATTERY -> latestEvent.parsingBatteryString(context)
                    else -> "${accessory.name} Unknown event."
                }
                NDDeviceModel.MOTION -> when (latestEvent.event.scope) {
                    NDDeviceScope.MOTION -> latestEvent.parsingMotionDetectedString(context)
                    NDDeviceScope.CLICK -> latestEvent.parsingClickString(context)
                    NDDeviceScope.BATTERY -> latestEvent.parsingBatteryString(context)
                    else -> "${accessory.name} Unknown event."
                }
                NDDeviceModel.BEEP -> when (latestEvent.event.scope) {
                    NDDeviceScope.BATTERY -> latestEvent.parsingBatteryString(context)
                    else -> "${accessory.name} Unknown event."
                }
                NDDeviceModel.CAM -> when (latestEvent.event.scope) {
                    NDDeviceScope.CAMERA -> latestEvent.parsingCameraString(context)
                    else -> "${accessory.name} Unknown event."
                }
                else -> null
            }

            findViewById<TextView>(R.id.message).text = parsedTxt
        }

    /**
     * The XML path runs with fromDashboard false, so the action icon is styled from the view's
     * attributes.
     */
    init {
        initView(context, attrs, false)
    }

    /**
     * With fromDashboard true, the action icon is the expand drawable tinted white. Otherwise it
     * reads styleable index 0 for the drawable, defaulting to the dismiss icon, and index 1 for
     * the tint, defaulting to white.
     */
    fun initView(context: Context, attrs: AttributeSet?, fromDashboard: Boolean) {
        // RecyclerView params let the row sit directly in a list at full width and with
        // wrap-content height.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        setBackgroundResource(R.drawable.bg_notification_item)
        LayoutInflater.from(context).inflate(R.layout.view_notification_item, this)
        findViewById<AppCompatImageView>(R.id.action).run {
            if (!fromDashboard) {
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.NotificationItemView,
                    0,
                    0
                ).run {
                    setImageResource(getResourceId(0, R.drawable.ic_toolbar_dismiss))
                    setColorFilter(getColor(1, context.getColor(R.color.fixed_white)))
                    // The TypedArray is recycled once both values are read.
                    recycle()
                }
            } else {
                setImageResource(R.drawable.ic_list_item_expand)
                setColorFilter(context.getColor(R.color.fixed_white))
            }

            // The handler receives the view that was tapped, either the icon or the row, so it can
            // tell the two apart.
            setOnClickListener {
                actionHandler?.invoke(it)
            }
        }

        setOnClickListener {
            actionHandler?.invoke(it)
        }
    }

    /**
     * Null attrs make the styled-attribute lookup fall back to its defaults: the dismiss icon
     * tinted white.
     */
    constructor(context: Context) : this(context, null)
}
