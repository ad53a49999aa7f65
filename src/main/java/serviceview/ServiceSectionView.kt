/*
 * Full-width, wrap-content section row that inflates item_service_section into itself and exposes
 * its title and subtitle text views; as a ViewProvider it returns itself as the view.
 */
package serviceview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.feneecohome.R

class ServiceSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs),
    ViewProvider {

    val title: TextView
    val subtitle: TextView

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // attachToRoot true puts the layout's children directly under this view, so the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.item_service_section, this, true)
        // create our references to manipulate the children in getters
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
    }

    override val view: ServiceSectionView
        get() = this
}
