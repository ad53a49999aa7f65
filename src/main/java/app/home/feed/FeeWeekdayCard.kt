/*
 * Builds a grey, rounded card with a fixed 87 by 96 dp size and fills it with the fee weekday
 * layout.
 */
package app.home.feed

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx
import io.mirilin.ecogenie.feneecohome.R

class FeeWeekdayCard(context: Context) : CardView(context, null) {

    init {
        // RecyclerView.LayoutParams let the card be added directly as a list item; the dp values
        // are converted to pixels and truncated to whole pixels.
        layoutParams = RecyclerView.LayoutParams(87.0f.dpToPx().toInt(), 96.0f.dpToPx().toInt())
        setCardBackgroundColor(ResourcesCompat.getColor(resources, R.color.fixed_grey_200, null))
        radius = context.resources.getDimension(R.dimen.sub_post_card_radius)

        LayoutInflater.from(context).inflate(R.layout.post_feed_sub_component_fee_weekday_info, this, true)

        val title: TextView = findViewById(androidx.media.R.id.title)
        val fee: TextView = findViewById(R.id.fee)
        val period: TextView = findViewById(R.id.period)
    }
}
