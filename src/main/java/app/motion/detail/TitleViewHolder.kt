/*
 * Header row whose title text is set once at creation; binding any item leaves it unchanged.
 */
package app.motion.detail

import android.view.View
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import db.LordeRioItem

class TitleViewHolder(view: View) : BaseViewHolder(view) {

    init {
        view.findViewById<TextView>(androidx.media.R.id.title)
            .setText(R.string.str_motion_detail_chart_title)
    }

    override fun onBind(item: LordeRioItem?) {
    }
}
