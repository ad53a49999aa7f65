/*
 * Lists gateways for the user to pick one, using one of two row layouts chosen only by list size.
 * Exactly one gateway gets a single-device row with a model picture, name and next button; any
 * other count gets a general row with a name and Wi-Fi line. onCreateViewHolder and
 * onBindViewHolder both test gateways.size == 1, so the holder type one creates is the type the
 * other casts to. A click looks up the gateway by the holder's position at click time and passes
 * it to the optional listener.
 */
package app.gateway.chooser

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * The layout choice rests on gateways.size, so both row kinds never appear in one list; with an
 * empty list getItemCount is 0 and no holder is created.
 */
class GatewayListAdapter(
    val gateways: List<GatewayInfo>,
    val listener: GatewayClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callback when onclick event.
     */
    interface GatewayClickListener {
        /**
         * Receives the gateway behind the row or next button the user tapped.
         */
        fun onGatewayClicked(gateway: GatewayInfo)
    }

    /**
     * SingleViewHolder is for showing only one device row.
     * @param view Row view with the device image, name and next button.
     */
    inner class SingleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a single-device layout that lacks any of these ids fail when the holder is
         * created rather than later at bind time.
         */
        val deviceImageView = view.findViewById<ImageView>(R.id.deviceImage)!!
        val nameTextView = view.findViewById<TextView>(R.id.nameTextView)!!
        val nextButton = view.findViewById<FilledButton>(R.id.nextButton)!!
    }

    /**
     * GeneralViewHolder.
     * @param rootView General List view with name and desc.
     */
    inner class GeneralViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * Same early failure as the single row if the general layout lacks either text view.
         */
        val nameTextView = rootView.findViewById<TextView>(R.id.nameTextView)!!
        val descTextView = rootView.findViewById<TextView>(R.id.descTextView)!!
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Must use the same test as onCreateViewHolder, or the cast below throws
        // ClassCastException.
        if (gateways.size == 1) {
            (holder as SingleViewHolder).apply {
                deviceImageView.setImageResource(
                    when (this@GatewayListAdapter.gateways[position].model) {
                        // Only CUBE and ATTO map to a picture; other models pass resource id 0,
                        // which leaves the image view without a drawable.
                        NDDeviceModel.CUBE -> R.drawable.img_chooser_cube
                        NDDeviceModel.ATTO -> R.drawable.img_chooser_atto
                        else -> 0
                    }
                )
                nameTextView.text = this@GatewayListAdapter.gateways[position].name
                // The gateway is looked up with holder.adapterPosition when tapped, not the bound
                // position, so a row that moved still reports its current item.
                nextButton.setOnClickListener {
                    listener?.onGatewayClicked(
                        this@GatewayListAdapter.gateways[holder.adapterPosition]
                    )
                }
            }
        } else {
            (holder as GeneralViewHolder).apply {
                nameTextView.text = this@GatewayListAdapter.gateways[position].name
                // A null or empty network gives an empty description; a network named Home shows
                // "Wi-Fi: Home".
                descTextView.text = this@GatewayListAdapter.gateways[position].network.let {
                    if (it.isNullOrEmpty()) "" else "Wi-Fi: ${this@GatewayListAdapter.gateways[position].network}"
                }
                rootView.setOnClickListener {
                    listener?.onGatewayClicked(this@GatewayListAdapter.gateways[holder.adapterPosition])
                }
            }
        }
    }

    override fun getItemCount() = gateways.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (gateways.size == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_single_device_type, parent, false)
            return SingleViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_general_list_type, parent, false)
            return GeneralViewHolder(view)
        }
    }
}
