/*
 * Spacer row: sets full-width, 15 dp tall layout params once at creation and ignores any bound
 * item.
 */
package app.motion.detail

import android.view.View
import android.view.ViewGroup
import db.LordeRioItem
import extensions.dp

class SpacerViewHolder(view: View) : BaseViewHolder(view) {

    init {
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            15f.dp.toInt()
        )
    }

    override fun onBind(item: LordeRioItem?) {
    }
}
