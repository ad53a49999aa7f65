/*
 * Shows a gateway's connection state as a single status row. The constructor inflates the row
 * layout into this LinearLayout and keeps references to its spinner, text and help image.
 * Assigning currentState then applies the matching spinner, image, text and leading icon. States
 * without a branch hide the whole view.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView.State

class GatewayOnlineStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs)
{
    /**
     * These three views are bound once in init, from ids that must exist in
     * device_card_gateway_online_state, and are only read after that.
     */
    private lateinit var processing: ProgressBar
    private lateinit var onlineStateText: TextView
    private lateinit var faqImage: ImageView


    init
    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, which is what lets findViewById below find them.
        inflater.inflate(R.layout.device_card_gateway_online_state, this)

        processing = findViewById(R.id.stateProcessing)
        onlineStateText = findViewById(R.id.onlineStateText)
        faqImage = findViewById(R.id.stateFaqImage)
    }


    /**
     * The initializer does not run the setter, so until the first assignment the view keeps the
     * layout's default look rather than the hidden Unknown look.
     */
    var currentState: State = State.Unknown
        set(value)
        {
            if (field != value)
            {
                field = value
            }

            // This block runs on every assignment, even when the value is unchanged, so assigning
            // the same state again re-applies its views.
            when (field)
            {
                State.Connecting -> {
                    visibility = View.VISIBLE
                    processing.visibility = View.VISIBLE
                    faqImage.visibility = View.VISIBLE

                    // The leading icon is cleared here because the Offline and error branches set
                    // one, and the same TextView is reused between states.
                    onlineStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, null)
                    onlineStateText.text = context.getText(R.string.device_status_connecting)
                }
                State.Offline -> {
                    visibility = View.VISIBLE
                    processing.visibility = View.GONE
                    faqImage.visibility = View.GONE

                    onlineStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        context.getDrawable(R.drawable.ic_device_status_offline),
                        null,
                        null,
                        null)
                    onlineStateText.text = context.getText(R.string.device_status_offline)
                }
                // Processing and OTAUpdating share one look: spinner shown, help image hidden, no
                // icon.
                State.Processing, State.OTAUpdating -> {
                    visibility = View.VISIBLE
                    processing.visibility = View.VISIBLE
                    faqImage.visibility = View.GONE

                    onlineStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, null, null, null)
                    onlineStateText.text = context.getText(R.string.device_status_processing)
                }
                State.OTAUpdateError -> {
                    visibility = View.VISIBLE
                    processing.visibility = View.GONE
                    faqImage.visibility = View.GONE

                    onlineStateText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        context.getDrawable(R.drawable.ic_device_status_error),
                        null, null, null)
                    onlineStateText.text = context.getText(R.string.device_status_error)
                }
                else -> {
                    // Only the container is hidden, so the children keep whatever the previous
                    // state set until a visible state assigns them again.
                    visibility = View.GONE
                }
            }
        }
}
