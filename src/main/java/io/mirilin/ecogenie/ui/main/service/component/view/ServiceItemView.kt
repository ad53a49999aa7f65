/*
 * A fixed-height service row that inflates item_service into itself and exposes its icon, title,
 * summary, status and button views for callers to fill; as a ViewProvider it returns itself as the
 * view.
 */
package io.mirilin.ecogenie.ui.main.service.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.architecture.ui.button.ServiceRoundButton
import io.mirilin.ecogenie.feneecohome.R
import serviceview.ViewProvider
import extensions.dpToPx

class ServiceItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
        ViewProvider {

    val icon: ImageView
    val title: TextView
    val summary: TextView
    val status: TextView
    val button: ServiceRoundButton

    init {
        // Width matches the parent and height is fixed at 128 dp, converted to pixels by dpToPx.
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                128.dpToPx()
        )

        // Inflated with attachToRoot true, so the layout's children become children of this
        // ConstraintLayout and the findViewById calls below can find them; those lookups must come
        // after the inflate.
        LayoutInflater.from(context)
                .inflate(R.layout.item_service, this, true)

        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        summary = findViewById(R.id.summary)
        status = findViewById(R.id.status)
        button = findViewById(R.id.button)
    }

    override val view: ServiceItemView
        get() = this
}
