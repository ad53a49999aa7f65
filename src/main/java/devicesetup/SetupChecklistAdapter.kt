/*
 * Shows a list of PageWindow items as checklist rows in a RecyclerView, one row per item, all from
 * one layout. Each bound row takes its checkbox state from loaded and its title from the string
 * resource id in count. The FAQ icon shows only when offset is positive. Checkbox changes go to an
 * AllCheckedListener built with the holder and this adapter.
 */
package devicesetup

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.model.PageWindow
import io.mirilin.ecogenie.feneecohome.R

class SetupChecklistAdapter(
    val context: Context,
    val items: List<PageWindow>,
    val listener: CheckedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CheckedListener {
        fun onCheckedChanged(isChecked: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_device_setup_checklist, parent, false)
        return ChecklistViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChecklistViewHolder).run {
            val item = items[position]
            // This runs before the listener is replaced below. On a recycled holder, the listener
            // from its previous binding receives this change.
            checkBox.isChecked = item.loaded
            checkBox.setOnCheckedChangeListener(AllCheckedListener(this, this@SetupChecklistAdapter))
            // count is passed to getString, so it must hold a valid string resource id.
            titleView.text = context.getString(item.count)
            if (item.offset > 0){
                faqIcon.visibility = View.VISIBLE
                faqIcon.setOnClickListener {
                }
            } else {
                // Clearing the click listener keeps a recycled row from carrying an earlier item's
                // handler.
                faqIcon.visibility = View.GONE
                faqIcon.setOnClickListener(null)
            }
            // Lets links inside the title text respond to taps.
            titleView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    inner class ChecklistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.item_checked)
        val titleView: TextView = view.findViewById(R.id.item_content)
        val faqIcon: ImageView = view.findViewById(R.id.faq_icon)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
